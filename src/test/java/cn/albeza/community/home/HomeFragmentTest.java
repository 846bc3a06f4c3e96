/*
 * Robolectric tests of the home tab: the advert grid's paging and refresh, where each advert
 * leads, where the service icons lead, and the bind prompt an unbound member gets. openHome sets
 * the shared main and grid fields and waits for the first page of 10 adverts. adverts and
 * clickAdvert depend on those fields, so each test calls openHome after logging in.
 */
package cn.albeza.community.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.WrapperListAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.albeza.community.AppTestBase;
import cn.albeza.community.R;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.model.WebInfo;
import cn.albeza.community.logic.user.UserService;
import cn.albeza.community.ui.basic.view.advert.AdvertView;
import cn.albeza.community.ui.common.BrowseImageActivity;
import cn.albeza.community.ui.common.BrowseWebActivity;
import cn.albeza.community.ui.home.MainActivity;
import cn.albeza.community.ui.life.ConvenienceStoreCategoryActivity;
import cn.albeza.community.ui.life.FeatureListActivity;
import cn.albeza.community.ui.life.LifeCircleActivity;
import cn.albeza.community.ui.life.OnlineGoodsInfoActivity;
import cn.albeza.community.ui.life.OnlineShopActivity;
import cn.albeza.community.ui.market.FleaMarketActivity;
import cn.albeza.community.ui.market.RentHouseActivity;
import cn.albeza.community.ui.property.BSServiceActivity;
import cn.albeza.community.ui.property.CommunityGovernmentActivity;
import cn.albeza.community.ui.property.ManagerialReportsActivity;
import cn.albeza.community.ui.property.NeighborhoodBoundActivity;
import cn.albeza.community.ui.property.NoticeListActivity;
import cn.albeza.community.ui.property.PaymentHomeActivity;
import cn.albeza.community.ui.property.QuestionServiceActivity;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.Md5Utils;
import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class HomeFragmentTest extends AppTestBase {

	private MainActivity main;
	private GridViewWithHeaderAndFooter grid;

	/**
	 * Counts the wrapped adapter's items, so the grid's header and footer cells are not counted.
	 */
	private int adverts() {
		return ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter().getCount();
	}

	private void openHome() {
		main = start(MainActivity.class);
		grid = (GridViewWithHeaderAndFooter) main.findViewById(R.id.store_product_gridview);
		waitUntil(() -> adverts() == 10);
	}

	/**
	 * Advert index i sits at grid position 2 × header count + i; with one header, the first advert
	 * is at position 2. Returns the class name of the activity that the click started.
	 */
	private String clickAdvert(int index) {
		grid.performItemClick(null, 2 * grid.getHeaderViewCount() + index, 0);
		Intent next = nextStarted(main);
		return next.getComponent().getClassName();
	}

	@Test
	public void showsTheCarouselAndPagesTheGrid() {
		login();
		openHome();
		AdvertView carousel = (AdvertView) main.findViewById(R.id.home_advert_view);
		// Selecting the last position loads the next page, bringing the adverts to 12.
		grid.setSelection(grid.getCount() - 1);
		waitUntil(() -> adverts() == 12);
		grid.setSelection(0); // a pull starts at the top, where the load-more footer is out of sight
		waitUntil(() -> grid.getFirstVisiblePosition() == 0);
		pullToRefresh((PtrFrameLayout) main.findViewById(R.id.refresh_layout));
		// A refresh goes back to the first page of 10 adverts.
		waitUntil(() -> adverts() == 10);
		// Carousel item 1 opens the notice list.
		carousel.onAdvertClick(1);
		assertEquals(NoticeListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void anAdvertOpensItsTarget() {
		login();
		openHome();
		assertEquals(OnlineGoodsInfoActivity.class.getName(), clickAdvert(0));
		grid.performItemClick(null, 2 * grid.getHeaderViewCount(), 0);
		// The goods advert passes its goods as a serializable extra, so the id is checked on the
		// object.
		assertEquals("80001", ((GoodsInfo) nextStarted(main).getSerializableExtra("extra_onlineshop_goods_id")).getId());
		grid.performItemClick(null, 2 * grid.getHeaderViewCount() + 1, 0);
		Intent store = nextStarted(main);
		assertEquals(ConvenienceStoreCategoryActivity.class.getName(), store.getComponent().getClassName());
		// The store advert passes the store id as a string extra.
		assertEquals("70001", store.getStringExtra("extra_houskepping_store_id"));
		grid.setSelection(grid.getCount() - 1);
		waitUntil(() -> adverts() == 12);
		// Adverts 10 and 11 exist only on the second page, so it is loaded first.
		assertEquals(BrowseImageActivity.class.getName(), clickAdvert(10));
		grid.performItemClick(null, 2 * grid.getHeaderViewCount() + 11, 0);
		WebInfo web = (WebInfo) nextStarted(main).getSerializableExtra("extra_browse_web_info");
		assertEquals("http://www.xinghe-community.example/", web.getUrl());
	}

	@Test
	public void theServiceIconsOpenTheirScreens() {
		login();
		openHome();
		// Each row pairs an icon's view id with the activity that a tap must start directly.
		Object[][] icons = {
				{R.id.iv_home_char_1_svc, LifeCircleActivity.class}, {R.id.iv_home_char_2_svc, FleaMarketActivity.class},
				{R.id.iv_home_char_3_svc, OnlineShopActivity.class}, {R.id.iv_home_char_4_svc, PaymentHomeActivity.class},
				{R.id.iv_home_char_5_svc, BSServiceActivity.class}, {R.id.iv_store_char_1_svc, RentHouseActivity.class},
				{R.id.iv_store_char_2_svc, ManagerialReportsActivity.class},
				{R.id.iv_store_char_3_svc, CommunityGovernmentActivity.class},
				{R.id.iv_store_char_4_svc, QuestionServiceActivity.class}, {R.id.iv_market_char_1_svc, FeatureListActivity.class}};
		for (Object[] icon : icons) {
			click(main, (Integer) icon[0]);
			assertEquals(((Class<?>) icon[1]).getName(), nextStarted(main).getComponent().getClassName());
		}
	}

	@Test
	public void anUnboundMemberIsAskedToBindForTheReports() {
		// Logs in as a different member, whose community is not bound, through UserService with an
		// MD5 password, then waits for the session to report being logged in.
		LogicManager.getLogicByClass(UserService.class).login("13911112222", Md5Utils.getMD5String(PASSWORD), "shengshijia");
		waitUntil(() -> UserSession.getInstance().isLogined());
		openHome();
		click(main, R.id.iv_store_char_2_svc);
		Dialog prompt = null;
		// More than one dialog can be shown, so this keeps the last showing dialog whose texts
		// include the prompt message.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(main.getString(R.string.home_main_dialog_prompt_msg))) {
				prompt = dialog;
			}
		}
		prompt.findViewById(R.id.dialog_confirm_btn).performClick();
		Intent next = nextStarted(main);
		assertEquals(NeighborhoodBoundActivity.class.getName(), next.getComponent().getClassName());
		// The bind screen must receive the neighborhood info extra.
		assertTrue(next.hasExtra("extra_neighborhood_info"));
	}
}
