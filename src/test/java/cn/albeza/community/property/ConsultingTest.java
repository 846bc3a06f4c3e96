/*
 * Opens community government, managerial reports and the consulting services from Home icons, then
 * checks their lists, detail screens, photo browsing, search, commenting and dialing. fromHome
 * logs in and follows one icon into its screen. rows waits for a loaded list and counts its data
 * rows without the load-more footer. tabList waits until a pager tab's fragment, its view and its
 * list all exist, so callers move the pager to a tab before asking for that tab's list.
 */
package cn.albeza.community.property;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.Shadows;

import cn.albeza.community.R;
import cn.albeza.community.ui.common.BrowseImageActivity;
import cn.albeza.community.ui.home.MainActivity;
import cn.albeza.community.ui.property.CommunityGovernmentActivity;
import cn.albeza.community.ui.property.CommunityGovernmentSearchActivity;
import cn.albeza.community.ui.property.CommunityGoverrnDetailActivity;
import cn.albeza.community.ui.property.ManagerialReportsActivity;
import cn.albeza.community.ui.property.ManagerialReportsDetailActivity;
import cn.albeza.community.ui.property.QuestionServiceActivity;
import cn.albeza.community.ui.property.SeekServiceDetailActivity;
import cn.albeza.community.ui.property.TaxFinanceServiceDetailActivity;

/** Community government, managerial reports and the consulting services from the Home tab. */
public class ConsultingTest extends PropertyTestBase {

	/**
	 * Logs in as the default member before MainActivity starts, then follows the given icon into
	 * the expected screen.
	 */
	private <T extends Activity> T fromHome(int icon, Class<T> screen) {
		login();
		MainActivity main = start(MainActivity.class);
		click(main, icon);
		return follow(main, screen);
	}

	/** The rows a list shows once loaded (its load-more footer left out). */
	private int rows(ListView list) {
		// Waits for more than one row because the footer counts too: one report gives 2 in the
		// wrapper but 1 in the wrapped adapter.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		Adapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount() : adapter.getCount();
	}

	/** The list in the tab's fragment of that tag. */
	private ListView tabList(FragmentActivity screen, String tag, int listId) {
		// A tab's fragment and view exist only once the pager has built that tab, so each of the
		// three lookups must succeed before the list is read.
		waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null
				&& screen.getSupportFragmentManager().findFragmentByTag(tag).getView() != null
				&& screen.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(listId) != null);
		return (ListView) screen.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(listId);
	}

	@Test
	public void governmentDetailPhotoAndSearch() {
		CommunityGovernmentActivity list = fromHome(R.id.iv_store_char_3_svc, CommunityGovernmentActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.listview);
		assertEquals(2, rows(rows));
		// The clicked view is null, so opening the detail relies on the listener reading position
		// 1 alone.
		rows.performItemClick(null, 1, 1); // the older one, with its photos
		CommunityGoverrnDetailActivity detail = follow(list, CommunityGoverrnDetailActivity.class);
		assertEquals("业主委员会换届公告", text(detail, R.id.tv_goverrn_title));
		AdapterView<?> photos = (AdapterView<?>) detail.findViewById(R.id.gv_solution);
		assertEquals(2, photos.getAdapter().getCount());
		// Builds the second photo cell off-screen and clicks its image, so the browser must
		// receive 1 as the picture position.
		photos.getAdapter().getView(1, null, photos).findViewById(R.id.img_view).performClick();
		BrowseImageActivity big = follow(detail, BrowseImageActivity.class);
		assertEquals(1, big.getIntent().getIntExtra("extra_browse_picture_position", -1));

		// The search label sits in the same parent as the right header action.
		org.junit.Assert.assertTrue(texts((android.view.View) list.findViewById(R.id.header_right_action).getParent()).contains("搜索"));
		click(list, R.id.header_right_action);
		CommunityGovernmentSearchActivity search = follow(list, CommunityGovernmentSearchActivity.class);
		EditText key = (EditText) search.findViewById(R.id.et_search_text);
		key.setText("志愿者");
		// Fires the search as the keyboard's search key would, without any button.
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView found = (ListView) search.findViewById(R.id.lv_solution_data);
		// Waits until the first item is a real result and not only an empty or footer row.
		waitUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0 && found.getAdapter().getItem(0) != null);
		assertEquals(1, rows(found));
		found.performItemClick(null, 0, 0);
		assertEquals("社区志愿者招募", text(follow(search, CommunityGoverrnDetailActivity.class), R.id.tv_goverrn_title));
	}

	@Test
	public void reportsInTwoTabs() {
		ManagerialReportsActivity reports = fromHome(R.id.iv_store_char_2_svc, ManagerialReportsActivity.class);
		ListView property = tabList(reports, "fragment-tab-property", R.id.report_listview);
		assertEquals(1, rows(property));
		((ViewPager) reports.findViewById(R.id.vp_content)).setCurrentItem(1);
		ListView financial = tabList(reports, "fragment-tab-financial", R.id.report_listview);
		assertEquals(1, rows(financial));
		financial.performItemClick(null, 0, 0);
		ManagerialReportsDetailActivity detail = follow(reports, ManagerialReportsDetailActivity.class);
		assertEquals("2024年第二季度财务公示", text(detail, R.id.tv_title));
	}

	@Test
	public void lawConsultantCommentAndDial() {
		QuestionServiceActivity services = fromHome(R.id.iv_store_char_4_svc, QuestionServiceActivity.class);
		ListView law = tabList(services, "fragment-tab-lawconsultation", R.id.listview);
		assertEquals(1, rows(law));
		law.performItemClick(null, 0, 0);
		SeekServiceDetailActivity detail = follow(services, SeekServiceDetailActivity.class);
		assertEquals("法律咨询", text(detail, R.id.tv_title));
		assertEquals("36", text(detail, R.id.tv_level));

		// With an empty comment, send offers to call the consultant rather than posting anything.
		click(detail, R.id.send_tv); // no text: call the consultant
		// The confirm label sits on the dialog's cancel-id button, and pressing it starts the
		// dial.
		Button call = (Button) shown("13911112222").findViewById(R.id.dialog_cancel_btn);
		assertEquals(detail.getString(R.string.confirm), call.getText().toString());
		call.performClick();
		Intent dial = Shadows.shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13911112222", dial.getDataString());

		type(detail, R.id.comment_edit, "请问物业纠纷怎么处理");
		click(detail, R.id.send_tv);
		// Waits for a comment carrying complaintId 60005, then checks the newest comment's text.
		waitUntil(() -> server.records("comments").stream().anyMatch(c -> "60005".equals(c.getString("complaintId"))));
		List<JSONObject> comments = server.records("comments");
		assertEquals("请问物业纠纷怎么处理", comments.get(comments.size() - 1).getString("content"));
	}

	@Test
	public void taxConsultantDetail() {
		QuestionServiceActivity services = fromHome(R.id.iv_store_char_4_svc, QuestionServiceActivity.class);
		((ViewPager) services.findViewById(R.id.pager)).setCurrentItem(1);
		ListView tax = tabList(services, "fragment-tab-taxconsultation", R.id.listView);
		assertEquals(1, rows(tax));
		tax.performItemClick(null, 0, 0);
		TaxFinanceServiceDetailActivity detail = follow(services, TaxFinanceServiceDetailActivity.class);
		assertEquals("个税专项附加扣除怎么填", text(detail, R.id.txt_service_title));
	}
}
