/*
 * Robolectric test of the neighbor tab: topic paging, refresh, opening a topic and the three
 * entries under the list. Adapter counts include one header and one footer row, so a page of 10
 * topics gives 12.
 */
package cn.albeza.community.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;

import cn.albeza.community.AppTestBase;
import cn.albeza.community.R;
import cn.albeza.community.logic.api.neighbor.data.model.NeighborInfo;
import cn.albeza.community.ui.home.MainActivity;
import cn.albeza.community.ui.neighbor.MyCommentListActivity;
import cn.albeza.community.ui.neighbor.MyTopicListActivity;
import cn.albeza.community.ui.neighbor.NewTopicActivity;
import cn.albeza.community.ui.neighbor.TopicDetailActivity;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class NeighborFragmentTest extends AppTestBase {

	@Test
	public void pagesTheTopicsAndOpensTheEntries() {
		login();
		MainActivity main = start(MainActivity.class);
		click(main, R.id.main_layout_neighbor_radio);
		waitUntil(() -> main.findViewById(R.id.frag_neighbor_listview) != null);
		ListView list = (ListView) main.findViewById(R.id.frag_neighbor_listview);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 10 + 1);
		list.setSelection(list.getCount() - 1);
		// The second page adds one topic: 1 + 11 + 1 = 13.
		waitUntil(() -> list.getAdapter().getCount() == 1 + 11 + 1);
		list.setSelection(0); // a pull starts at the top, where the load-more footer is out of sight
		waitUntil(() -> list.getFirstVisiblePosition() == 0);
		pullToRefresh((PtrFrameLayout) main.findViewById(R.id.frag_neighbor_refresh_layout));
		// A refresh goes back to the first page.
		waitUntil(() -> list.getAdapter().getCount() == 1 + 10 + 1);

		// Position 1 is the first topic, just after the header.
		list.performItemClick(null, 1, 0);
		Intent topic = nextStarted(main);
		assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals("谁家有梯子可以借用一下", ((NeighborInfo) topic.getSerializableExtra("extar_item_topic_detail_info")).getTitle());
		// Each row pairs an entry's view id with the activity a tap must start.
		Object[][] entries = {{R.id.lay_neighbor_detail_topic, MyTopicListActivity.class},
				{R.id.lay_neighbor_detail_comment, MyCommentListActivity.class},
				{R.id.lay_neighbor_detail_newtopic, NewTopicActivity.class}};
		for (Object[] entry : entries) {
			click(main, (Integer) entry[0]);
			assertEquals(((Class<?>) entry[1]).getName(), nextStarted(main).getComponent().getClassName());
		}
	}
}
