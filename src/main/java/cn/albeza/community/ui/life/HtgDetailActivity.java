/*
 * Shows one group-buy item's detail page. onCreate reads the goods id, store distance and list of
 * other goods from the intent, requests the detail through ShopApi, and fills three placeholder
 * lists and the other-goods list. The detail answer reaches handleMessage, which stores it in
 * goods and fills the text views, the rating bar and the favorite button. The phone, detail and
 * buy clicks read that stored goods, and the favorite click reads favoriteStatus and isFavorite.
 * Favorite add and cancel go through MineApi and are also answered in handleMessage. Picking an
 * other-goods row opens another instance of this page, and onResume and onPause start and stop the
 * advert animation and the tick registration as a pair.
 */
package cn.albeza.community.ui.life;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.logic.mine.MineApi;
import cn.albeza.community.logic.timer.TickListener;
import cn.albeza.community.logic.timer.TickManager;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.basic.view.advert.AdvertView;
import cn.albeza.community.ui.life.adapter.GoodsPlaceholderAdapter2;
import cn.albeza.community.ui.life.adapter.GoodsPriceAdapter;
import cn.albeza.community.ui.life.adapter.StrikethroughGoodsAdapter;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.ShareUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.MathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：瘾团购详情
 * 
 */

public class HtgDetailActivity extends BasicActivity implements AdapterView.OnItemClickListener, TickListener, ReloadCallback {

	/** 基础信息 */
	private TextView titleView;

	private TextView priceView;			// 团购价格
	private TextView originPriceView;	// 市场价格
	private TextView nameView;
	private TextView summaryView;

	private TextView salesView;
	private TextView tipView;
	private TextView ruleView;
	private TextView timeRangeView;
	private TextView userTimeView;
	private TextView marketPriceView;
	private TextView salePriceView;

	/** 分销相关 */
	private TextView merchantNameView;
	private RatingBar ratingBar;
	private TextView originView;
	private ImageView phoneButtonView;

	// 商家推荐、热销美食、其他商品
	private ListView topList;
	private ListView middleList;
	private ListView bottomList;
	private ListView otherGoodsList;

	/**
	 * Filled in onCreate with three default-constructed GoodsInfo items, as are middleGoodsList
	 * and bottomGoodsList, so these lists never hold detail data.
	 */
	private List<GoodsInfo> topGoodsList; // 商家推荐
	private ArrayList<GoodsInfo> middleGoodsList; // 热销美食
	private ArrayList<GoodsInfo> bottomGoodsList; // 不可销售物品
	/**
	 * Taken as-is from the intent extra; onItemClick indexes it by row position and passes a
	 * shortened copy on to the next page.
	 */
	private ArrayList<GoodsInfo> otherGoods; // 其他商品

	/** 列表适配器 */
	private GoodsPlaceholderAdapter2 goodsAdapter;
	private StrikethroughGoodsAdapter recommendAdapter;
	private GoodsPriceAdapter otherGoodsAdapter;

	/** 图片轮播控件 */
	private AdvertView advertView;

	/** 请求入参相关 */
	private String goodsId;

	/**
	 * Read with Bundle.getDouble, so it is 0 when the extra is absent; it is shown as the distance
	 * text and forwarded unchanged to the next detail page.
	 */
	private double storeDistance;

	/**
	 * Switches the data view between LOADING, NORMAL, EMPTY and ERROR; this activity is its
	 * ReloadCallback, which leads to onReloadData.
	 */
	private DataStatusView dataStatusView;
	private LinearLayout dataView;

	private ShopApi shopLogic;
	private MineApi favoriteLogic;

	/** 提交价格 */
	private GoodsInfo goods;

	private ImageButton favoriteButton;
	private ImageButton shareButton;
	/**
	 * Set from the detail's isSelected and flipped by favorite clicks; it is only consulted when
	 * favoriteStatus is Y.
	 */
	private boolean isFavorite = false;

	/**
	 * Y or N from the detail answer, and Y after a successful add; any other value leaves the
	 * button on its loading icon.
	 */
	private String favoriteStatus;
	
	/** 
	 * 添加商品收藏
	 * 
	 */
	private void addGoodsFavorite() {
		// Offline, nothing is sent and no dialog is shown.
		if (!isNetworkAvailable()) {
			return;
		}
		// The dialog stays up until the add success or add failure message arrives, and both
		// dismiss it.
		showDefaultDialog();
		favoriteLogic.addGoodsFavorite(UserSession.getInstance().getUserID(), goodsId);
	}
	
	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);

		// resp may be null; the detail-success branch checks it before use.
		RespInfo resp = getRespInfo(msg);

		switch (msg.what) {

		case 1610612783: // 商品详情获取成功
			// The favorite button becomes usable as soon as any detail answer arrives, even one
			// that the goodsId check below then ignores.
			favoriteButton.setClickable(true);
			dismissDialog();
			// Detail answers reach every open detail page; only the one for this page's goodsId is shown.
			if (resp != null && goodsId.equals(((GoodsInfo) resp.getData()).getId())) {
				// Kept for the click handlers; a later answer for the same id, for example after a
				// reload, replaces it.
				goods = (GoodsInfo) resp.getData();
				
				favoriteStatus = goods.getisStatus();
				isFavorite = goods.isSelected();
				
				if ("Y".equals(favoriteStatus)) {
					favoriteButton.setImageResource(R.drawable.img_favorite_check);
				} else if ("N".equals(favoriteStatus)) {
					favoriteButton.setImageResource(R.drawable.img_favorite_uncheck);
				}
				
				Logger.e("HtgDetailActivity", "返回的结果集=" + goods.toString());
				
				
				if (CollectionUtils.isNotEmpty(goods)) {
					
					dataStatusView.setDataStatus(DataStatusType.NORMAL);

					GoodsInfo goodsInfo = goods;
					// Every field below follows one pattern: a value that passes isNotEmpty is
					// formatted, and anything else shows the common default text.
					if (CollectionUtils.isNotEmpty(goodsInfo.getPrice())) {
						// 价格处理。
						priceView.setText(this.getString(R.string.common_price_float_val, goodsInfo.getPrice()));
					} else {
						priceView.setText(this.getString(R.string.common_data_default));
					}

					if (CollectionUtils.isNotEmpty(goodsInfo.getOriginPrice())) {
						originPriceView.setText(this.getString(R.string.common_price_float_val, goodsInfo.getOriginPrice()));
					} else {
						originPriceView.setText(this.getString(R.string.common_data_default));
					}

					if (CollectionUtils.isNotEmpty(goodsInfo.getName())) {
						nameView.setText(goodsInfo.getName());;
					} else {
						nameView.setText(this.getString(R.string.common_data_default));
					}

					if (CollectionUtils.isNotEmpty(goodsInfo.getSummary())) {
						summaryView.setText(goodsInfo.getSummary());
					} else {
						summaryView.setText(this.getString(R.string.common_data_default));
					}

					if (CollectionUtils.isNotEmpty(goodsInfo.getMerchantName())) {
						merchantNameView.setText(goodsInfo.getMerchantName());
					} else {
						merchantNameView.setText(this.getString(R.string.common_data_default));
					}

					if (CollectionUtils.isNotEmpty(goodsInfo.getEvaRate())) {
						ratingBar.setRating(goodsInfo.getEvaRate());
					} else {
						// A missing rating shows zero stars.
						ratingBar.setRating(0);
					}

					// Below 1000 the distance shows as a whole number with the fraction cut off by
					// the int cast, e.g. 856.7 shows as 856; from 1000 up it is divided by 1000
					// and shown with the _km string, e.g. 2500 gives 2.5.
					if (storeDistance < 1000) {
						salesView.setText(this.getString(R.string.htg_detail_goods_sale_hint, (int) storeDistance));
					} else {
						salesView.setText(this.getString(R.string.htg_detail_goods_sale_hint_km, MathUtils.divide(storeDistance, 1000.0)));
					}

					if (CollectionUtils.isNotEmpty(goodsInfo.getOrigin())) {
						originView.setText(goodsInfo.getOrigin());
					} else {
						originView.setText(this.getString(R.string.common_data_default));
					}

					// salePriceView and marketPriceView show the same price and origin price as
					// priceView and originPriceView, in a second place.
					if (CollectionUtils.isNotEmpty(goodsInfo.getPrice())) {
						salePriceView.setText(this.getString(R.string.common_price_float_val, goodsInfo.getPrice()));
					} else {
						salePriceView.setText(this.getString(R.string.common_data_default));
					}

					if (CollectionUtils.isNotEmpty(goodsInfo.getOriginPrice())) {
						marketPriceView.setText(this.getString(R.string.common_price_float_val, goodsInfo.getOriginPrice()));
					} else {
						marketPriceView.setText(this.getString(R.string.common_data_default));
					}

					// 用户时间
					if (CollectionUtils.isNotEmpty(goodsInfo.getUserTime())) {
						userTimeView.setText(goodsInfo.getUserTime());
					} else {
						userTimeView.setText(this.getString(R.string.common_data_default));
					}

					// Both dates must be present, joined as update-finish; if either is missing
					// the default text replaces the whole range.
					if (goodsInfo.getUpdateDatetime() != null
							&& goodsInfo.getFinishDatetime() != null) {
						timeRangeView.setText(goodsInfo.getUpdateDatetime() + "-" + goodsInfo.getFinishDatetime());
					} else {
						timeRangeView.setText(this.getString(R.string.common_data_default));
					}

					if (CollectionUtils.isNotEmpty(goodsInfo.getRule())) {
						ruleView.setText(goodsInfo.getRule());
					} else {
						ruleView.setText(this.getString(R.string.common_data_default));
					}
					
					// 首页-瘾团购-详情页-提示
					if (CollectionUtils.isNotEmpty(goodsInfo.getTip())) {
						tipView.setText(goodsInfo.getTip());
					} else {
						tipView.setText(this.getString(R.string.common_data_default));
					}

					// 设置点击监听。
					phoneButtonView.setOnClickListener(this);
					
				} else {
					dataStatusView.setDataStatus(DataStatusType.EMPTY);
				}
			}
			break;

		case 1610612784: // 商品详情获取失败
			// resp is handed to the error state so it can show the failure.
			dataStatusView.setDataStatus(DataStatusType.ERROR, resp);
			break;
		case 1879048197: // 添加收藏成功
			dismissDialog();
			favoriteButton.setImageResource(R.drawable.img_favorite_check);
			ToastUtils.showDefaultToast(this, "收藏成功");
			// With the status now Y, the next favorite click takes the isFavorite branch in
			// onClick.
			favoriteStatus = "Y";
			break;

		case 1879048198: { // 添加收藏失败
			dismissDialog();
			showErrorMsg(resp);
		}
			break;
		case 1879048200: // 取消收藏失败
			dismissDialog();
			showErrorMsg(resp);
			break;

		case 1879048199: // 取消收藏成功
			dismissDialog();
			// Only the icon and a toast change here; favoriteStatus and isFavorite keep the values
			// onClick gave them.
			favoriteButton.setImageResource(R.drawable.img_favorite_uncheck);
			ToastUtils.showDefaultToast(this, "取消收藏成功");
			break;
		}
	}

	@Override
	protected final void initLogic() {
		// ShopApi serves the detail request and MineApi the favorite add and cancel; their answers
		// are handled in handleMessage.
		shopLogic = LogicManager.getLogicByClass(ShopApi.class);
		favoriteLogic = LogicManager.getLogicByClass(MineApi.class);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Bundle bundle;
		switch (v.getId()) {
		case R.id.detail_goods_phone_iv:
			// 点击打电话
			KeyboardUtils.dial(this, goods.getMerchantPhone());
			break;
		case R.id.detail_goods_advert_tv:
			// 点击查看详情
			if (CollectionUtils.isNotEmpty(goods)) {
				bundle = new Bundle();
				// goods is passed whole as a Serializable under the same key the buy buttons use,
				// so both next pages read it the same way.
				bundle.putSerializable("extra_htg_goods_data", goods);
				openActivityWithBundle(GraphicDetailActivity.class, bundle);
			}
			break;
		// Both buy buttons open the same confirm page, which reads the goods from
		// extra_htg_goods_data.
		case R.id.htg_order_panic_buy_tv:
		case R.id.htg_order_immediate_buy_tv:
			// 点击购买
			if (CollectionUtils.isNotEmpty(goods)) {
				bundle = new Bundle();
				bundle.putSerializable("extra_htg_goods_data", goods);
				openActivityWithBundle(HtgOrderConfirmActivity.class, bundle);
			}
			break;
		case R.id.left_layout_ll:
			finish();
			break;
		case R.id.detail_goods_share_ib:
			// 点击分享
			ShareUtils.sendShareInfo(this, ShareUtils.getDefaultShareInfo(this));
			 break;
		case R.id.detail_goods_favorite_ib:
			// 已经是收藏状态。
			if ("Y".equals(favoriteStatus)) {
				// With status Y, isFavorite picks the action. If true, it sends a cancel, but only
				// when online, and flips the flag only then. If false, it sends an add and the flag
				// flips whether or not a request went out.
				if (isFavorite) {
					favoriteButton.setImageResource(R.drawable.img_favorite_check);
					if (isNetworkAvailable()) {
						showDefaultDialog();
						// 取消收藏
						favoriteLogic.cancelFavorite(UserSession.getInstance().getUserID(), goodsId);
						isFavorite = false;
					}
				} else {
					// The icon is set to unchecked while an add is sent; the add success message
					// later sets it to checked.
					favoriteButton.setImageResource(R.drawable.img_favorite_uncheck);
					addGoodsFavorite();
					isFavorite = true;
				}
			} else {
				// 没有收藏的情况下点击收藏
				addGoodsFavorite();
			}
			break;
			
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.htg_detail_activity);				// 添加顶部title
		
		this.getView(R.id.left_layout_ll).setOnClickListener(this);		// Header
		titleView = (TextView) this.getView(R.id.tv_title);
		titleView.setText("商家详情");
		
		favoriteButton = (ImageButton) this.getView(R.id.detail_goods_favorite_ib);
		// The button stays unclickable with a loading icon until the first detail answer enables
		// it in handleMessage.
		favoriteButton.setClickable(false);
		favoriteButton.setImageResource(R.drawable.img_favorite_loading);
		favoriteButton.setOnClickListener(this);
		shareButton = (ImageButton) this.getView(R.id.detail_goods_share_ib);
		shareButton.setImageResource(R.drawable.img_goods_share);
		shareButton.setOnClickListener(this);
		shareButton.setVisibility(View.GONE);										// 不显示分享

		topList = (ListView) this.getView(R.id.htg_detail_top_goods2_lv);
		middleList = (ListView) this.getView(R.id.htg_detail_center_goods2_lv);
		bottomList = (ListView) this.getView(R.id.htg_detail_bottom_goods2_lv);
		otherGoodsList = (ListView) this.getView(R.id.htg_detail_other_goods_lv);				// 其他商品
		otherGoodsList.setOnItemClickListener(this);

		priceView = (TextView) this.getView(R.id.htg_detail_last_price_tv);
		originPriceView = (TextView) this.getView(R.id.goods_detail_price_tv);
		// Strike-through is added to the existing paint flags.
		originPriceView.getPaint().setFlags(originPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置删除线
		nameView = (TextView) this.getView(R.id.htg_detail_goods_title_tv);
		summaryView = (TextView) this.getView(R.id.htg_detail_goods_content_tv);
		salesView = (TextView) this.getView(R.id.distance_tv);
		merchantNameView = (TextView) this.getView(R.id.dist_detail_merchant_name_tv);

		ratingBar = (RatingBar) this.getView(R.id.normal_detail_store_rb);
		originView = (TextView) this.getView(R.id.htg_delivery_address_tv);
		phoneButtonView = (ImageView) this.getView(R.id.detail_goods_phone_iv);
		salesView = ((TextView) this.getView(R.id.distance_tv));

		userTimeView = ((TextView) this.getView(R.id.detail_user_time_tv));
		timeRangeView = ((TextView) this.getView(R.id.detail_druation_time_tv));
		ruleView = ((TextView) this.getView(R.id.detail_use_rule_tv));
		tipView = (TextView) this.getView(R.id.htg_goods_tip_tv);					// 瘾团购详情页-添加Tip

		marketPriceView = ((TextView) this.getView(R.id.htg_detail_market_price_tv));
		marketPriceView.getPaint().setFlags(marketPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置删除线
		
		salePriceView = ((TextView) this.getView(R.id.htg_detail_sale_price_tv));

		this.getView(R.id.detail_goods_advert_tv).setOnClickListener(this); 	// Content
		this.getView(R.id.htg_order_panic_buy_tv).setOnClickListener(this);
		this.getView(R.id.htg_order_immediate_buy_tv).setOnClickListener(this);

		advertView = (AdvertView) this.getView(R.id.htg_detail_adv_iv);
		// The advert height comes from a dimension resource, converted to pixels.
		advertView.setHeight(getResources().getDimensionPixelSize(R.dimen.height_advert_detail));
		advertView.setLoadingRes(R.drawable.stacked_d_day);
		advertView.setFailedRes(R.drawable.stacked_d_day);
		dataView = (LinearLayout) this.getView(R.id.horizontal_layout_ll);
		dataStatusView = (DataStatusView) this.getView(R.id.data_status_view);
		// dataView is the content the status view shows or hides; it stays LOADING until the
		// detail answer or the offline branch below changes it.
		dataStatusView.setDataView(dataView);
		dataStatusView.setCallback(this);
		dataStatusView.setDataStatus(DataStatusType.LOADING);

		Intent intent = getIntent();

		// Without extras goodsId and otherGoods stay null and storeDistance stays 0.
		if (CollectionUtils.isNotEmpty(intent)) {
			Bundle data = intent.getExtras();
			if (data != null) {
				// onItemClick writes these same three keys, so this page can open another copy of
				// itself.
				goodsId = (String) data.get("extra_htg_goods_id");
				storeDistance = data.getDouble("extra_htg_store_distance");

				// 其他商品
				otherGoods = (ArrayList<GoodsInfo>) data.get("extra_htg_other_goods_data");
			}
		}
		
		// The detail request is only sent when online; otherwise the page shows ERROR.
		if (isNetworkAvailable()) {
			KeyboardUtils.hideKeyboard(this);
			shopLogic.getHtgGoodsDetail(goodsId, UserSession.getInstance().getUserID());
		} else {
			dataStatusView.setDataStatus(DataStatusType.ERROR);
		}

		// 填充占位商品列表
		topGoodsList = new ArrayList<GoodsInfo>();
		// Each of the three fixed lists gets three default-constructed items, whatever the detail
		// answer holds.
		for (int i = 0; i < 3; i++) {
			GoodsInfo goods = new GoodsInfo();
			topGoodsList.add(goods);
		}
		goodsAdapter = new GoodsPlaceholderAdapter2(this, topGoodsList);
		topList.setAdapter(goodsAdapter);

		middleGoodsList = new ArrayList<GoodsInfo>();
		for (int i = 0; i < 3; i++) {
			GoodsInfo goods = new GoodsInfo();
			middleGoodsList.add(goods);
		}
		goodsAdapter = new GoodsPlaceholderAdapter2(this, middleGoodsList);
		middleList.setAdapter(goodsAdapter);

		bottomGoodsList = new ArrayList<GoodsInfo>();
		for (int i = 0; i < 3; i++) {
			GoodsInfo recommendItem = new GoodsInfo();
			bottomGoodsList.add(recommendItem);
		}
		recommendAdapter = new StrikethroughGoodsAdapter(this, bottomGoodsList);
		bottomList.setAdapter(recommendAdapter);
		
		// The other-goods list is the only one built from intent data and the only one whose row
		// clicks lead anywhere.
		otherGoodsAdapter = new GoodsPriceAdapter(this, otherGoods);
		otherGoodsList.setAdapter(otherGoodsAdapter);
		otherGoodsList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle;
		// Only otherGoodsList has this activity as its item listener; the top and middle branches
		// do nothing.
		if (parent == topList) {
			
		} else if (parent == middleList) {
			
		} else if (parent == otherGoodsList) {
			bundle = new Bundle();
			// position indexes otherGoods directly. The chosen item is removed from a copy of this
			// page's list before it is passed on, so the next page does not offer the goods it shows.
			// The distance is passed unchanged.
			bundle.putString("extra_htg_goods_id", otherGoods.get(position).getId());
			bundle.putDouble("extra_htg_store_distance", storeDistance);			// Double类型
			// 移除当前显示的商品。
			ArrayList<GoodsInfo> nextGoods = new ArrayList<GoodsInfo>(otherGoods);
			nextGoods.remove(position);
			bundle.putSerializable("extra_htg_other_goods_data", nextGoods);		// 传递其他商品
			openActivityWithBundle(HtgDetailActivity.class, bundle);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// onPause undoes onResume: the advert stops and the tick listener is removed, so no ticks
		// arrive while the page is hidden.
		advertView.stopAnimation();
		TickManager.getInstance().unregister(this);
	}

	@Override
	public void onReloadData(View reloadView) {
		// Sends the same request as onCreate but without the network check; the answer goes
		// through the same handleMessage branches.
		shopLogic.getHtgGoodsDetail(goodsId, UserSession.getInstance().getUserID());
	}

	@Override
	public void onResume() {
		super.onResume();
		advertView.startAnimation();
		// Registered here and removed in onPause, so ticks arrive only between resume and pause.
		TickManager.getInstance().register(this);
	}

	@Override
	public void onTimerTick() {
		// 转发计时消息
		getHandler().sendEmptyMessage(268435462);
	}

}
