/*
 * Binds one ShopCartInfo per row: the merchant name, a nested list of that merchant's goods
 * through CartGoodsAdapter, and two summary lines. Both summaries reuse the list-based
 * ShopCartManager methods by wrapping the single cart in a one-element list, so the count and the
 * money cover this merchant only.
 */
package cn.albeza.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.life.data.model.MerchantInfo;
import cn.albeza.community.logic.api.life.data.model.ShopCartInfo;
import cn.albeza.community.logic.shopcart.ShopCartManager;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.platform.util.MathUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 购物车Adapter
 */
public final class ShopCartAdapter extends BaseListAdapter<ShopCartInfo> {

	public ShopCartAdapter(final Context context, final List<ShopCartInfo> list) {
		super(context, list);
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			// Inflates s_item_cart only when no recycled row is given. A null cart entry leaves
			// the row unbound.
			convertView = View.inflate(context, R.layout.s_item_cart, null);
		}

		final ShopCartInfo shopCartInfo = getItem(position);
		// Merchant info must be present: its name is read right away, so a cart without one throws
		// NullPointerException.
		if (null != shopCartInfo) {
			// 设置商家信息
			final MerchantInfo merchantInfo = shopCartInfo.getMerchantInfo();
			final TextView merchantName = ViewHolder.get(convertView, R.id.merchant_name);
			merchantName.setText(shopCartInfo.getMerchantInfo().getName());
			// 设置商家商品信息
			final ListView goodsList = ViewHolder.get(convertView, R.id.cart_goods_list);
			goodsList.setAdapter(new CartGoodsAdapter(context, shopCartInfo.getGoodsList()));
			// 商家小计
			final TextView cartCount = ViewHolder.get(convertView, R.id.cart_count);
			cartCount.setText(context.getString(R.string.merchant_cart_count,
					ShopCartManager.getCount(Arrays.asList(new ShopCartInfo[] { shopCartInfo }))));
			// 运费
			final TextView frightMoney = ViewHolder.get(convertView, R.id.cart_frieght_money);
			final double orderMoney = ShopCartManager.calTotalMoney(
					Arrays.asList(new ShopCartInfo[] { shopCartInfo }), false);
			// When the merchant's getTotalMoneyForFreight value is zero or less, or the order
			// money reaches it, only the order money is shown. Otherwise the freight is added with
			// MathUtils.add and shown too. Example: with a threshold of 30 and freight of 5, an
			// order of 25 shows 30 with freight 5, while an order of 35 shows 35.
			if (merchantInfo.getTotalMoneyForFreight() <= 0
					|| orderMoney >= merchantInfo.getTotalMoneyForFreight()) {
				frightMoney.setText(context.getString(R.string.cart_frieght,
						StringUtils.getCashNumber(orderMoney)));
			} else {
				final double totalMoneyWithFreight = MathUtils.add(orderMoney, merchantInfo.getFreight());
				frightMoney.setText(context.getString(R.string.cart_all_with_money,
						StringUtils.getCashNumber(totalMoneyWithFreight), merchantInfo.getFreight()));
			}
		}

		return convertView;
	}
}
