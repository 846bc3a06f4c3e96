/*
 * Response whose data field carries the ComplainTypeInfo list, on top of the status fields
 * inherited from CommonResult.
 */
package cn.albeza.community.logic.api.property.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.property.data.model.ComplainTypeInfo;
import java.util.List;

/**
 * <p>Title: GetComplainTypeResult</p>
 */
public class GetComplainTypeResult extends CommonResult {

	public List<ComplainTypeInfo> data;

}
