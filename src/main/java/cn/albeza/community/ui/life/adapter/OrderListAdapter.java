/*
 * Binds each OrderInfo to an order row: merchant name, total money, a summed goods count, a status
 * label, five action buttons and a nested list of the order's goods. Which label and buttons show
 * depends first on the adapter-wide orderTabType, which setOrderTabType sets and every bind reads.
 * Only under ALL does the order's own status decide. Every button gets a fresh listener that
 * reports a fixed action code, together with the position and the order, to the adapter callback.
 */
package cn.albeza.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.OrderStatus;
import cn.albeza.community.common.GlobalEnums.OrderTabType;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.api.life.data.model.MerchantInfo;
import cn.albeza.community.logic.api.life.data.model.OrderInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.List;

/**
 * 会员订单列表Adapter
 */
public final class OrderListAdapter extends BaseListAdapter<OrderInfo> {
	/**
	 * Defaults to ALL, the one tab where each row reads its own order status. Under the other
	 * handled tabs, every row gets the same fixed label and buttons.
	 */
	private OrderTabType orderTabType = OrderTabType.ALL;

	public OrderListAdapter(final Context context, final List<OrderInfo> list) {
		super(context, list);
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates l_item_order only when no recycled row is given. A null item returns the row
		// without binding.
		if (null == convertView) {
			convertView = View.inflate(context, R.layout.l_item_order, null);
		}
		final OrderInfo orderInfo = getItem(position);
		if (null != orderInfo) {
			// Buttons are mapped to listeners at the end of the bind: cancel to First (16403), pay
			// to Second (16404), confirm receipt to Third (16399), evaluate to Fourth (16388) and
			// delete to Fifth (16406).
			final Button cancelOrder = ViewHolder.get(convertView, R.id.cancel_order);
			final Button confirmReceive = ViewHolder.get(convertView, R.id.confirm_receive);
			final Button payNow = ViewHolder.get(convertView, R.id.pay_now);
			final Button goEvaluate = ViewHolder.get(convertView, R.id.go_evaluate);
			final Button delOrder = ViewHolder.get(convertView, R.id.del_order);
			final MerchantInfo merchantInfo = orderInfo.getMerchantInfo();
			final TextView orderShop = ViewHolder.get(convertView, R.id.merchant_name);
			final TextView orderStatus = ViewHolder.get(convertView, R.id.order_status);
			final TextView allPrice = ViewHolder.get(convertView, R.id.all_price);
			final TextView goodsCount = ViewHolder.get(convertView, R.id.goods_number);
			final View orderStatusLineOne = ViewHolder.get(convertView, R.id.order_status_line_one);
			final View orderStatusLineTwo = ViewHolder.get(convertView, R.id.order_status_line_two);
			// Becomes true only for WAIT_SEND, FINISHED and CANCELED under the ALL tab, the
			// statuses that show no button. It then hides both status separator lines.
			boolean hideLine = false;

			// Without merchant info, all text fields are cleared, the count shows 0, and the tab
			// switch is skipped as well.
			if (null != merchantInfo) {
				orderShop.setText(merchantInfo.getName());
				final double totalMoney = orderInfo.getTotalMoney();
				final String totalMoneyStr = context.getString(R.string.merchant_total_money, StringUtils.getDefaultNumber(totalMoney));
				// 设置合计
				allPrice.setText(totalMoneyStr);

				// Sums getSaledNum across the order's non-null goods: entries selling 2 and 3 plus
				// a null entry give 5. An empty or null list leaves the count at 0.
				int orderCount = 0;
				if (null != orderInfo && CollectionUtils.isNotEmpty(orderInfo.getGoodsList())) {
					final int len = orderInfo.getGoodsList().size();
					for (int index = 0; index < len; index++) {
						final GoodsInfo goodsInfo = orderInfo.getGoodsList().get(index);
						if (null != goodsInfo) {
							orderCount += goodsInfo.getSaledNum();
						}
					}
				}
				// 设置总个数
				goodsCount.setText(String.valueOf(orderCount));

				// orderTabType must not be null, since switching on a null enum throws
				// NullPointerException. A tab value with no case here leaves the label and buttons
				// as they were.
				switch (this.orderTabType) {
				case ALL:
					// Under ALL the full-length status strings are used. The per-tab cases below
					// use the _short strings and never read the order's status.
					final OrderStatus orderSt = orderInfo.getOrderStatus();
					// 如果订单状态为空,则隐藏所有按钮
					if (null != orderSt) {
						// A status with no case leaves the label and buttons unchanged. Each
						// handled status sets all five buttons and gives a background only to the
						// visible ones.
						switch (orderSt) {
						case WAIT_PAY:
							// 待付款
							// 订单状态
							orderStatus.setText(R.string.order_status_wait_pay);
							// 设置按钮可见性
							cancelOrder.setVisibility(View.VISIBLE);
							payNow.setVisibility(View.VISIBLE);
							confirmReceive.setVisibility(View.GONE);
							goEvaluate.setVisibility(View.GONE);
							delOrder.setVisibility(View.GONE);
							// 设置背景
							cancelOrder.setBackgroundResource(R.drawable.btn_gray);
							payNow.setBackgroundResource(R.drawable.btn_orange);
							break;
						case WAIT_SEND:
							// 待发货
							// 订单状态
							orderStatus.setText(R.string.order_status_wait_send);
							// 设置按钮可见性
							cancelOrder.setVisibility(View.GONE);
							payNow.setVisibility(View.GONE);
							confirmReceive.setVisibility(View.GONE);
							goEvaluate.setVisibility(View.GONE);
							delOrder.setVisibility(View.GONE);

							hideLine = true;
							break;
						case WAIT_RECEIVE:
							// 待收货
							// 订单状态
							orderStatus.setText(R.string.order_status_wait_receive);
							// 设置按钮可见性
							cancelOrder.setVisibility(View.GONE);
							payNow.setVisibility(View.GONE);
							confirmReceive.setVisibility(View.VISIBLE);
							goEvaluate.setVisibility(View.GONE);
							delOrder.setVisibility(View.VISIBLE);
							// 设置背景
							confirmReceive.setBackgroundResource(R.drawable.btn_gray);
							delOrder.setBackgroundResource(R.drawable.btn_orange);
							break;
						case WAIT_EVA:
							// 待评价
							// 订单状态
							orderStatus.setText(R.string.order_status_wait_eva);
							// 设置按钮可见性
							cancelOrder.setVisibility(View.GONE);
							payNow.setVisibility(View.GONE);
							confirmReceive.setVisibility(View.GONE);
							goEvaluate.setVisibility(View.VISIBLE);
							delOrder.setVisibility(View.GONE);
							// 设置背景
							goEvaluate.setBackgroundResource(R.drawable.btn_orange);

							break;
						case FINISHED:
							// 已完成
							// 订单状态
							orderStatus.setText(R.string.complain_state_complete);
							// 设置按钮可见性
							cancelOrder.setVisibility(View.GONE);
							payNow.setVisibility(View.GONE);
							confirmReceive.setVisibility(View.GONE);
							goEvaluate.setVisibility(View.GONE);
							delOrder.setVisibility(View.GONE);

							hideLine = true;
							break;

						case CANCELED:
							// 已取消
							// 订单状态
							orderStatus.setText(R.string.order_status_cancel);
							// 设置按钮可见性
							cancelOrder.setVisibility(View.GONE);
							payNow.setVisibility(View.GONE);
							confirmReceive.setVisibility(View.GONE);
							goEvaluate.setVisibility(View.GONE);
							delOrder.setVisibility(View.GONE);

							hideLine = true;
							break;
						}
					} else {
						// A null status clears the label and hides every button. hideLine stays
						// false, so the separator lines remain visible.
						orderStatus.setText("");
						payNow.setVisibility(View.GONE);
						cancelOrder.setVisibility(View.GONE);
						confirmReceive.setVisibility(View.GONE);
						goEvaluate.setVisibility(View.GONE);
						delOrder.setVisibility(View.GONE);
					}
					break;
				case WAIT_PAY:
					// 待付款
					// 订单状态
					orderStatus.setText(R.string.order_status_wait_pay_short);
					// 设置按钮可见性
					cancelOrder.setVisibility(View.VISIBLE);
					payNow.setVisibility(View.VISIBLE);
					confirmReceive.setVisibility(View.GONE);
					goEvaluate.setVisibility(View.GONE);
					delOrder.setVisibility(View.GONE);
					// 设置背景
					cancelOrder.setBackgroundResource(R.drawable.btn_gray);
					payNow.setBackgroundResource(R.drawable.btn_orange);
					break;
				case WAIT_RECEIVE:
					// 待收货
					// 订单状态
					orderStatus.setText(R.string.order_status_wait_receive_short);
					// 设置按钮可见性
					cancelOrder.setVisibility(View.GONE);
					payNow.setVisibility(View.GONE);
					confirmReceive.setVisibility(View.VISIBLE);
					goEvaluate.setVisibility(View.GONE);
					delOrder.setVisibility(View.VISIBLE);
					// 设置背景
					confirmReceive.setBackgroundResource(R.drawable.btn_gray);
					delOrder.setBackgroundResource(R.drawable.btn_orange);
					break;
				case WAIT_EVA:
					// 待评价
					// 订单状态
					orderStatus.setText(R.string.order_status_wait_eva_short);
					// 设置按钮可见性
					cancelOrder.setVisibility(View.GONE);
					payNow.setVisibility(View.GONE);
					confirmReceive.setVisibility(View.GONE);
					goEvaluate.setVisibility(View.VISIBLE);
					delOrder.setVisibility(View.GONE);
					// 设置背景
					goEvaluate.setBackgroundResource(R.drawable.btn_orange);
					break;
				}
			} else {
				orderShop.setText("");
				orderStatus.setText("");
				allPrice.setText("");
				goodsCount.setText("0");
			}
			// Both separators are set on every bind, either way, so a recycled row never keeps the
			// previous order's line state.
			orderStatusLineTwo.setVisibility(hideLine ? View.GONE : View.VISIBLE);
			orderStatusLineOne.setVisibility(hideLine ? View.GONE : View.VISIBLE);

			// 设置二级列表
			final ListView goodsList = ViewHolder.get(convertView, R.id.goods_list);
			// The nested goods list is disabled and made non-clickable.
			goodsList.setEnabled(false);
			goodsList.setClickable(false);
			// A new SaledGoodsAdapter is built on every bind and fed the order's goods list
			// directly.
			goodsList.setAdapter(new SaledGoodsAdapter(context, orderInfo.getGoodsList()));

			// 取消按钮初始化
			cancelOrder.setOnClickListener(new OrderFirstButtonListener(this, position, orderInfo));
			// 付款按钮初始化
			payNow.setOnClickListener(new OrderSecondButtonListener(this, position, orderInfo));
			// 确认收货
			confirmReceive.setOnClickListener(new OrderThirdButtonListener(this, position, orderInfo));
			// 去评价
			goEvaluate.setOnClickListener(new OrderFourthButtonListener(this, position, orderInfo));
			// 删除订单
			delOrder.setOnClickListener(new OrderFifthButtonListener(this, position, orderInfo));

		}

		return convertView;
	}

	/**
	 * @return the orderTabType
	 */
	public final OrderTabType getOrderTabType() {
		return orderTabType;
	}

	/**
	 * @param orderTabType
	 *            the orderTabType to set
	 */
	public final void setOrderTabType(final OrderTabType orderTabType) {
		// Only stores the tab. Rows already shown keep their label and buttons until getView binds
		// them again.
		this.orderTabType = orderTabType;
	}
}
