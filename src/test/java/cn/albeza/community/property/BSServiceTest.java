/*
 * Exercises the report-service hub: each test logs in, opens the hub from a Home icon and taps one
 * entry. Each test then checks a dial intent, the submit screen's validation toasts, or the record
 * the server stored together with the id shown on the confirmation screen. Complaints and repairs
 * both land in the "complaints" records and suggestions in "activities". Tests that change a
 * binding or a community record do so before hub(), so the hub reads the changed data. Dialog,
 * menu, photo and record helpers come from PropertyTestBase.
 */
package cn.albeza.community.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Shadows;

import cn.albeza.community.R;
import cn.albeza.community.ui.home.MainActivity;
import cn.albeza.community.ui.property.BSServiceActivity;
import cn.albeza.community.ui.property.ConfirmComplainActivity;
import cn.albeza.community.ui.property.ConfirmMaintenanceActivity;
import cn.albeza.community.ui.property.SubmitComplainActivity;
import cn.albeza.community.ui.property.SubmitMaintenanceActivity;
import cn.albeza.community.ui.property.SuggestActivity;

/** The report-service hub from the Home tab: hotline, complaint, repair, suggestion and their checks. */
public class BSServiceTest extends PropertyTestBase {

	private BSServiceActivity hub() {
		// Logs in with the default member before starting MainActivity, then follows the
		// report-service icon into the hub.
		login();
		MainActivity main = start(MainActivity.class);
		click(main, R.id.iv_home_char_5_svc);
		return follow(main, BSServiceActivity.class);
	}

	private static int cells(android.app.Activity screen, int gridId) {
		// The count includes the add-photo cell, so one chosen photo gives 2 cells, and files on
		// the stored record then reports 1.
		return ((AdapterView<?>) screen.findViewById(gridId)).getAdapter().getCount();
	}

	@Test
	public void hotlineDials() {
		BSServiceActivity hub = hub();
		click(hub, R.id.ll_repateservice_bs);
		// The hotline is confirmed in a dialog first, and the intent only opens the dialer, so
		// ACTION_DIAL is expected rather than a direct call.
		confirm("400-123-4567");
		Intent dial = Shadows.shadowOf(hub).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-123-4567", dial.getDataString());
	}

	@Test
	public void complaintWithPhoto() throws Exception {
		BSServiceActivity hub = hub();
		click(hub, R.id.ll_complain_bs);
		SubmitComplainActivity submit = follow(hub, SubmitComplainActivity.class);
		click(submit, R.id.submit_btn);
		// A missing facility is checked before the content length.
		assertEquals("亲爱的忘记勾选投诉设施了啦!", lastToast());
		click(submit, R.id.instrument_layout);
		pickMenu("噪音扰民");
		type(submit, R.id.complain_content_edit, "楼上");
		click(submit, R.id.submit_btn);
		// Two characters fail the five-character minimum.
		assertEquals("亲爱的.投诉内容最少要5个字喔!", lastToast());
		type(submit, R.id.complain_content_edit, "楼上每晚装修到十一点");
		pickPhoto(submit, R.id.image_grid, 0);
		waitUntil(() -> cells(submit, R.id.image_grid) == 2);
		click(submit, R.id.submit_btn);
		ConfirmComplainActivity done = follow(submit, ConfirmComplainActivity.class);
		JSONObject stored = last("complaints");
		assertEquals("楼上每晚装修到十一点", stored.getString("complaintContent"));
		// The picked facility is stored as complaintType "1", against community 101.
		assertEquals("1", stored.getString("complaintType"));
		assertEquals("101", stored.getString("xqNo"));
		assertEquals(1, files(stored).size());
		// The confirmation screen shows an order id that contains the stored record's id.
		assertTrue(((TextView) done.findViewById(R.id.tv_order_id)).getText().toString().contains(stored.getString("id")));
	}

	@Test
	public void repairWithPhotoDeletedByLongPress() throws Exception {
		BSServiceActivity hub = hub();
		click(hub, R.id.ll_give_repair_bs);
		SubmitMaintenanceActivity submit = follow(hub, SubmitMaintenanceActivity.class);
		click(submit, R.id.txt_submit_maintenance);
		assertEquals("亲爱的忘记勾选报修设施了啦!", lastToast());
		click(submit, R.id.ll_bus_neighborhood);
		pickMenu("阳光花园");
		click(submit, R.id.ll_bus_facility);
		pickMenu("门窗维修");
		type(submit, R.id.edt_description_report, "阳台窗户关不严漏风");
		pickPhoto(submit, R.id.fgv_add_pictures, 0);
		// Two photos plus the add cell give 3 cells.
		waitUntil(() -> cells(submit, R.id.fgv_add_pictures) == 2);
		pickPhoto(submit, R.id.fgv_add_pictures, 1);
		waitUntil(() -> cells(submit, R.id.fgv_add_pictures) == 3);
		AdapterView<?> grid = (AdapterView<?>) submit.findViewById(R.id.fgv_add_pictures);
		// A long press on cell 0 must report that it handled the event, then a delete dialog asks
		// for confirmation.
		assertTrue(grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0));
		confirm(submit.getString(R.string.txt_dialog_ms_del_pic));
		// After deleting one of two photos, 1 photo plus the add cell leaves 2 cells, and 1 file
		// is stored.
		assertEquals(2, cells(submit, R.id.fgv_add_pictures));
		click(submit, R.id.txt_submit_maintenance);
		ConfirmMaintenanceActivity done = follow(submit, ConfirmMaintenanceActivity.class);
		JSONObject stored = last("complaints");
		// Type 2 marks a repair inside the shared complaints records, and the picked facility is
		// stored as complaintType "4".
		assertEquals(2, stored.getIntValue("type"));
		assertEquals("4", stored.getString("complaintType"));
		assertEquals("阳台窗户关不严漏风", stored.getString("complaintContent"));
		assertEquals(1, files(stored).size());
		assertTrue(((TextView) done.findViewById(R.id.tv_order_id)).getText().toString().contains(stored.getString("id")));
	}

	@Test
	public void suggestion() throws Exception {
		BSServiceActivity hub = hub();
		click(hub, R.id.rl_apply_suggest_bs);
		SuggestActivity suggest = follow(hub, SuggestActivity.class);
		click(suggest, R.id.txt_submit_suggest);
		assertEquals("请输入您的意见", lastToast());
		type(suggest, R.id.edt_description_report, "希望小区多装几盏路灯");
		pickPhoto(suggest, R.id.fgv_suggest_pictures, 0);
		waitUntil(() -> cells(suggest, R.id.fgv_suggest_pictures) == 2);
		click(suggest, R.id.txt_submit_suggest);
		// Submitting closes the screen, and the thanks toast appears only then.
		waitUntil(() -> suggest.isFinishing());
		assertEquals("感谢您的意见", lastToast());
		JSONObject stored = last("activities");
		// The suggestion is stored as activity type "7" with opinionStatus "0".
		assertEquals("7", stored.getString("type"));
		assertEquals("0", stored.getString("opinionStatus"));
		assertEquals("希望小区多装几盏路灯", stored.getString("activityContent"));
		assertEquals("101", stored.getString("xqNo"));
		assertEquals(1, files(stored).size());
	}

	@Test
	public void pendingReviewOnlyTellsToWait() {
		JSONObject binding = binding();
		// An unbound member still under review is told to wait by a dialog instead of being sent
		// to the complaint screen.
		binding.put("isBinding", "N");
		binding.put("isCheckPass", 1);
		BSServiceActivity hub = hub();
		click(hub, R.id.ll_complain_bs);
		confirm(hub.getString(R.string.user_invali_binding));
		assertNull(Shadows.shadowOf(hub).getNextStartedActivity());
	}

	@Test
	public void disabledFunctionIsRefused() {
		// Turns off only repair for community 101, so the complaint entry below still opens its
		// screen.
		record("communities", "101").put("repair", "N");
		BSServiceActivity hub = hub();
		click(hub, R.id.ll_give_repair_bs);
		// The refusal message is formatted with the function's name.
		shown(hub.getString(R.string.user_function_disabled, "报修"));
		assertNull(Shadows.shadowOf(hub).getNextStartedActivity());
		click(hub, R.id.ll_complain_bs);
		follow(hub, SubmitComplainActivity.class);
	}
}
