/*
 * Exercises community notices reached from the main screen's feature list. It covers reading a
 * notice, writing and deleting a comment while checking the server's stored comments, sharing,
 * paging comments ten at a time, and the comment screen's 200-character cap. Each test logs in,
 * walks the screens by tapping and following each started activity, and waits for asynchronous
 * loads by polling view text or adapter counts.
 */
package cn.albeza.community.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.junit.Test;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.common.data.model.CommentInfo;
import cn.albeza.community.logic.api.property.data.model.NoticeInfo;
import cn.albeza.community.ui.home.MainActivity;
import cn.albeza.community.ui.life.FeatureListActivity;
import cn.albeza.community.ui.property.CommentActivity;
import cn.albeza.community.ui.property.NoticeDetailActivity;
import cn.albeza.community.ui.property.NoticeListActivity;
import cn.sharesdk.onekeyshare.OnekeyShare;

/** Notices from the feature list: list, detail, comments (write, delete own), share. */
public class NoticeTest extends PropertyTestBase {

	/**
	 * Logs in, opens the feature list from the main screen and taps the first recommended cell,
	 * which leads to the notice list.
	 */
	private NoticeListActivity notices() {
		login();
		MainActivity main = start(MainActivity.class);
		click(main, R.id.iv_market_char_1_svc);
		FeatureListActivity features = follow(main, FeatureListActivity.class);
		GridView more = (GridView) features.findViewById(R.id.more_features_grid);
		more.performItemClick(null, 0, 0); // 小区公告, the first of the recommended
		return follow(features, NoticeListActivity.class);
	}

	@Test
	public void readCommentDeleteAndShare() {
		NoticeListActivity list = notices();
		ListView rows = (ListView) list.findViewById(R.id.lv_notice);
		// The list is wrapped in a HeaderViewListAdapter because it has header or footer views, so
		// the real row count comes from the wrapped adapter; two seeded notices are expected.
		waitUntil(() -> rows.getAdapter() != null && ((android.widget.HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 2);
		assertEquals("端午节社区活动报名", ((NoticeInfo) rows.getAdapter().getItem(0)).getTitle());
		rows.performItemClick(null, 0, 0);
		NoticeDetailActivity detail = follow(list, NoticeDetailActivity.class);
		assertEquals("端午节社区活动报名", ((TextView) detail.findViewById(R.id.tv_notice_title)).getText().toString());
		TextView count = (TextView) detail.findViewById(R.id.tv_count);
		// The comment count is shown in brackets and reads (0) for this notice once it has loaded.
		waitUntil(() -> "(0)".equals(count.getText().toString()));

		click(detail, R.id.tv_post_comment);
		CommentActivity comment = follow(detail, CommentActivity.class);
		EditText input = (EditText) comment.findViewById(R.id.input_comment_content);
		input.append("我报名参加");
		// The counter shows the characters left: 200 minus the five typed gives 195.
		assertEquals("195", ((TextView) comment.findViewById(R.id.text_comment_count)).getText().toString());
		click(comment, R.id.text_action_save_common);
		waitUntil(() -> comment.isFinishing());
		waitUntil(() -> "(1)".equals(count.getText().toString()));
		// The stored comment points at its notice through complaintId, which is 40002 for the
		// first notice.
		JSONObject stored = last("comments");
		assertEquals("40002", stored.getString("complaintId"));
		assertEquals("我报名参加", stored.getString("content"));

		ListView comments = (ListView) detail.findViewById(R.id.listview);
		ListAdapter adapter = comments.getAdapter();
		// Position 0 of the comment list is a header, so the new comment sits at 1.
		assertEquals("我报名参加", ((CommentInfo) adapter.getItem(1)).getContent()); // after the header
		// Builds the row's view from the adapter and taps its delete control; afterwards the count
		// drops to (0) and the server no longer holds a record with that id.
		adapter.getView(1, null, comments).findViewById(R.id.comment_del).performClick();
		waitUntil(() -> "(0)".equals(count.getText().toString()));
		assertEquals(null, record("comments", stored.getString("id")));

		// The title-right button's parent also holds a label reading 分享 (share).
		assertTrue(texts((android.view.View) detail.findViewById(R.id.ib_title_right).getParent()).contains("分享"));
		click(detail, R.id.ib_title_right);
		// OnekeyShare.shares collects each share request as a map, so the last entry is the one
		// just made.
		Map<String, String> share = OnekeyShare.shares.get(OnekeyShare.shares.size() - 1);
		assertEquals("小区公告", share.get("title"));
		assertTrue(share.get("url").endsWith("40002"));
		// The share text joins the community name with the notice title in 《》.
		assertTrue(share.get("text").contains("阳光花园《端午节社区活动报名》"));
	}

	@Test
	public void commentsComeTenAPage() {
		NoticeListActivity list = notices();
		// Submits eleven comments on notice 40001 straight through the logic layer, not the
		// comment screen, to fill more than one page.
		cn.albeza.community.logic.content.CommonLogicApi logic = cn.albeza.platform.base.manager.LogicManager
				.getLogicByClass(cn.albeza.community.logic.content.CommonLogicApi.class);
		for (int i = 1; i <= 11; i++) {
			CommentInfo comment = new CommentInfo();
			comment.setCommentatorId("20002");
			comment.setOwnerId("40001");
			comment.setType("NOTICE");
			comment.setContent("第" + i + "条");
			logic.submitCommentInfo(comment);
		}
		// Submission is asynchronous, so wait until the server holds all eleven; the ownerId set
		// above reaches the server as complaintId.
		waitUntil(() -> server.records("comments").stream().filter(c -> "40001".equals(c.getString("complaintId"))).count() == 11);
		ListView rows = (ListView) list.findViewById(R.id.lv_notice);
		waitUntil(() -> rows.getAdapter() != null && ((android.widget.HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 2);
		// Position 1 opens the second notice, 40001, which now carries the eleven comments.
		rows.performItemClick(null, 1, 1);
		NoticeDetailActivity detail = follow(list, NoticeDetailActivity.class);
		TextView count = (TextView) detail.findViewById(R.id.tv_count);
		waitUntil(() -> "(11)".equals(count.getText().toString()));
		android.widget.HeaderViewListAdapter comments = (android.widget.HeaderViewListAdapter) ((ListView) detail.findViewById(R.id.listview)).getAdapter();
		// Only the first page loads: 11 comments give 10 rows, and the footer fetches the
		// eleventh.
		assertEquals(10, comments.getWrappedAdapter().getCount());
		comments.getView(comments.getCount() - 1, null, null).performClick(); // the load-more footer
		waitUntil(() -> comments.getWrappedAdapter().getCount() == 11);
	}

	@Test
	public void commentStopsAtTwoHundred() {
		login();
		CommentInfo target = new CommentInfo();
		target.setId("40001");
		target.setType("NOTICE");
		android.content.Intent intent = new android.content.Intent();
		// Starts the comment screen directly, with a NOTICE target for 40001 as its extra.
		intent.putExtra("extar_reply", target);
		CommentActivity comment = start(CommentActivity.class, intent);
		// An empty comment is refused with a toast before anything is sent.
		click(comment, R.id.text_action_save_common);
		assertEquals("请输入评论内容", lastToast());
		EditText input = (EditText) comment.findViewById(R.id.input_comment_content);
		// 198 characters plus a five-character string would make 203, but input stops at 200 and
		// the counter reads 0.
		input.append(new String(new char[198]).replace('\0', '字'));
		input.append("多打五个字");
		assertEquals(200, input.getText().length());
		assertEquals("0", ((TextView) comment.findViewById(R.id.text_comment_count)).getText().toString());
		click(comment, R.id.button_clear_content); // 清空 empties the input
		assertEquals("", input.getText().toString());
	}
}
