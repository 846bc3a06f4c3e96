/*
 * Response whose data field carries a list of ManagerialReportsInfo items, beside the status
 * fields inherited from CommonResult.
 */
package cn.albeza.community.logic.api.property.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.property.data.model.ManagerialReportsInfo;
import java.util.List;

/**
 * <p>Title: GetManagerialReportsResult</p>
 */
public class GetManagerialReportsResult extends CommonResult {

	public List<ManagerialReportsInfo> data;

}
