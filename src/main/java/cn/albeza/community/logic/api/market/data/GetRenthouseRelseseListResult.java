/*
 * Holds a list of rental listings as data, alongside the base CommonResult fields.
 */
package cn.albeza.community.logic.api.market.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.market.data.model.RentHouseRelseseInfo;

import java.util.List;

public class GetRenthouseRelseseListResult extends CommonResult {
    public List<RentHouseRelseseInfo> data;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Prints the base result text followed directly by the list, or by null when data was
        // never set.
        sb.append(super.toString()).append(data);
        return sb.toString();
    }
}
