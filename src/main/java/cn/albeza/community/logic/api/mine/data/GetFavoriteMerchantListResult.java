/*
 * Holds the FavMerchantInfo list that GetFavoriteMerchantListRequest fills into data; toString
 * appends it to the base string, or null when unset.
 */
package cn.albeza.community.logic.api.mine.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.model.FavMerchantInfo;

import java.util.List;

public class GetFavoriteMerchantListResult extends CommonResult {
    public List<FavMerchantInfo> data;
   
    @Override
    public String toString() {
        return super.toString() + data;
    }
}
