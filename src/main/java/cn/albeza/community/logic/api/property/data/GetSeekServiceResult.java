/*
 * Response whose data field carries the SeekServiceInfo list, on top of the status fields
 * inherited from CommonResult.
 */
package cn.albeza.community.logic.api.property.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.property.data.model.SeekServiceInfo;
import java.util.List;

/**
 * <p>Title: GetSeekServiceResult</p>
 */
public class GetSeekServiceResult extends CommonResult {

	public List<SeekServiceInfo> data;

}
