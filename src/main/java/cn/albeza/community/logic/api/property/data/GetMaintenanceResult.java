/*
 * Response carrying a list of ComplainInfo records in data, the same element type that
 * GetSuggestListResult holds.
 */
package cn.albeza.community.logic.api.property.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.property.data.model.ComplainInfo;
import java.util.List;

/**
 * <p>Title: GetMaintenanceResult</p>
 */
public class GetMaintenanceResult extends CommonResult {

	public List<ComplainInfo> data;

}
