/*
 * Holds a list of GoodsInfo in data beside the common result fields; toString appends that list to
 * the base string, or null when unset.
 */
package cn.albeza.community.logic.api.mine.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;

import java.util.List;

public class GetFavoriteGoodsListResult extends CommonResult {
    public List<GoodsInfo> data;
   
    @Override
    public String toString() {
        return super.toString() + data;
    }
}
