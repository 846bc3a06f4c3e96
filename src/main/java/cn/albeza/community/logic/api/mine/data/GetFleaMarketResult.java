/*
 * Holds a list of FleaMarketGoodsInfo in data beside the common result fields; toString appends it
 * to the base string, or null when unset.
 */
package cn.albeza.community.logic.api.mine.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.market.data.model.FleaMarketGoodsInfo;

import java.util.List;

public class GetFleaMarketResult extends CommonResult {
    public List<FleaMarketGoodsInfo> data;
   
    @Override
    public String toString() {
        return super.toString() + data;
    }
}
