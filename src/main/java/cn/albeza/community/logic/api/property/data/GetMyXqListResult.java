/*
 * Response holding a NeighborhoodInfo list in data, the same element type that GetCityXqListResult
 * carries.
 */
package cn.albeza.community.logic.api.property.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import java.util.List;

/**
 * <p>Title: GetMyXqListResult</p>
 */
public class GetMyXqListResult extends CommonResult {

	public List<NeighborhoodInfo> data;

}
