/*
 * Robolectric tests of the mine tab: the profile texts, where each entry leads, the member's
 * balance and the invite share. openMine logs in as the given phone, selects the mine tab and
 * waits until the username view exists, because that view belongs to the tab's fragment.
 */
package cn.albeza.community.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;

import cn.albeza.community.AppTestBase;
import cn.albeza.community.R;
import cn.albeza.community.ui.finance.OpenCashActivity;
import cn.albeza.community.ui.home.MainActivity;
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
import cn.sharesdk.onekeyshare.OnekeyShare;

public class MineFragmentTest extends AppTestBase {

	private MainActivity openMine(String phone) {
		login(phone);
		MainActivity main = start(MainActivity.class);
		click(main, R.id.main_layout_mine_radio);
		waitUntil(() -> main.findViewById(R.id.frag_mine_username) != null);
		return main;
	}

	@Test
	public void showsTheProfileAndOpensTheEntries() {
		MainActivity main = openMine(PHONE);
		assertEquals("王小明", ((TextView) main.findViewById(R.id.frag_mine_username)).getText().toString());
		assertEquals("120", ((TextView) main.findViewById(R.id.frag_mine_points)).getText().toString());
		assertEquals("小区住户", ((TextView) main.findViewById(R.id.frag_mine_member_type)).getText().toString());
		// Each row pairs an entry's view id with the activity a tap must start; more than one
		// entry can lead to the same activity.
		Object[][] entries = {
				{R.id.frag_mine_payment, PaymentStatisticsActivity.class}, {R.id.frag_mine_accelerate, AppointmentActivity.class},
				{R.id.frag_mine_balance_layout, OpenCashActivity.class}, {R.id.frag_mine_points_grid, OpenCashActivity.class},
				{R.id.frag_mine_points_layout, PointActivity.class}, {R.id.frag_mine_cash_coupon, ChitActivity.class},
				{R.id.frag_mine_order, OrderListActivity.class}, {R.id.frag_mine_favorite, FavoriteActivity.class},
				{R.id.frag_mine_flea_market, MyFleaMarketActivity.class}, {R.id.frag_mine_service_star, MyBsServiceActivity.class},
				{R.id.frag_mine_rent_house, MyRentHouseActivity.class}, {R.id.frag_mine_neighborhood, NeighborhoodActivity.class},
				{R.id.frag_mine_neighbor_grid, ShopCartActivity.class}, {R.id.frag_mine_appointment_grid, ShopingAddressActivity.class},
				{R.id.frag_mine_btn_setting, CommunityActivity.class}, {R.id.frag_mine_head_layout, PersonSettingActivity.class}};
		for (Object[] entry : entries) {
			click(main, (Integer) entry[0]);
			Intent next = nextStarted(main);
			assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
			// The shipping address screen must open with action 0; the default of -1 would show
			// that the extra is missing.
			if (entry[1] == ShopingAddressActivity.class) {
				assertEquals(0, next.getIntExtra("extra_onlineshop_shoping_address_action", -1));
			}
		}
	}

	@Test
	public void showsTheMembersBalance() {
		MainActivity main = openMine("13500135000");
		// Here the balance shows without the yuan suffix that the wallet screen adds.
		assertEquals("183.50", ((TextView) main.findViewById(R.id.frag_mine_balance)).getText().toString());
	}

	@Test
	public void invitesFriendsThroughTheShare() {
		MainActivity main = openMine(PHONE);
		// The number of shares recorded so far is taken first, so exactly one new share is
		// expected and read at that index.
		int before = OnekeyShare.shares.size();
		click(main, R.id.frag_mine_invite_friends);
		assertEquals(before + 1, OnekeyShare.shares.size());
		Map<String, String> share = OnekeyShare.shares.get(before);
		assertEquals("幸福社区", share.get("title"));
		assertEquals("http://app.example/wx/near!loadapp.action", share.get("url"));
	}
}
