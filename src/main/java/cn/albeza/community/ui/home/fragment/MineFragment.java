/*
 * Shows the personal tab. It binds the profile views, fills them from the user session and routes
 * each tapped entry to a screen. initData ends by filling the views through inflateContent, which
 * runs again whenever the handler gets the profile-refresh message. handleMessage drops every
 * message while lazyLoaded is false. Address data that arrives there is kept in addressInfo and
 * later handed to the address screen by one of the click targets. The pull-to-refresh layout
 * passes its events to MineRefreshHandler, which reads refreshLayout straight from this fragment,
 * so that field is package-visible.
 */
package cn.albeza.community.ui.home.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.mine.data.model.AddressInfo;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.api.user.data.model.UserInfo;
import cn.albeza.community.logic.basic.RespInfo;
import cn.albeza.community.logic.mine.MineApi;
import cn.albeza.community.logic.model.ShareInfo;
import cn.albeza.community.logic.user.UserService;
import cn.albeza.community.ui.basic.view.CircleImageView;
import cn.albeza.community.ui.finance.CashActivity;
import cn.albeza.community.ui.finance.OpenCashActivity;
import cn.albeza.community.ui.life.ShopCartActivity;
import cn.albeza.community.ui.life.ShopingAddressActivity;
import cn.albeza.community.ui.mine.AppointmentActivity;
import cn.albeza.community.ui.mine.ChitActivity;
import cn.albeza.community.ui.mine.FavoriteActivity;
import cn.albeza.community.ui.mine.MyBsServiceActivity;
import cn.albeza.community.ui.mine.MyFleaMarketActivity;
import cn.albeza.community.ui.mine.MyRentHouseActivity;
import cn.albeza.community.ui.mine.NeighborhoodActivity;
import cn.albeza.community.ui.mine.OrderListActivity;
import cn.albeza.community.ui.mine.PointActivity;
import cn.albeza.community.ui.payment.PaymentStatisticsActivity;
import cn.albeza.community.ui.setting.CommunityActivity;
import cn.albeza.community.ui.setting.PersonSettingActivity;
import cn.albeza.community.utils.ShareUtils;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.StringUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 
 * 【个人】
 * 
 */
public class MineFragment extends BaseTabFragment {
   /** 下拉刷新 */
	PtrClassicFrameLayout refreshLayout;
	private ScrollView     scrollView;
	private CircleImageView avatarView;
	private TextView nicknameView;
	private TextView memberTypeView;
	private TextView balanceView;
	private TextView pointsView;
	
	private MineApi addressLogic;
	/**
	 * Last address delivered by the address message. It stays null until one arrives and is put
	 * into the bundle as is when the address screen opens.
	 */
	private AddressInfo addressInfo;

	private UserService mineLogic;

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initData() {
		refreshLayout =(PtrClassicFrameLayout) getView(R.id.frag_mine_refresh_layout);
		scrollView = (ScrollView) getView(R.id.frag_mine_scrollview);
		
		// 下拉刷新数据
		refreshLayout.setLastUpdateTimeRelateObject(this);
		// The handler stores this fragment and reads refreshLayout back from it when a refresh
		// begins, so refreshLayout must already be assigned.
		refreshLayout.setPtrHandler(new MineRefreshHandler(this));
		
		// All of these views send their taps to onClick below. Ids that have no case there, such
		// as frag_mine_balance and frag_mine_points, reach default and do nothing.
		getView(R.id.frag_mine_payment).setOnClickListener(this);
		getView(R.id.frag_mine_accelerate).setOnClickListener(this);
		getView(R.id.frag_mine_points_grid).setOnClickListener(this);
		getView(R.id.frag_mine_appointment_grid).setOnClickListener(this);
		getView(R.id.frag_mine_neighbor_grid).setOnClickListener(this);
		getView(R.id.frag_mine_balance).setOnClickListener(this);
		getView(R.id.frag_mine_order).setOnClickListener(this);

		getView(R.id.frag_mine_cash_coupon).setOnClickListener(this);
		getView(R.id.frag_mine_favorite).setOnClickListener(this);
		getView(R.id.frag_mine_rent_house).setOnClickListener(this);
		getView(R.id.frag_mine_invite_friends).setOnClickListener(this);
		getView(R.id.frag_mine_service_star).setOnClickListener(this);
		getView(R.id.frag_mine_neighborhood).setOnClickListener(this);
		getView(R.id.frag_mine_btn_setting).setOnClickListener(this);
		
		getView(R.id.frag_mine_flea_market).setOnClickListener(this);
		getView(R.id.frag_mine_balance_layout).setOnClickListener(this);
		getView(R.id.frag_mine_points_layout).setOnClickListener(this);
		getView(R.id.frag_mine_head_layout).setOnClickListener(this);
		getView(R.id.frag_mine_points).setOnClickListener(this);
		
		// balanceView and pointsView are the same views registered for clicks above, so each of
		// them carries both the displayed text and the listener.
		avatarView = (CircleImageView) getView(R.id.frag_mine_head_img);
		nicknameView = (TextView) getView(R.id.frag_mine_username);
		memberTypeView = (TextView) getView(R.id.frag_mine_member_type);
		balanceView = (TextView) getView(R.id.frag_mine_balance);

		pointsView = (TextView) getView(R.id.frag_mine_points);

		
		// This runs last because inflateContent returns early while the nickname and member-type
		// views are still unbound. It also uses avatarView, balanceView and pointsView.
		inflateContent();
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.frag_mine;
	}

	@Override
	protected void initLogic() {
		mineLogic = LogicManager.getLogicByClass(UserService.class);
		addressLogic = LogicManager.getLogicByClass(MineApi.class);
	}

	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.frag_mine_payment:
			openActivity(PaymentStatisticsActivity.class);
			break;
		case R.id.frag_mine_accelerate:
			openActivity(AppointmentActivity.class);
			break;
		case R.id.frag_mine_balance_layout:
		case R.id.frag_mine_points_grid:
			// The balance layout and the points grid share this branch. Which screen opens depends
			// only on the session user's isOpenCash flag: false leads to OpenCashActivity and true
			// to CashActivity.
			UserInfo userInfo = UserSession.getInstance().getUserInfo();
			Logger.debug(tag, "是否绑定="+ userInfo.isOpenCash());
			if (!userInfo.isOpenCash()) {
				openActivity(OpenCashActivity.class);
			} else {
				openActivity(CashActivity.class);
			}
			break;
		case R.id.frag_mine_points_layout:
			openActivity(PointActivity.class);
			break;
		case R.id.frag_mine_cash_coupon:
			openActivity(ChitActivity.class);
			break;
		case R.id.frag_mine_order:
			openActivity(OrderListActivity.class);
			break;
		case R.id.frag_mine_favorite:
			openActivity(FavoriteActivity.class);
			break;
		case R.id.frag_mine_flea_market:
			openActivity(MyFleaMarketActivity.class);
			break;
		case R.id.frag_mine_service_star:
			openActivity(MyBsServiceActivity.class);
			break;
		case R.id.frag_mine_rent_house:
			openActivity(MyRentHouseActivity.class);
			break;
		case R.id.frag_mine_neighborhood:
			openActivity(NeighborhoodActivity.class);
			break;
		case R.id.frag_mine_neighbor_grid:
			openActivityClearTop(ShopCartActivity.class);
			break;
		case R.id.frag_mine_appointment_grid:
			// Sends the cached addressInfo, which is null if no address message has arrived yet,
			// together with the NONE action value.
			Bundle bundle = new Bundle();
			bundle.putSerializable("extra_onlineshop_shoping_address_info",
					addressInfo);
			bundle.putInt("extra_onlineshop_shoping_address_action",
					GlobalEnums.AddressActionType.NONE.getVal());
			openActivityWithBundle(ShopingAddressActivity.class, bundle);
			break;
		case R.id.frag_mine_invite_friends:
			// Starts from the default share data for this context, then overrides the title, the
			// text and all three URLs before sending. The share is tagged with the INVOTE business
			// type.
			ShareInfo shareInfo = ShareUtils.getDefaultShareInfo(context);
			shareInfo.setTitle("幸福社区");
			shareInfo
					.setText("欢迎来到幸福社区，神一样的APP，神一样的功能！");
			shareInfo
					.setTitleUrl("http://app.example/wx/near!loadapp.action");
			shareInfo.setUrl("http://app.example/wx/near!loadapp.action");
			shareInfo.setSiteUrl("http://app.example/wx/near!loadapp.action");
			shareInfo.setBusinessType(GlobalEnums.ShareBusinessType.INVOTE);
			ShareUtils.sendShareInfo(context, shareInfo);
			break;
		case R.id.frag_mine_btn_setting:
			openActivity(CommunityActivity.class);
			break;
		// initData does not register this id, so this case runs only if some other view with this
		// id is given this fragment as its click listener.
		case R.id.headmenu_imgbtn_home:
			switchTab(GlobalEnums.HomeTabType.HOME);
			break;
		case R.id.frag_mine_head_layout:	// 头像
			openActivity(PersonSettingActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void handleMessage(Message msg) {
		// super handles the message first. The early return then drops every message, in this
		// class's own switch, until lazyLoaded becomes true.
		super.handleMessage(msg);
		if (lazyLoaded == false) {
			return;
		}
		// getRespInfo can yield null, so the address case checks for it. The failure case hands it
		// straight to showErrorMsg.
		RespInfo info = getRespInfo(msg);
		switch (msg.what) {
		case 1879048207:// 地址信息返回
			if (null != info) {
				// A null info leaves the previous addressInfo in place.
				addressInfo = (AddressInfo) info.getData();
			}
			break;
		case 1879048208:// 请求失败
			showErrorMsg(info);
			break;
		case 536870928:// 刷新个人信息显示

			// Reads the session again and rewrites every profile view, avatar and member type
			// included.
			inflateContent();
			break;
		default:
			break;
		}
	}
	
	// 加载内容数据
	private void inflateContent() {
		if (nicknameView == null || memberTypeView == null) {
			return;
		}

		UserInfo userInfo = UserSession.getInstance().getUserInfo();
		// A null user resets the avatar, nickname, balance and points to a blank or zero display
		// instead.
		if (userInfo != null) {													// 已经登录成功
			ImageUtils.displayImage(avatarView, userInfo.getHeadImgInfo());
			// A nickname that isNEmpty accepts is shown. Otherwise the view is cleared, so an old
			// name never lingers.
			if (!StringUtils.isNEmpty(userInfo.getNickName())) {
				nicknameView.setText(userInfo.getNickName());
			} else {
				nicknameView.setText("");
			}
			// Money is formatted through getDefaultNumber. Points show getFlowerCount cast to int,
			// so a fractional count such as 12.9 would display as 12.
			balanceView.setText(StringUtils.getDefaultNumber(userInfo.getMoney()));
			pointsView.setText(String.valueOf((int) userInfo.getFlowerCount()));

		} else {		// 尚未登录成功
			ImageUtils.displayImage(avatarView, null);
			nicknameView.setText("");
			balanceView.setText("0");
			pointsView.setText("0");
		}

		// Member type depends only on the current neighborhood: bound gives the resident label,
		// unbound the regular-user label, and no neighborhood clears the text.
		NeighborhoodInfo curNeighborhoodInfo = UserSession.getInstance().getCurNeighborhoodInfo();

		if(curNeighborhoodInfo!=null){
			if (curNeighborhoodInfo.isBinded()) {
				// 绑定成功
				memberTypeView.setText("小区住户");
			} else {
				// 尚未绑定
				memberTypeView.setText("正式用户");
			}
		}else{
			memberTypeView.setText("");
		}
	}
}
