/*
 * Checks the payment entries reached from the main screen. Every entry starts its payment screen
 * with its type value. An entry is held back with a dialog when the house is unbound, when the
 * community has that fee turned off, or when isCheckPass is 1 on an unbound house. Each guarded
 * case edits the server's binding or community record before logging in, so the app reads that
 * state.
 */
package cn.albeza.community.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Shadows;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.FeatureType;
import cn.albeza.community.ui.home.MainActivity;
import cn.albeza.community.ui.property.NeighborhoodBoundActivity;
import cn.albeza.community.ui.property.PaymentHomeActivity;

/** The payment entries from the Home tab, each checked against the house binding and permissions. */
public class PaymentHomeTest extends PropertyTestBase {

	private PaymentHomeActivity home() {
		login();
		MainActivity main = start(MainActivity.class);
		click(main, R.id.iv_home_char_4_svc);
		return follow(main, PaymentHomeActivity.class);
	}

	/**
	 * Taps a row by its position, which also serves as the item id.
	 */
	private static void tap(PaymentHomeActivity home, int position) {
		((ListView) home.findViewById(R.id.feature_list_view)).performItemClick(null, position, position);
	}

	@Test
	public void everyEntryOpensItsPaymentScreen() {
		PaymentHomeActivity home = home();
		ListView entries = (ListView) home.findViewById(R.id.feature_list_view);
		// Seven entries are expected; each FeatureType item gives the target activity and the int
		// value that its started intent must carry.
		assertEquals(7, entries.getAdapter().getCount());
		for (int i = 0; i < entries.getAdapter().getCount(); i++) {
			FeatureType type = (FeatureType) entries.getAdapter().getItem(i);
			tap(home, i);
			Intent next = Shadows.shadowOf(home).getNextStartedActivity();
			assertEquals(type.getTarget().getName(), next.getComponent().getClassName());
			assertEquals(type.getValue(), next.getIntExtra("extra_key_selected_type", 0));
		}
	}

	@Test
	public void unboundHouseIsAskedToBind() {
		binding().put("isBinding", "N");
		// With no isCheckPass the unbound house gets the bind prompt, which leads to the bind
		// screen showing the community name.
		binding().remove("isCheckPass");
		PaymentHomeActivity home = home();
		tap(home, 2); // water
		confirm(home.getString(R.string.payment_confirm_msg));
		NeighborhoodBoundActivity bound = follow(home, NeighborhoodBoundActivity.class);
		assertEquals("阳光花园", ((android.widget.TextView) bound.findViewById(R.id.tv_bound_neighborhood)).getText().toString());
	}

	@Test
	public void disabledFeeIsRefused() {
		// Turning parkingFees off for community 101 makes the park entry show a tip naming the fee
		// and start nothing.
		record("communities", "101").put("parkingFees", "N");
		PaymentHomeActivity home = home();
		tap(home, 1); // park
		confirm(home.getString(R.string.payment_tip_msg, "停车费"));
		assertNull(Shadows.shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void pendingReviewOnlyNotifies() {
		JSONObject binding = binding();
		binding.put("isBinding", "N");
		// With isBinding N and isCheckPass 1, only a notice dialog shows and no screen is started.
		binding.put("isCheckPass", 1);
		PaymentHomeActivity home = home();
		tap(home, 0); // property fee
		confirm(home.getString(R.string.payment_notice_msg));
		assertNull(Shadows.shadowOf(home).getNextStartedActivity());
	}
}
