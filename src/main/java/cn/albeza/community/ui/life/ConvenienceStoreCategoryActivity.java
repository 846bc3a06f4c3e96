/*
 * Shows one store's header and its goods list, and lets the user add goods to the shared shopping
 * cart. The store id comes from the launching intent. loadStoreAndGoods requests the store detail,
 * and only a successful detail reply fills the header and calls loadGoods, so goods are always
 * fetched after the header. Two DataStatusViews track loading, empty and error states for the
 * header container and the goods list, and onReloadData reruns whichever load matches the view
 * being retried. cartCount mirrors ShopCartManager: it is reread on create, on resume and on one
 * message code, and it is bumped locally after each successful add.
 */
package cn.albeza.community.ui.life;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.DataStatusType;
import cn.albeza.community.common.GlobalEnums.GoodsInfoType;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.model.BuyStatusInfo;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.api.life.data.model.MerchantInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.logic.shopcart.ShopCartManager;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.view.BadgeView;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.basic.view.filter.FilterImageView;
import cn.albeza.community.ui.basic.view.popup.CategoryPopupWindow;
import cn.albeza.community.ui.life.adapter.GoodsListAdapter2;
import cn.albeza.community.utils.CartAnimUtils;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.MenuUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家详情及商品列表界面
 */
public class ConvenienceStoreCategoryActivity extends BasicActivity implements
		AdapterView.OnItemClickListener, ItemActionListener, ReloadCallback {
	private QueryInfo queryInfo;
	private ShopApi logic; // 网络接口封装类的实例对象
	private ListView goodsList;
	private TextView titleView;
	private ImageView storeImage, certifiedIcon; // 商家图片，认证图标
	private DataStatusView storeStatusView, goodsStatusView; // 状态视图
	private TextView businessType, storeName, businessHours;
	/**
	 * sortText and sortLabel are bound to the same view id, and so are categoryText and
	 * categoryLabel.
	 */
	TextView sortText, categoryText;
	TextView sortLabel, categoryLabel;
	ImageView sortArrow, categoryArrow;
	private RatingBar ratingBar;
	private FrameLayout contentContainer;
	BadgeView cartBadge;
	private FilterImageView cartIcon;
	GoodsListAdapter2 goodsAdapter;
	/**
	 * requestId holds the id returned by the category-list request, and onCancel uses it to cancel
	 * that request.
	 */
	private String goodsId, requestId, storeId;
	private List<GoodsInfo> goods; // 商品列表
	private MerchantInfo store; // 商家详细信息
	/**
	 * Both values go into every goods query, as "categoryId" and "Sort". An empty categoryId is
	 * sent as is.
	 */
	String categoryId = "", sortOrder = "LATEST_SHELVES";
	private int cartCount = 0;
	List<MenuItemInfo> sortMenuItems, categoryMenuItems;

	/**
	 * Turns the sort label orange and flips its arrow up before showing the popup. Nothing happens
	 * when no items are cached.
	 */
	private void showSortMenu(View anchorView) {
		if (CollectionUtils.isNotEmpty(sortMenuItems)) {
			sortText.setTextColor(getResources().getColor(
					R.color.orange_text_color));
			sortArrow.setImageResource(R.drawable.arrow_up_selected);
			CategoryPopupWindow popupWindow = new CategoryPopupWindow(this,
					sortMenuItems, new ConvenienceStoreCategoryMenuListener(
							this));
			popupWindow.showAsDropDown(anchorView, 0, 1);
		}
	}

	/**
	 * 加载商家详细信息
	 */
	private void loadStoreAndGoods() {

		// Loading is set before the network check; with no network the status view is set to
		// ERROR.
		storeStatusView.setDataStatus(DataStatusType.LOADING);
		categoryMenuItems = MenuUtils.getGoodsType(this);
		/**
		 * 接收传过来的商家id
		 */
		Bundle source = getIntent().getExtras();
		if (CollectionUtils.isNotEmpty(source)) {
			storeId = source.getString("extra_houskepping_store_id");
			if (storeId != null) {
				Logger.i("ConvenienceStoreCategoryActivity", "商家ID=" + storeId);
			}
		}
		if (isNetworkAvailable()) {
			KeyboardUtils.hideKeyboard(this);
			logic.getStorteDetail(storeId, UserSession.getInstance()
					.getUserID());
		} else {
			storeStatusView.setDataStatus(DataStatusType.ERROR);
		}
	}

	/**
	 * Overwrites the locally bumped cartCount with the manager's count, which brings the badge
	 * back in line after the add animations.
	 */
	private void refreshCartBadge() {
		cartCount = ShopCartManager.getInstance().getCount(true);
		cartBadge.setText(String.valueOf(cartCount));
	}

	/**
	 * 加载商品数据
	 */
	final void loadGoods() {
		goodsStatusView.setDataStatus(DataStatusType.LOADING);
		if (isNetworkAvailable()) {
			queryInfo = new QueryInfo();
			queryInfo.setPageNumber(1);
			// Goods come back as page 1 with up to 20 items. The storeId set by loadStoreAndGoods
			// must already be in place.
			queryInfo.setPageSize(20);
			Map<String, String> map = new HashMap<String, String>();
			map.put("Sort", sortOrder);
			map.put("storeId", storeId);
			map.put("catalogId", "101");
			map.put("categoryId", categoryId);
			map.put("productName", "");
			map.put("companyId", getCurCompanyId());
			queryInfo.setKeyMap(map);
			startTime = String.valueOf(System.currentTimeMillis());
			// The same timestamp is passed as both of the first two arguments.
			logic.getGoodsList(startTime, startTime, DataReqType.INIT,
					queryInfo);
		} else {
			goodsStatusView.setDataStatus(DataStatusType.ERROR);
		}
	}

	/**
	 * 处理返回的数据
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo respInfo = getRespInfo(msg);
		switch (msg.what) {
		case 1610612741: // 获取分类列表成功
			dismissDialog();
			sortMenuItems = (List<MenuItemInfo>) respInfo.getData();
			// A successful reply caches the items and opens the menu right away, so the tap that
			// triggered the fetch ends with the popup visible.
			if (CollectionUtils.isNotEmpty(sortMenuItems)) {
				showSortMenu(getView(R.id.convenience_store_sort_menu));
			}
			break;
		case 1610612742: // 获取分类列表失败
			dismissDialog();
			break;
		case 1610612767: // 商家信息
			dismissDialog();
			store = (MerchantInfo) respInfo.getData();
			if (CollectionUtils.isNotEmpty(store)) {
				storeName.setText(store.getName());// 商家名称
				// When StringUtils.isNEmpty holds for both times, a fixed 00:00~24:00 is shown.
				// Otherwise the two values are joined with "~".
				if (StringUtils.isNEmpty(store.getUpdateDatetime())
						&& StringUtils.isNEmpty(store.getFinishDatetime())) {
					businessHours.setText("00:00~24:00");// 营业时间
				} else {
					businessHours.setText(store.getUpdateDatetime() + "~"
							+ store.getFinishDatetime());// 营业时间
				}
				ImageUtils.displayImage(storeImage, store.getImageInfo());// 商家图片
				businessType.setText(store.getBusinessType());// 营业范围
				// The rating is set in both branches, but the bar is shown only when the rate is
				// non-zero.
				if (store.getEvaRate() == 0) {
					ratingBar.setRating(StringUtils.getStarNumber(store.getEvaRate()));
					ratingBar.setVisibility(View.GONE);
				} else {
					ratingBar.setRating(StringUtils.getStarNumber(store.getEvaRate()));
					ratingBar.setVisibility(View.VISIBLE);
				}
				// The certified icon appears only when rzStatus equals "已认证", ignoring case. Any
				// other value, including null, hides it.
				if ("已认证".equalsIgnoreCase(store.getRzStatus())) {
					certifiedIcon.setVisibility(View.VISIBLE);// 认证
				} else {
					certifiedIcon.setVisibility(View.GONE);// 认证
				}
				storeStatusView.setDataStatus(DataStatusType.NORMAL);
				// Goods are requested only after the header has loaded. An empty or failed detail
				// reply leaves the goods list unloaded.
				loadGoods();
			} else {
				storeStatusView.setDataStatus(DataStatusType.EMPTY);
			}
			break;
		case 1610612768:// 获取商家信息失败
			storeStatusView.setDataStatus(DataStatusType.ERROR, respInfo);
			break;
		case 1610612749: // 获取商品成功
			dismissDialog();
			goods = (List<GoodsInfo>) respInfo.getData();
			// A non-empty list gets a fresh adapter, with this activity as the add-to-cart
			// callback. An empty or null list switches the goods status view to EMPTY with the
			// no-goods tip.
			if (CollectionUtils.isNotEmpty(goods)) {
				goodsAdapter = new GoodsListAdapter2(this, goods);
				goodsList.setAdapter(goodsAdapter);
				goodsAdapter.setCallback(this);

				goodsStatusView.setDataStatus(DataStatusType.NORMAL);
			} else {
				goodsStatusView.setDataStatus(DataStatusType.EMPTY);
				goodsStatusView.setEmptyMessage(getString(R.string.no_goods_tip));
			}
			break;
		case 1610612750: // 获取商品失败
			goodsStatusView.setDataStatus(DataStatusType.ERROR, respInfo);
			Logger.e("ConvenienceStoreCategoryActivity",
					"获取商家列表失败＝MSG_GET_GOODS_LIST_FAILED");
			break;
		case 1610612785: {
			// This code only rereads the cart count into the badge.
			refreshCartBadge();
			break;
		}

		}
	}

	/**
	 * 加入购物车
	 */
	@Override
	public void doItemAcion(View actionView, int position, int action,
			Object data) {
		GoodsInfo detail = (GoodsInfo) data;
		// Goods with a stock count of zero or less are rejected with a toast and never reach the
		// cart manager.
		if (detail.getStockNum() <= 0) {
			showToast(R.string.goods_stock_empty);
			return;
		}
		BuyStatusInfo status = ShopCartManager.getInstance().addGoods(detail,
				1);
		if (status.isSuccess()) {
			// cartCount is raised before the animation is given the new number, so the badge can
			// show it ahead of the next refresh.
			CartAnimUtils.runAddToCartAnim(this, actionView, cartIcon,
					++cartCount,
					new ConvenienceStoreCategoryAnimationListener(this));
		} else {
			// Code 1 reports the stock count, and code 2 adds the absolute gap between stock and
			// bought count. For example, stock 5 and bought 3 shows 5 and 2. Any other failure
			// code gives no feedback.
			if (status.getCode() == 1) {
				ToastUtils.showDefaultToast(this,
						getString(R.string.hand_buy_stock_empty,
								status.getStockNum()));
			} else if (status.getCode() == 2) {
				ToastUtils.showDefaultToast(
						this,
						getString(R.string.hand_buy_limit,
								status.getStockNum(),
								Math.abs(status.getStockNum()
										- status.getBuyedCount())));
			}
		}

	}

	@Override
	protected final void initLogic() {
		logic = LogicManager.getLogicByClass(ShopApi.class);

	}

	@Override
	public void onCancel(int id, DialogInterface dialog) {
		super.onCancel(id, dialog);
		switch (id) {
		// This id matches the dialog shown in onClick while the sort categories load, so
		// cancelling that dialog cancels the request saved in requestId.
		case 24579: // 取消获取分类列表的请求
			logic.cancelRequest(requestId);
			break;
		}
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.convenience_store_details_info_all:// 商家详细信息
			// The detail screen opens only once a store id is known, passed under the same extra
			// key this screen reads.
			if (StringUtils.isNotEmpty(storeId)) {
				Bundle bundle = new Bundle();
				bundle.putString("extra_houskepping_store_id",
						storeId);
				openActivityWithBundle(ConvenienceStoreDetailActivity.class,
						bundle);
			}
			break;
		/**
		 * 购物车
		 */
		case R.id.convenience_store_cart:
			/**
			 * 这样方式打开购物车列表可以防止同一个存在多个购物车的Activity
			 */
			openActivityWithFlags(ShopCartActivity.class,
					Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;
		case R.id.convenience_store_sort_menu:// 分类菜单
			if (CollectionUtils.isNotEmpty(sortMenuItems)) {
				showSortMenu(getView(R.id.convenience_store_sort_menu));
			} else {
				// When no categories are cached and the network is down, the tap does nothing.
				// Otherwise a cancellable dialog is shown and the request id is kept for onCancel.
				if (isNetworkAvailable()) {
					showDialog(24579,
							"获取全部分类列表中...");
					requestId = logic.getGoodHourShopCategoryList("101", "0",
							"1");
				}
			}
			break;
		case R.id.convenience_store_screening_menu:// 筛选菜单
			View anchorView = getView(R.id.convenience_store_screening_menu);
			categoryText.setTextColor(getResources().getColor(
					R.color.orange_text_color));
			categoryArrow.setImageResource(R.drawable.up_arrow);
			// The goods-type menu is rebuilt from MenuUtils on every tap, independent of
			// categoryMenuItems.
			List<MenuItemInfo> items = MenuUtils.getGoodsType(this);
			CategoryPopupWindow popupWindow = new CategoryPopupWindow(this,
					items, new ConvenienceStoreCategorySubMenuListener(
							this));
			popupWindow.showAsDropDown(anchorView, 0, 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.convenience_store_category_activity);
		titleView = (TextView) getView(R.id.title_text_center);
		titleView.setText("商家详情");
		/**
		 * 返回主界面
		 */
		getView(R.id.btn_title_left).setOnClickListener(this);
		/**
		 * 商家详细信息
		 */
		getView(R.id.convenience_store_details_info_all).setOnClickListener(
				this);
		storeName = (TextView) getView(R.id.convenience_store_details_storeName);
		businessHours = (TextView) getView(R.id.convenience_store_details_businessHours);
		businessType = (TextView) getView(R.id.convenience_store_details_businessType);
		sortText = (TextView) getView(R.id.convenience_store_sort_text);
		categoryText = (TextView) getView(R.id.convenience_store_screening_text);
		sortArrow = (ImageView) getView(R.id.convenience_store_sort_icon);
		categoryArrow = (ImageView) getView(R.id.convenience_store_screening_icon);
		storeImage = (ImageView) getView(R.id.convenience_store_details_storeImage);
		ratingBar = (RatingBar) getView(R.id.convenience_store_details_ratingBar);
		certifiedIcon = (ImageView) getView(R.id.convenience_store_details_certifiedIcon);
		goodsList = (ListView) getView(R.id.convenience_store_category_child_listView);
		goodsList.setOnItemClickListener(this);
		contentContainer = (FrameLayout) getView(R.id.convenience_store_details_top);
		sortLabel = (TextView) getView(R.id.convenience_store_sort_text);
		categoryLabel = (TextView) getView(R.id.convenience_store_screening_text);
		/**
		 * 分类菜单
		 */
		getView(R.id.convenience_store_sort_menu).setOnClickListener(this);
		/**
		 * 筛选菜单
		 */
		getView(R.id.convenience_store_screening_menu).setOnClickListener(this);
		/**
		 * 购物车
		 */
		getView(R.id.convenience_store_cart).setOnClickListener(this);
		// The cart view is both a click target and the animation target for items added to the
		// cart.
		cartIcon = (FilterImageView) getView(R.id.convenience_store_cart);
		cartBadge = (BadgeView) getView(R.id.hand_cart_badge);
		storeStatusView = (DataStatusView) getView(R.id.hand_shop_status_view);
		// Each status view is attached to the view it covers. onReloadData compares against these
		// same views to decide what to reload.
		storeStatusView.setDataView(contentContainer);
		storeStatusView.setCallback(this);
		goodsStatusView = (DataStatusView) getView(R.id.convenience_store_category_right_listView_status_view);
		goodsStatusView.setDataView(goodsList);
		goodsStatusView.setCallback(this);
		// The badge and both status views must be bound before these calls, because both calls
		// write to them.
		refreshCartBadge();
		loadStoreAndGoods();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The next screen gets a new GoodsInfo with only type, id and image copied from the tapped
		// item, passed as a Serializable under "extra_onlineshop_goods_id".
		if (CollectionUtils.isNotEmpty(goods)) {
			goodsId = goods.get(position).getId();
			Bundle bundle = new Bundle();
			GoodsInfo goodsInfo = new GoodsInfo();
			goodsInfo.setGoodsInfoType(GoodsInfoType.ONLINESHOP);
			goodsInfo.setId(goodsId);
			goodsInfo.setImageInfo(goods.get(position).getImageInfo());
			bundle.putSerializable("extra_onlineshop_goods_id",
					goodsInfo);
			openActivityWithBundle(OnlineGoodsInfoActivity.class, bundle);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		/**
		 * 暂停加入购物车的动画
		 */
		CartAnimUtils.cancelAnim();
	}

	@Override
	public void onReloadData(View reloadView) {
		// Retrying the header reloads both the store and then its goods, while retrying the goods
		// list reloads only the goods.
		if (reloadView == contentContainer) {
			loadStoreAndGoods();
		} else if (reloadView == goodsList) {
			loadGoods();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The count is reread so that changes made on the cart screen show up on return.
		refreshCartBadge();
	}

}
