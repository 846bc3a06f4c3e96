/*
 * Checks the member's service-records screen: a complaint's detail with its reply and picture, the
 * close link that opens the comment screen, and the repair and suggestion details on pager pages 1
 * and 2. tab and count find a page's list by fragment tag and list id on the service field, which
 * each test sets first.
 */
package cn.albeza.community.mine;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.common.data.model.CommentInfo;
import cn.albeza.community.ui.common.BrowseImageActivity;
import cn.albeza.community.ui.mine.ComplainDetailActivity;
import cn.albeza.community.ui.mine.MaintenanceDetailActivity;
import cn.albeza.community.ui.mine.MyBsServiceActivity;
import cn.albeza.community.ui.mine.MySuggestDetailActivity;
import cn.albeza.community.ui.property.CommentActivity;

public class BsServiceTest extends MineTestBase {

	MyBsServiceActivity service;

	ListView tab(String tag, int listId) {
		// Only the view is null-checked. The fragment must already exist under that tag, because
		// findFragmentByTag returns null for an unknown tag and this line would then throw.
		View view = service.getSupportFragmentManager().findFragmentByTag(tag).getView();
		return view == null ? null : (ListView) view.findViewById(listId);
	}

	int count(String tag, int listId) {
		ListView list = tab(tag, listId);
		return count(list);
	}

	static String reply(ListView comments) {
		// Reads the content of the first reply row. String.valueOf turns the CharSequence into a
		// String.
		return String.valueOf(((TextView) row(comments, 0).findViewById(R.id.content)).getText());
	}

	@Test
	public void complaintDetailWithRepliesAndPictureThenClose() {
		service = openFromMine(R.id.frag_mine_service_star, MyBsServiceActivity.class);
		waitUntil(() -> count("fragment-tab-complain", R.id.lv) == 1);
		ListView list = tab("fragment-tab-complain", R.id.lv);
		tapRow(list, 0);
		ComplainDetailActivity detail = follow(service, ComplainDetailActivity.class);
		assertEquals("楼上夜间装修噪音", ((TextView) detail.findViewById(R.id.summary_tv)).getText().toString());
		ListView comments = (ListView) detail.findViewById(R.id.comment_listview);
		waitUntil(() -> count(comments) == 1);
		assertEquals("已联系楼上住户，夜间停止施工", reply(comments));
		GridView pictures = (GridView) detail.findViewById(R.id.gridview);
		// The first picture cell is built through the adapter and clicked, which must start the
		// image browser from the detail screen.
		pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
		follow(detail, BrowseImageActivity.class);

		// The close link lives in the list row, so the comment screen is followed from the service
		// screen. It receives the reply with id 62001 under the extar_reply key.
		row(list, 0).findViewById(R.id.txt_close).performClick();
		CommentActivity comment = follow(service, CommentActivity.class);
		assertEquals("62001", ((CommentInfo) comment.getIntent().getSerializableExtra("extar_reply")).getId());
	}

	@Test
	public void repairAndSuggestionDetails() {
		service = openFromMine(R.id.frag_mine_service_star, MyBsServiceActivity.class);
		ViewPager pager = (ViewPager) service.findViewById(R.id.myTimeLine_dynamic_viewpager);
		pager.setCurrentItem(1);
		waitUntil(() -> count("fragment-tab-maintenance", R.id.lv) == 1);
		tapRow(tab("fragment-tab-maintenance", R.id.lv), 0);
		MaintenanceDetailActivity repair = follow(service, MaintenanceDetailActivity.class);
		ListView repairReplies = (ListView) repair.findViewById(R.id.comment_content_image_select);
		waitUntil(() -> count(repairReplies) == 1);
		assertEquals("维修师傅下午两点上门", reply(repairReplies));

		pager.setCurrentItem(2);
		// The suggestion page uses its own tag casing and its own list id, unlike the other two
		// pages.
		waitUntil(() -> count("fragment-tab-Suggest", R.id.lv_suggest) == 1);
		tapRow(tab("fragment-tab-Suggest", R.id.lv_suggest), 0);
		MySuggestDetailActivity suggestion = follow(service, MySuggestDetailActivity.class);
		assertEquals("建议在小区增设充电桩", ((TextView) suggestion.findViewById(R.id.tv_summary)).getText().toString());
		ListView suggestionReplies = (ListView) suggestion.findViewById(R.id.lv_message);
		waitUntil(() -> count(suggestionReplies) == 1);
		assertEquals("感谢建议，已列入计划", reply(suggestionReplies));
	}
}
