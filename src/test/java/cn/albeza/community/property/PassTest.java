/*
 * Covers the visitor-pass screen opened from the feature list's second recommended cell. The test
 * chooses a house on the neighborhood screen, a building from a menu and a validity date from a
 * date picker, then generates and shares a QR code. The date helper finds the showing picker, sets
 * a day relative to today and confirms it. The second test checks the date limits: more than a
 * month ahead and any day before today are refused, and today is accepted.
 */
package cn.albeza.community.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.albeza.community.R;
import cn.albeza.community.ui.home.MainActivity;
import cn.albeza.community.ui.life.FeatureListActivity;
import cn.albeza.community.ui.mine.NeighborhoodActivity;
import cn.albeza.community.ui.property.PassActivity;
import cn.sharesdk.onekeyshare.OnekeyShare;

/** The visitor pass from the feature list: community, building, validity date, QR code, share. */
public class PassTest extends PropertyTestBase {

	private PassActivity pass() {
		login();
		MainActivity main = start(MainActivity.class);
		click(main, R.id.iv_market_char_1_svc);
		FeatureListActivity features = follow(main, FeatureListActivity.class);
		((GridView) features.findViewById(R.id.more_features_grid)).performItemClick(null, 1, 1); // 访客通行
		return follow(features, PassActivity.class);
	}

	/**
	 * Sets the showing date picker to today plus daysAhead (negative means the past) and presses
	 * its positive button. If several DatePickerDialogs are showing, the last one found is used.
	 * Idling the main looper lets the screen handle the date before the caller asserts.
	 */
	private void pickDate(int daysAhead) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, daysAhead);
		DatePickerDialog picker = null;
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof DatePickerDialog && dialog.isShowing()) {
				picker = (DatePickerDialog) dialog;
			}
		}
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
	}

	@Test
	public void makeAndShareQrCode() {
		PassActivity pass = pass();
		assertEquals("阳光花园", text(pass, R.id.cgvCommunity));
		click(pass, R.id.cmvNeighborhood);
		NeighborhoodActivity mine = follow(pass, NeighborhoodActivity.class);
		GridView houses = (GridView) mine.findViewById(R.id.gv_my_neighborhood);
		waitUntil(() -> houses.getAdapter() != null && houses.getAdapter().getCount() > 0);
		// Taps the first house's icon, then hands the neighborhood screen's result back to the
		// pass screen by hand, because Robolectric does not route results between started
		// activities by itself.
		houses.getAdapter().getView(0, null, houses).findViewById(R.id.xiaoquIcon).performClick();
		org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(mine);
		org.robolectric.Shadows.shadowOf(pass).receiveResult(org.robolectric.Shadows.shadowOf(pass).getNextStartedActivityForResult().intent,
				shadow.getResultCode(), shadow.getResultIntent());
		assertEquals("阳光花园", text(pass, R.id.cgvCommunity));
		// Choosing the house fills in its building and unit.
		assertEquals("1号楼1单元", text(pass, R.id.cgvBuilding));

		click(pass, R.id.rlBuilding);
		pickMenu("2号楼");
		assertEquals("2号楼", text(pass, R.id.cgvBuilding));
		click(pass, R.id.btnSubmit);
		// Submit is refused until a validity date is set.
		assertEquals("请选择有效截止日期", lastToast());
		click(pass, R.id.ctvValidity);
		pickDate(3);
		click(pass, R.id.btnSubmit);
		// A valid submit shows the QR area with a drawn image and a summary built from the chosen
		// building and room.
		assertEquals(View.VISIBLE, pass.findViewById(R.id.rlQrCode).getVisibility());
		assertNotNull(((ImageView) pass.findViewById(R.id.ivQrcode)).getDrawable());
		assertEquals("2号楼" + text(pass, R.id.cgvRoom), text(pass, R.id.cviewResultBuilding));

		click(pass, R.id.llShare);
		Map<String, String> share = OnekeyShare.shares.get(OnekeyShare.shares.size() - 1);
		assertEquals("二维码通行证", share.get("title"));
		// The share's url starts with the fixed QR share address, and its image must be a
		// non-empty file on disk.
		assertTrue(share.get("url").startsWith("http://qrcode-share.example/ewm?"));
		assertTrue(share.get("text").contains("阳光花园"));
		assertTrue(new File(share.get("imagePath")).length() > 0);
	}

	@Test
	public void dateOnlyWithinAMonth() {
		PassActivity pass = pass();
		click(pass, R.id.ctvValidity);
		// Forty days ahead is past the one-month limit.
		pickDate(40);
		assertEquals("有效期时间为一个月以内", lastToast());
		click(pass, R.id.ctvValidity);
		pickDate(-1);
		assertEquals("所选日期不能小于当前日期!", lastToast());
		// Refused dates leave the hint empty.
		assertEquals("", text(pass, R.id.tvHint));
		click(pass, R.id.ctvValidity);
		pickDate(0); // today is valid
		// Today is accepted and shown in the hint with the yyyy年MM月dd日 pattern.
		assertEquals(new java.text.SimpleDateFormat("yyyy年MM月dd日").format(new java.util.Date()), text(pass, R.id.tvHint));
	}
}
