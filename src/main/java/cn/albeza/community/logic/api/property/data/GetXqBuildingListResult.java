/*
 * Response whose data field carries the BuildingInfo list, next to the status fields inherited
 * from CommonResult.
 */
package cn.albeza.community.logic.api.property.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.property.data.model.BuildingInfo;
import java.util.List;

/**
 * <p>Title: GetXqBuildingListResult</p>
 */
public class GetXqBuildingListResult extends CommonResult {

	public List<BuildingInfo> data;

}
