/*
 * Result of the listing query, holding the parsed goods in data next to the base CommonResult
 * fields.
 */
package cn.albeza.community.logic.api.market.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.market.data.model.FleaMarketGoodsInfo;

import java.util.List;

public class GetFleaMarketListResult extends CommonResult {

    public List<FleaMarketGoodsInfo> data;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // data is null until FleaMarketListApi fills it, so toString then prints null after the
        // base text.
        sb.append(super.toString()).append(data);
        return sb.toString();
    }
}
