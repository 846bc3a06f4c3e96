/*
 * Shows the detail page for one online-shop goods item and lets the user favorite it, share it,
 * open its store and add it to the cart. onCreate binds the views, reads a GoodsInfo from the
 * intent extras and starts the detail request through loadGoodsDetail, which uses the ShopApi set
 * up in initLogic. handleMessage receives every result by msg.what: the detail result fills
 * prices, name, time, merchant and freight, builds the image carousel and creates the two tab
 * fragments. Favorite add and cancel requests each show a cancelable dialog whose id lets onCancel
 * abort the matching request, and onDestroy cancels all three request handles. The cart badge is
 * read from ShopCartManager on create, on resume and on cart-update messages.
 */
package cn.albeza.community.ui.life;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.life.data.model.BuyStatusInfo;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.logic.model.AdvertItemInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.logic.mine.MineApi;
import cn.albeza.community.logic.shopcart.ShopCartManager;
import cn.albeza.community.ui.basic.BasicFragmentActivity;
import cn.albeza.community.ui.basic.view.BadgeView;
import cn.albeza.community.ui.basic.view.DataStatusView;
import cn.albeza.community.ui.basic.view.NumberView;
import cn.albeza.community.ui.basic.view.ReloadCallback;
import cn.albeza.community.ui.basic.view.advert.AdvertView;
import cn.albeza.community.ui.basic.view.filter.FilterImageView;
import cn.albeza.community.ui.life.fragment.OnlineGoodsEvaFragment;
import cn.albeza.community.ui.life.fragment.OnlineGoodsInfoFragment;
import cn.albeza.community.utils.CartAnimUtils;
import cn.albeza.community.utils.ShareUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OnlineGoodsInfoActivity extends BasicFragmentActivity implements
		ReloadCallback {

	/**
	 * Chooses which tab fragment refreshTabs shows; it starts on INFO, so the info fragment
	 * appears first once details arrive.
	 */
	private GlobalEnums.OnlineGoodsTabType tabType = GlobalEnums.OnlineGoodsTabType.INFO;

	// ////////////////////////////////////////////////////////////////////////////////////////////////

	private String goodsId;
	private GoodsInfo intentGoods; // 页面进入的商品信息

	/**
	 * Favorite state as the server reports it, "Y" or "N"; the add-favorite success branch sets it
	 * to "Y", and the favorite button branches on it first.
	 */
	private String favoriteStatus;
	/**
	 * Set only from the detail response; the tab, store and add-to-cart handlers do nothing useful
	 * while it is null.
	 */
	private GoodsInfo currentGoods;
	/**
	 * Carousel items built from the goods image list; each item also carries the full list.
	 */
	private List<AdvertItemInfo> advertItems = new ArrayList<AdvertItemInfo>();

	/**
	 * Second-level toggle used by the favorite button once favoriteStatus is "Y"; it flips between
	 * sending a cancel and sending an add.
	 */
	private boolean favorited = false;
	/**
	 * Local copy of the cart count: it is overwritten by refreshCartCount and raised by the added
	 * quantity before the add-to-cart animation runs.
	 */
	private int cartCount = 0;

	// ////////////////////////////////////////////////////////////////////////////////////////////////

	private ImageButton favoriteButton;
	private ImageButton shareButton;

	private LinearLayout dataView;
	private DataStatusView dataStatusView;

	private TextView originalPriceView;// 左划线商品原价
	private TextView priceView;// 商品现价

	private TextView nameView;
	private TextView timeView;
	private TextView merchantNameView;
	private TextView merchantAddressView;
	private TextView freightView;
	private Button infoTabButton;
	private Button evaTabButton;
	private NumberView numberView;

	/**
	 * Both fragments are created only after the detail loads, and are looked up by the same tags
	 * refreshTabs passes to showFragment.
	 */
	private Fragment infoFragment;
	private Fragment evaFragment;

	private AdvertView advertView;

	private ShopApi onlineShopLogic;
	private MineApi favoriteLogic;

	/**
	 * Handles kept so onCancel and onDestroy can abort the in-flight add and cancel requests.
	 */
	private String favoriteRequestId;
	private String cancelFavoriteRequestId;

	// ////////////////////////////////////////////////////////////////////////////////////////////////

	BadgeView cartBadge;
	private FilterImageView cartImage;

	// ////////////////////////////////////////////////////////////////////////////////////////////////
	private void loadGoodsDetail() {
		// The ID comes from the goods object passed in the intent. The request handle is kept in
		// pendingRequestId so that onDestroy can cancel it. Without an ID nothing can be loaded, so
		// the page closes.
		goodsId = intentGoods.getId();
		if (StringUtils.isNotEmpty(goodsId)) {
			pendingRequestId = onlineShopLogic.getOnlineShopGoodDetail(goodsId,
					UserSession.getInstance().getUserID());
		} else {
			ToastUtils.showDefaultToast(this, "商品ID不能为空!");
			finish();
		}
	}

	/**
	 * Reads the count from ShopCartManager rather than trusting cartCount, so the badge matches
	 * the shared cart after any change.
	 */
	private void refreshCartCount() {
		cartCount = ShopCartManager.getInstance().getCount(true);
		cartBadge.setBadgeCount(cartCount);
	}

	@SuppressLint("ResourceAsColor")
	private void refreshTabs() {
		// Colors the active tab with the button color and the other white, then shows the active
		// fragment while passing the other to showFragment; the tag strings must match the ones
		// used in handleMessage.
		if (tabType == GlobalEnums.OnlineGoodsTabType.INFO) {
			infoTabButton.setBackgroundColor(getResources().getColor(
					R.color.btn_bgcolor));
			evaTabButton.setBackgroundColor(getResources().getColor(
					R.color.bg_color_white));

			showFragment(infoFragment, "fragment-tab-info", evaFragment);
		} else {
			infoTabButton.setBackgroundColor(getResources().getColor(
					R.color.bg_color_white));
			evaTabButton.setBackgroundColor(getResources().getColor(
					R.color.btn_bgcolor));

			showFragment(evaFragment, "fragment-tab-eva", infoFragment);
		}
	}

	/**
	 * 收藏
	 */
	private void addFavorite() {
		// With no network the method returns before the dialog, so no request id is stored.
		if (!checkNetworkConnected()) {
			return;
		}
		// 收藏请求对话框
		showMessageDialog(24583,
				getString(R.string.data_wait_loading));
		favoriteRequestId = favoriteLogic.addGoodsFavorite(UserSession
				.getInstance().getUserID(), goodsId);
	}

	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		RespInfo resp = getRespInfo(msg);
		Bundle bundle = null;
		switch (msg.what) {
		// 商品详情获取成功
		case 1610612755:
			// The favorite button starts unclickable in onCreate and becomes clickable only once
			// this result arrives.
			favoriteButton.setClickable(true);
			if (resp != null) {
				currentGoods = (GoodsInfo) resp.getData();
				if (currentGoods != null) {

					// Each image becomes one carousel item; for three images, three items are
					// added, each linking to all three.
					if (CollectionUtils.isNotEmpty(currentGoods.getImgelist())) {
						List<ImageInfo> imageList = currentGoods.getImgelist();
						List<AdvertItemInfo> items = new ArrayList<AdvertItemInfo>();
						for (int index = 0; index < imageList.size(); index++) {
							AdvertItemInfo item = new AdvertItemInfo();
							item.setImgInfo(imageList.get(index));
							item.setLinkImgList(imageList);
							items.add(item);
						}
						advertItems.addAll(items);
					}
					advertView.setData(advertItems);
				}

				// The checks below repeat the null test on currentGoods before reading its fields.
				if (CollectionUtils.isNotEmpty(currentGoods)) {
					favoriteStatus = currentGoods.getisStatus();
					favorited = currentGoods.isSelected();

					// Any status other than "Y" or "N" leaves the icon set in onCreate unchanged.
					if ("Y".equals(favoriteStatus)) {

						favoriteButton
								.setImageResource(R.drawable.icon_favorite_selected);
					} else if ("N".equals(favoriteStatus)) {

						favoriteButton
								.setImageResource(R.drawable.icon_action_favorite);
					}
				}

				if (CollectionUtils.isNotEmpty(currentGoods)) {

					// 设置商品原价
					originalPriceView.setText(getString(R.string.str_rmb,
							StringUtils.getDefaultNumber(currentGoods
									.getOriginPrice())));
					// 设置商品折扣价
					priceView.setText(getString(R.string.str_rmb, StringUtils
							.getDefaultNumber(currentGoods.getPrice())));

					nameView.setText(currentGoods.getName());
					// The status view is switched to NORMAL here, which shows the data view
					// registered in onCreate.
					dataStatusView.setDataStatus(GlobalEnums.DataStatusType.NORMAL);

					// Only when both times are empty is a full-day range shown; otherwise the two
					// values are joined with "~", for example "08:00~20:00".
					if (StringUtils.isNEmpty(currentGoods.getUpdateDatetime())
							&& StringUtils.isNEmpty(currentGoods
									.getFinishDatetime())) {
						timeView.setText("00:00~24:00");
					} else {
						timeView.setText(currentGoods.getUpdateDatetime() + "~"
								+ currentGoods.getFinishDatetime());
					}

					if (StringUtils.isNEmpty(currentGoods.getMerchantName())) {
						merchantNameView.setText(R.string.data_empty);
					} else {
						merchantNameView.setText(currentGoods.getMerchantName());
					}

					if (StringUtils
							.isNEmpty(currentGoods.getMerchantAddress())) {
						merchantAddressView.setText(R.string.data_empty);
					} else {
						merchantAddressView.setText(currentGoods
								.getMerchantAddress());
					}

					// A freight amount of 0 or less shows the free-freight label, while 15 shows
					// the total-money string formatted with 15, both wrapped in 【】.
					if (currentGoods.getTotalMoneyForFreight() <= 0) {
						freightView.setText("【" + getString(R.string.freight_free) + "】");
					} else {
						freightView.setText("【" + getString(R.string.freight_total_money, StringUtils
								.getDefaultNumber(currentGoods
										.getTotalMoneyForFreight()))
								+ "】");
					}

					// 售罄与下架后无需显示收藏
					if (currentGoods.getValidateStatus() == GlobalEnums.GoodsValidteStatus.DOWN_MARKET
							|| currentGoods.getStockNum() <= 0) {
						favoriteButton.setVisibility(View.GONE);
						getView(R.id.txt_favorite).setVisibility(View.GONE);
						getView(R.id.cartContainer).setVisibility(View.GONE);
					} else {
						favoriteButton.setVisibility(View.VISIBLE);
						getView(R.id.txt_favorite).setVisibility(View.VISIBLE);
						getView(R.id.cartContainer).setVisibility(View.VISIBLE);
					}

					// ////tab切换控制/////////
					if (currentGoods != null) {
						// getFragment looks up existing fragments by tag first, so a fragment
						// already present is reused and new ones get their arguments only when
						// created.
						infoFragment = getFragment("fragment-tab-info");
						evaFragment = getFragment("fragment-tab-eva");

						if (infoFragment == null) {
							infoFragment = new OnlineGoodsInfoFragment();
							bundle = new Bundle();
							bundle.putSerializable(
									"extra_onlineshop_goods_info",
									currentGoods);
							infoFragment.setArguments(bundle);
						}

						if (evaFragment == null) {
							evaFragment = new OnlineGoodsEvaFragment();
							bundle = new Bundle();
							bundle.putString(
									"extra_onlineshop_goods_id",
									goodsId);
							evaFragment.setArguments(bundle);
						}
						
						refreshTabs();

					}

					// This break leaves the switch, so the not-found error below is reached only
					// when the response data is null.
					break;
				}
				dataStatusView.setDataStatus(GlobalEnums.DataStatusType.ERROR);
				dataStatusView
						.setErrorMessage("很抱歉，您查看的商品不存在，可能已下架或者被转移。");
			}
			break;
		// 商品详情获取失败
		case 1610612756:
			// The failure response is handed to the status view, which shows the error instead of
			// the data view.
			dataStatusView.setDataStatus(GlobalEnums.DataStatusType.ERROR, resp);
			break;

		// 收藏成功
		case 1879048197:
			dismissDialog();
			favoriteButton.setImageResource(R.drawable.icon_favorite_selected);
			ToastUtils.showDefaultToast(OnlineGoodsInfoActivity.this, "收藏成功");
			// Marking "Y" sends later button taps into the favorited toggle branch instead of
			// addFavorite.
			favoriteStatus = "Y";
			break;
		// 收藏失败
		case 1879048198:
			dismissDialog();
			showRespError(resp);
			break;
		// 取消收藏成功
		case 1879048199:
			dismissDialog();
			// favoriteStatus stays "Y" here, so the next tap is decided by the favorited flag.
			favoriteButton.setImageResource(R.drawable.icon_action_favorite);
			ToastUtils.showDefaultToast(OnlineGoodsInfoActivity.this, "取消成功");
			break;
		// 取消收藏失败
		case 1879048200:
			dismissDialog();
			showRespError(resp);
			break;
		// 购物车商品更新
		case 1610612785:
			// The cart-update message re-reads the shared count so the badge follows changes made
			// elsewhere.
			refreshCartCount();
			break;
		default:
			break;
		}
	}

	@Override
	protected final void initLogic() {
		// loadGoodsDetail and every favorite call depend on these two logic objects being set
		// first.
		onlineShopLogic = LogicManager.getLogicByClass(ShopApi.class);
		favoriteLogic = LogicManager.getLogicByClass(MineApi.class);
	}

	@Override
	public void onCancel(int logicTitle, DialogInterface dialog) {
		super.onCancel(logicTitle, dialog);
		switch (logicTitle) {
		// Dialog ids are the ones passed to showMessageDialog in addFavorite and in the cancel
		// branch of onClick.
		case 24583:
			// 请求收藏
			favoriteLogic.cancelRequest(favoriteRequestId);
			break;
		case 24584:
			// 请求取消收藏
			favoriteLogic.cancelRequest(cancelFavoriteRequestId);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		BuyStatusInfo buyStatusInfo;
		switch (v.getId()) {
		case R.id.left_image_button:
			finish();
			break;
		case R.id.infoTabBtn:
			// Tab taps are ignored until the detail has loaded, because the fragments are created
			// only then.
			if (currentGoods != null && goodsId != null) {
				if (tabType != GlobalEnums.OnlineGoodsTabType.INFO) {
					tabType = GlobalEnums.OnlineGoodsTabType.INFO;
					refreshTabs();
				}
			}
			break;
		case R.id.evaTabBtn:
			if (currentGoods != null && goodsId != null) {
				if (tabType != GlobalEnums.OnlineGoodsTabType.EVA) {
					tabType = GlobalEnums.OnlineGoodsTabType.EVA;
					refreshTabs();
				}
			}

			break;
		case R.id.detailStoreLayout:
			if (currentGoods != null) {
				// An empty certification status shows a toast; an authenticated store opens its
				// category page and any other value opens the store detail, both receiving the
				// merchant id under the same key.
				if (!StringUtils.isNEmpty(currentGoods.getRzStatus())) {
					// 已认证，跳到产品分类逛逛
					if ("已认证".equals(currentGoods.getRzStatus())) {
						Bundle data = new Bundle();
						data.putString(
								"extra_houskepping_store_id",
								currentGoods.getMerchantId());
						openActivityWithExtras(
								ConvenienceStoreCategoryActivity.class, data);
					} else {
						// 未认证，跳到便利店详情
						Bundle data = new Bundle();
						data.putString(
								"extra_houskepping_store_id",
								currentGoods.getMerchantId());
						openActivityWithExtras(
								ConvenienceStoreDetailActivity.class, data);
					}

				} else {
					ToastUtils
							.showDefaultToast(
									OnlineGoodsInfoActivity.this,
									"商家人证状态异常");
				}
			}
			break;

		// 分享
		case R.id.btn_share:
			ShareUtils.sendShareInfo(this,
					ShareUtils.getDefaultShareInfo(this));
			break;
		// 收藏
		case R.id.btn_favorite:
			// First tap with status not "Y" adds a favorite. Once status is "Y", taps alternate:
			// with favorited true a cancel is sent and the flag clears, with it false an add is
			// sent and the flag is set even if addFavorite returned early for lack of network.
			if (!"Y".equals(favoriteStatus)) {
				addFavorite();
			} else {
				if (favorited) {
					// The icon is set to selected before the cancel request; the cancel success
					// branch later switches it to the plain icon.
					favoriteButton.setImageResource(R.drawable.icon_favorite_selected);

					if (checkNetworkConnected()) {
						// 取消收藏请求对话框
						showMessageDialog(24584, getString(R.string.data_wait_loading));
						cancelFavoriteRequestId = favoriteLogic.cancelFavorite(UserSession.getInstance().getUserID(), goodsId);
						// The flag flips only when a cancel request was sent.
						favorited = false;
					}
				} else {
					favoriteButton.setImageResource(R.drawable.icon_action_favorite);
					addFavorite();
					favorited = true;
				}
			}

			break;
		case R.id.cartImage:
			openActivityClearTop(ShopCartActivity.class);
			break;
		case R.id.add_to_cart:
			if (currentGoods != null) {
				// Only a positive quantity is sent to ShopCartManager, whose BuyStatusInfo decides
				// success or which stock message to show.
				if (numberView.getNumber() > 0) {
					buyStatusInfo = ShopCartManager.getInstance().addGoods(
							currentGoods, numberView.getNumber());
					if (buyStatusInfo.isSuccess()) {
						// The count is raised before the animation so the new total is passed to
						// it.
						cartCount += numberView.getNumber();

						CartAnimUtils
								.runAddToCartAnim(
										OnlineGoodsInfoActivity.this,
										getView(R.id.add_to_cart),
										cartImage,
										cartCount,
										new OnlineGoodsInfoAnimationListener(OnlineGoodsInfoActivity.this));
					} else if (buyStatusInfo.getCode() == 1) {
						ToastUtils.showDefaultToast(
								OnlineGoodsInfoActivity.this,
								this.getString(R.string.insufficient_inventory,
										buyStatusInfo.getStockNum()));
					} else if (buyStatusInfo.getCode() == 2) {
						// The second number is the absolute gap between stock and already bought;
						// with stock 5 and 3 bought it shows 2.
						ToastUtils.showDefaultToast(
								OnlineGoodsInfoActivity.this,
								this.getString(
										R.string.insufficient_buy_number,
										buyStatusInfo.getStockNum(),
										Math.abs(buyStatusInfo.getStockNum()
												- buyStatusInfo
														.getBuyedCount())));
					}
				} else {
					ToastUtils.showDefaultToast(OnlineGoodsInfoActivity.this,
							"请选择商品数量!");
				}
			} else {
				ToastUtils.showDefaultToast(OnlineGoodsInfoActivity.this,
						"商品信息错误!");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_shop_info);

		// ///////////////////////
		// 初始化Topbar
		((TextView) getView(R.id.title_goods_info)).setText("商品详情");
		originalPriceView = (TextView) getView(R.id.origin_price);
		// OR-ing the strike-through flag into the existing paint flags keeps the other text flags
		// while crossing out the original price.
		originalPriceView.getPaint().setFlags(originalPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		priceView = (TextView) getView(R.id.price);
		nameView = (TextView) getView(R.id.textView2);
		timeView = (TextView) getView(R.id.textView_time);
		merchantNameView = (TextView) getView(R.id.textView_Name);
		merchantAddressView = (TextView) getView(R.id.textView_Address);
		freightView = (TextView) getView(R.id.textView_Freight);

		dataView = (LinearLayout) getView(R.id.detailSubLayout);
		dataStatusView = (DataStatusView) getView(R.id.statusView);
		dataStatusView.setDataView(dataView);
		dataStatusView.setCallback(this);

		favoriteButton = (ImageButton) getView(R.id.btn_favorite);
		// The favorite and share buttons start hidden, and the favorite button unclickable; the
		// detail response later decides whether favorite becomes visible.
		favoriteButton.setVisibility(View.GONE);
		favoriteButton.setClickable(false);
		favoriteButton.setImageResource(R.drawable.icon_guanzhu);
		favoriteButton.setOnClickListener(this);
		shareButton = (ImageButton) getView(R.id.btn_share);
		shareButton.setImageResource(R.drawable.share);
		shareButton.setOnClickListener(this);
		shareButton.setVisibility(View.GONE);
		infoTabButton = (Button) getView(R.id.infoTabBtn);
		evaTabButton = (Button) getView(R.id.evaTabBtn);
		numberView = (NumberView) getView(R.id.view_number);
		// A minimum of 1 makes the default quantity positive for the add-to-cart check.
		numberView.setMinNum(1);

		getView(R.id.left_image_button).setOnClickListener(this);
		infoTabButton.setOnClickListener(this);
		evaTabButton.setOnClickListener(this);
		getView(R.id.detailStoreLayout).setOnClickListener(this);
		getView(R.id.add_to_cart).setOnClickListener(this);
		getView(R.id.cartImage).setOnClickListener(this);
		getView(R.id.btn_share).setOnClickListener(this);

		advertView = (AdvertView) getView(R.id.view_goodinfo_header);
		advertView.setHeight(getResources().getDimensionPixelSize(
				R.dimen.advert_height_main));
		advertView.setLoadingRes(R.drawable.loading);
		advertView.setFailedRes(R.drawable.loading);

		cartImage = (FilterImageView) getView(R.id.cartImage);
		cartBadge = (BadgeView) getView(R.id.cartBadgeImage);

		// The badge is filled from the shared cart before the detail request starts.
		refreshCartCount();

		dataStatusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);

		Bundle bundle = getIntent().getExtras();
		// The extra under this key is cast to GoodsInfo; a value of another type would throw
		// ClassCastException, and an empty object shows a toast without loading.
		if (CollectionUtils.isNotEmpty(bundle)) {
			intentGoods = (GoodsInfo) bundle
					.get("extra_onlineshop_goods_id");
			if (CollectionUtils.isNotEmpty(intentGoods)) {
				loadGoodsDetail();
			} else {
				ToastUtils.showDefaultToast(this, "商品信息异常!");
			}
		}
	}

	@Override
	protected void onDestroy() {
		// All three request handles are cancelled before the base class tears down, so results do
		// not arrive for a destroyed page.
		onlineShopLogic.cancelRequest(pendingRequestId);
		// 请求收藏
		favoriteLogic.cancelRequest(favoriteRequestId);
		// 请求取消收藏
		favoriteLogic.cancelRequest(cancelFavoriteRequestId);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stopping the carousel and any running cart animation here pairs with startAnimation in
		// onResume.
		advertView.stopAnimation();
		CartAnimUtils.cancelAnim();
	}

	@Override
	public void onReloadData(View v) {
		// Retrying from the status view shows LOADING again and repeats the same request with the
		// intent goods id.
		dataStatusView.setDataStatus(GlobalEnums.DataStatusType.LOADING);
		loadGoodsDetail();
	}

	@Override
	public void onResume() {
		super.onResume();
		advertView.startAnimation();

		// Re-reading the count on resume picks up changes made in the cart screen opened from this
		// page.
		refreshCartCount();
	}
}
