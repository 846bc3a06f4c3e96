/*
 * Opens the online goods detail screen when a goods row inside a merchant's cart section is
 * tapped. It records the tapped goods id on the parent ShopCartListAdapter. It then builds a
 * minimal GoodsInfo carrying only the online-shop type, that id and the image, and passes it in a
 * Bundle under the key extra_onlineshop_goods_id.
 */
package cn.albeza.community.ui.life.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.api.life.data.model.ShopCartInfo;
import cn.albeza.community.ui.life.OnlineGoodsInfoActivity;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.platform.util.CollectionUtils;

import java.util.List;

/**
 * 商品点击事件
 */
final class CartItemClickListener implements AdapterView.OnItemClickListener {

    private final ShopCartInfo item;

    final ShopCartListAdapter adapter;

    CartItemClickListener(ShopCartListAdapter adapter, ShopCartInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<GoodsInfo> list = item.getGoodsList();
        if (CollectionUtils.isNotEmpty(list)) {
            GoodsInfo goodsInfo = list.get(position);
            if (CollectionUtils.isNotEmpty(goodsInfo)) {
                // Stored on the parent adapter, then read back as the id of the detail request
                // below.
                adapter.selectedGoodsId = goodsInfo.getId();

                Bundle bundle = new Bundle();
                // A fresh object, so the extra carries only type, id and image instead of the cart
                // entry's other fields.
                GoodsInfo onlineShopGoodsInfo = new GoodsInfo();
                onlineShopGoodsInfo.setGoodsInfoType(GlobalEnums.GoodsInfoType.ONLINESHOP);
                onlineShopGoodsInfo.setId(adapter.selectedGoodsId);
                onlineShopGoodsInfo.setImageInfo(goodsInfo.getImageInfo());
                bundle.putSerializable("extra_onlineshop_goods_id", onlineShopGoodsInfo);
                KeyboardUtils.openActivity(adapter.context, OnlineGoodsInfoActivity.class, bundle);
            }
        }
    }
}
