/*
 * Response carrying a list of CityInfo rows in data, plus the inherited CommonResult status
 * fields.
 */
package cn.albeza.community.logic.api.property.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.property.data.model.CityInfo;
import java.util.List;

/**
 * <p>Title: GetXqCityListResult</p>
 */
public class GetXqCityListResult extends CommonResult {

	public List<CityInfo> data;

}
