/*
 * Response whose data field carries a list of RentHouseInfo entries, beside the inherited
 * CommonResult status fields.
 */
package cn.albeza.community.logic.api.property.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.property.data.model.RentHouseInfo;
import java.util.List;

/**
 * <p>Title: GetRentHouseResult</p>
 */
public class GetRentHouseResult extends CommonResult {

	public List<RentHouseInfo> data;

}
