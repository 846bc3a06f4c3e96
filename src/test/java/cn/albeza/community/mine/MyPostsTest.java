/*
 * Covers the member's own flea-market and rental posts and the comments left on them. Each list
 * loads from the test server, and tapping a row opens its detail screen. A long press followed by
 * the confirm dialog deletes the post. stored then proves the server dropped the record, not just
 * the list row.
 */
package cn.albeza.community.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import cn.albeza.community.R;
import cn.albeza.community.ui.market.FleaMarketCommentListActivity;
import cn.albeza.community.ui.market.FleaMarketGoodsDetailActivity;
import cn.albeza.community.ui.market.RentHouseDetaliActivity;
import cn.albeza.community.ui.mine.MyFleaMarketActivity;
import cn.albeza.community.ui.mine.MyRentHouseActivity;
import cn.albeza.community.ui.mine.MyRenthouseNewsActivity;

public class MyPostsTest extends MineTestBase {

	/**
	 * Returns true while any record in the table still carries this id, which is how each test
	 * checks that a deletion reached the server.
	 */
	boolean stored(String table, String id) {
		return server.records(table).stream().anyMatch(r -> id.equals(r.getString("id")));
	}

	@Test
	public void myFleaMarketOpensCommentsAndDeletesByLongPress() {
		MyFleaMarketActivity flea = openFromMine(R.id.frag_mine_flea_market, MyFleaMarketActivity.class);
		ListView list = (ListView) flea.findViewById(R.id.flea_market_list);
		waitUntil(() -> count(list) == 1);
		assertEquals("闲置电饭煲", ((TextView) row(list, 0).findViewById(R.id.txt_name)).getText().toString());
		tapRow(list, 0);
		follow(flea, FleaMarketGoodsDetailActivity.class);
		// texts reads the labels beside the title bar's right button, so this checks that button
		// is the news entry before clicking it.
		org.junit.Assert.assertTrue(texts((View) flea.findViewById(R.id.titlebar_right_button).getParent()).contains("消息"));
		click(flea, R.id.titlebar_right_button);
		follow(flea, FleaMarketCommentListActivity.class);

		// Calls the long-click listener directly with a fresh row-0 view, position 0 and id 0, as
		// a long press would.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
		confirm();
		// The count reaches 0, not -1, because the adapter stays set after the last row goes.
		waitUntil(() -> count(list) == 0);
		assertFalse(stored("activities", "60031"));
	}

	@Test
	public void myRentHouseOpensAndDeletesByLongPress() {
		MyRentHouseActivity houses = openFromMine(R.id.frag_mine_rent_house, MyRentHouseActivity.class);
		ListView list = (ListView) houses.findViewById(R.id.lv_rent_house);
		waitUntil(() -> count(list) == 1);
		tapRow(list, 0);
		follow(houses, RentHouseDetaliActivity.class);

		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
		confirm();
		waitUntil(() -> count(list) == 0);
		assertFalse(stored("activities", "60032"));
	}

	@Test
	public void houseNewsListsAndDeletesMyComment() {
		MyRentHouseActivity houses = openFromMine(R.id.frag_mine_rent_house, MyRentHouseActivity.class);
		// The news entry is checked by the label shown beside it before it is clicked.
		org.junit.Assert.assertTrue(texts((View) houses.findViewById(R.id.actionbar_news).getParent()).contains("消息"));
		click(houses, R.id.actionbar_news);
		MyRenthouseNewsActivity news = follow(houses, MyRenthouseNewsActivity.class);
		ListView list = (ListView) news.findViewById(R.id.data_view);
		waitUntil(() -> count(list) == 2); // the comments on my posts, a neighbour's too
		assertEquals("还在，欢迎看房", ((TextView) row(list, 0).findViewById(R.id.tv_neighbor_comment_detail)).getText().toString());
		// Row 1's delete control is gone, so only row 0 can be deleted here.
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_item_delete).getVisibility());
		// This delete sends straight away, with no confirm dialog, unlike the long-press deletions
		// above.
		row(list, 0).findViewById(R.id.tv_item_delete).performClick();
		waitUntil(() -> count(list) == 1);
		assertFalse(stored("comments", "61023"));
	}
}
