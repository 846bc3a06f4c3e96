/*
 * Exercises the neighbours' tab: searching topics, posting a topic through its checks, listing
 * one's own topics and comments, and a topic's detail with photos, flowers and comments.
 * openNeighbors logs in with a given phone, starts the main screen, switches to the tab and waits
 * for topics, and entry opens a screen from a control on that main screen. Server records for
 * activities, flowers and comments confirm each change.
 */
package cn.albeza.community.neighbor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Shadows;

import cn.albeza.community.R;
import cn.albeza.community.market.MarketTestBase;
import cn.albeza.community.ui.common.BrowseImageActivity;
import cn.albeza.community.ui.common.BrowseProtocolActivity;
import cn.albeza.community.ui.home.MainActivity;
import cn.albeza.community.ui.neighbor.MyCommentListActivity;
import cn.albeza.community.ui.neighbor.MyTopicListActivity;
import cn.albeza.community.ui.neighbor.NeighborSearchActivity;
import cn.albeza.community.ui.neighbor.NewTopicActivity;
import cn.albeza.community.ui.neighbor.TopicDetailActivity;
import cn.albeza.community.ui.property.CommentActivity;

public class NeighborForumTest extends MarketTestBase {

	/** Logs in, opens the neighbours' tab and waits for its topics. */
	private ListView openNeighbors() {
		// Logs in as the base class's PHONE member.
		return openNeighbors(PHONE);
	}

	private ListView openNeighbors(String phone) {
		login(phone);
		main = start(MainActivity.class);
		click(main, R.id.main_layout_neighbor_radio);
		// count is -1 before the adapter exists, so "> 0" waits until at least one topic has
		// loaded.
		waitUntil(() -> count((ListView) main.findViewById(R.id.frag_neighbor_listview)) > 0);
		return (ListView) main.findViewById(R.id.frag_neighbor_listview);
	}

	/**
	 * The id must belong to the main screen, because that is where the click happens and where the
	 * next screen is followed from.
	 */
	private <T extends Activity> T entry(int id, Class<T> screen) {
		click(main, id);
		return follow(main, screen);
	}

	@Test
	public void searchesTopicsByTitle() {
		openNeighbors();
		NeighborSearchActivity search = entry(R.id.setting_title_logout_button, NeighborSearchActivity.class);
		assertTrue(texts((android.view.View) search.findViewById(R.id.backButton).getParent()).contains("返回"));
		ListView list = (ListView) search.findViewById(R.id.searchListView);
		EditText input = (EditText) search.findViewById(R.id.searchInput);
		input.setText("跑步");
		// Fires the keyboard's search action, which is what submits the query.
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitUntil(() -> count(list) == 1);
		assertEquals("周末一起去奥森跑步吗", ((TextView) row(list, 0).findViewById(R.id.imag_type)).getText().toString());
		assertEquals("#邻里闲聊#", ((TextView) row(list, 0).findViewById(R.id.floor)).getText().toString());
		// an edit not yet submitted is not what a refresh searches
		Object shown = items(list).getItem(0);
		input.setText("梯子");
		pullToRefresh((in.srain.cube.views.ptr.PtrFrameLayout) search.findViewById(R.id.refreshLayout));
		// The refresh counts as done once the row count changes or row 0 becomes a different
		// object.
		waitUntil(() -> count(list) != 1 || items(list).getItem(0) != shown);
		assertEquals(1, count(list));
		assertEquals("周末一起去奥森跑步吗", ((TextView) row(list, 0).findViewById(R.id.imag_type)).getText().toString());
		tapRow(list, 0);
		// The result row opens the topic detail.
		assertEquals(TopicDetailActivity.class.getName(), nextStarted(search).getComponent().getClassName());
	}

	@Test
	public void postsATopicAndTheTabRefreshes() throws Exception {
		ListView topics = openNeighbors();
		NewTopicActivity topic = entry(R.id.lay_neighbor_detail_newtopic, NewTopicActivity.class);
		click(topic, R.id.tv_agree);
		assertEquals(BrowseProtocolActivity.class.getName(), nextStarted(topic).getComponent().getClassName());
		click(topic, R.id.btn_topic_type);
		waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_menu_list) != null);
		// Menu entry 1 sets the topic type label checked below.
		pickMenu(1);
		assertEquals("求助", ((TextView) topic.findViewById(R.id.tv_topic_type)).getText().toString());
		GridView photos = (GridView) topic.findViewById(R.id.image_gv);
		addPicture(topic, photos);
		addPicture(topic, photos);
		// Long-pressing picture 0 and confirming removes one of the two pictures.
		photos.getOnItemLongClickListener().onItemLongClick(photos, null, 0, 0);
		confirm();
		// Two cells remain while the saved topic carries one file id, so the grid holds one cell
		// beyond its pictures.
		assertEquals(2, photos.getAdapter().getCount());
		type(topic, R.id.new_title_et, "谁有多余的花盆");
		type(topic, R.id.new_content_et, "想种点薄荷，求两个花盆");
		((CheckBox) topic.findViewById(R.id.cb_agree)).setChecked(true);
		click(topic, R.id.btn_commit);
		waitUntil(() -> "恭喜你!发表成功".equals(lastToast()));
		// The new topic is found on the server by its title, and get() fails the test if it was
		// never stored.
		JSONObject saved = server.records("activities").stream().filter(a -> "谁有多余的花盆".equals(a.getString("title"))).findFirst().get();
		assertEquals("1", saved.getString("type"));
		assertEquals("2", saved.getString("activityType"));
		assertEquals("20001", saved.getString("memberid"));
		assertEquals(1, saved.getString("fileId").split(",").length);
		// The refreshed tab shows the new topic at position 1.
		waitUntil(() -> "谁有多余的花盆".equals(((cn.albeza.community.logic.api.neighbor.data.model.NeighborInfo) topics.getItemAtPosition(1)).getTitle()));
	}

	@Test
	public void aTopicNeedsAgreementAPhotoAndATitle() throws Exception {
		openNeighbors();
		NewTopicActivity topic = entry(R.id.lay_neighbor_detail_newtopic, NewTopicActivity.class);
		// Each fix uncovers the next refusal in order: agreement, then a picture, then the topic
		// type, then the title.
		click(topic, R.id.btn_commit);
		assertEquals("请勾选我已经阅读并同意邻里圈发帖规则", lastToast());
		((CheckBox) topic.findViewById(R.id.cb_agree)).setChecked(true);
		click(topic, R.id.btn_commit);
		assertEquals("至少选择一张图片", lastToast());
		addPicture(topic, (GridView) topic.findViewById(R.id.image_gv));
		click(topic, R.id.btn_commit);
		assertEquals("请选择话题类型", lastToast());
		click(topic, R.id.btn_topic_type);
		waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_menu_list) != null);
		pickMenu(0);
		click(topic, R.id.btn_commit);
		assertEquals("请输入标题", lastToast());
	}

	@Test
	public void myTopicsListAndOpen() {
		openNeighbors();
		MyTopicListActivity mine = entry(R.id.lay_neighbor_detail_topic, MyTopicListActivity.class);
		assertTrue(texts((android.view.View) mine.findViewById(R.id.backButton).getParent()).contains("返回"));
		ListView list = (ListView) mine.findViewById(R.id.topicListView);
		waitUntil(() -> count(list) == 1);
		assertEquals("家里换灯泡需要梯子，用完马上还，谢谢！", ((TextView) row(list, 0).findViewById(R.id.neigh_content)).getText().toString());
		assertEquals("#求助#", ((TextView) row(list, 0).findViewById(R.id.floor)).getText().toString());
		tapRow(list, 0);
		assertEquals(TopicDetailActivity.class.getName(), nextStarted(mine).getComponent().getClassName());
	}

	@Test
	public void myCommentsList() {
		openNeighbors();
		MyCommentListActivity mine = entry(R.id.lay_neighbor_detail_comment, MyCommentListActivity.class);
		assertTrue(texts((android.view.View) mine.findViewById(R.id.backButton).getParent()).contains("返回"));
		ListView list = (ListView) mine.findViewById(R.id.listView);
		waitUntil(() -> count(list) == 1);
		assertTrue(texts(row(list, 0)).contains("算我一个！"));
	}

	@Test
	public void topicDetailShowsPhotosGivesAFlowerAndTakesAComment() {
		// 李阿姨 (13911112222) has given no flower yet
		ListView topics = openNeighbors("13911112222");
		// Selecting the last item loads more topics, and the wait expects 11 in total.
		topics.setSelection(topics.getCount() - 1);
		waitUntil(() -> count(topics) == 11);
		// at stays -1 if no topic matches. If several match, the last one wins.
		int at = -1;
		for (int i = 0; i < topics.getAdapter().getCount(); i++) {
			Object item = topics.getItemAtPosition(i);
			if (item instanceof cn.albeza.community.logic.api.neighbor.data.model.NeighborInfo
					&& "周末一起去奥森跑步吗".equals(((cn.albeza.community.logic.api.neighbor.data.model.NeighborInfo) item).getTitle())) {
				at = i;
			}
		}
		topics.performItemClick(null, at, 0);
		TopicDetailActivity detail = follow(main, TopicDetailActivity.class);
		assertTrue(texts((android.view.View) detail.findViewById(R.id.iv_left).getParent()).contains("返回"));
		ListView comments = (ListView) detail.findViewById(R.id.comment_listView);
		waitUntil(() -> count(comments) == 1);
		TextView flowers = (TextView) detail.findViewById(R.id.tv_flower);
		TextView commentCount = (TextView) detail.findViewById(R.id.tv_comment);
		assertEquals("1", flowers.getText().toString());
		assertEquals("1", commentCount.getText().toString());
		GridView photos = (GridView) detail.findViewById(R.id.gridView);
		assertEquals(1, photos.getAdapter().getCount());
		photos.getAdapter().getView(0, null, photos).findViewById(R.id.img_view).performClick();
		assertEquals(BrowseImageActivity.class.getName(), nextStarted(detail).getComponent().getClassName());

		click(detail, R.id.flower_layout);
		// The server already held one flower, so a second record means this member's flower was
		// stored.
		waitUntil(() -> server.records("flowers").size() == 2);
		waitUntil(() -> "2".equals(flowers.getText().toString()));
		// a second flower is refused
		click(detail, R.id.flower_layout);
		waitUntil(() -> "您已经送过花了".equals(lastToast()));
		assertEquals("2", flowers.getText().toString());

		click(detail, R.id.comment_layout);
		CommentActivity write = follow(detail, CommentActivity.class);
		type(write, R.id.input_comment_content, "我也去！");
		click(write, R.id.text_action_save_common);
		waitUntil(write::isFinishing);
		// Robolectric does not deliver the comment screen's result, so an OK result is handed back
		// by hand, and the detail screen reloads its comments.
		Shadows.shadowOf(detail).receiveResult(new Intent(detail, CommentActivity.class), Activity.RESULT_OK, null);
		waitUntil(() -> count(comments) == 2);
		assertEquals("2", commentCount.getText().toString());
		assertTrue(texts(row(comments, 0)).contains("我也去！"));
		// The new comment is row 0 and can be deleted. Afterwards both the count and the server
		// drop it.
		row(comments, 0).findViewById(R.id.delete).performClick();
		waitUntil(() -> count(comments) == 1);
		assertEquals("1", commentCount.getText().toString());
		assertFalse(server.records("comments").stream().anyMatch(c -> "我也去！".equals(c.getString("content"))));
	}
}
