/*
 * Checks the voucher screen's all and unused tabs, and the points screen's balance and history.
 * fragmentList finds a tab's list by fragment tag and view id, and FavoriteTest uses it too.
 */
package cn.albeza.community.mine;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import cn.albeza.community.R;
import cn.albeza.community.ui.mine.ChitActivity;
import cn.albeza.community.ui.mine.PointActivity;

public class ChitPointTest extends MineTestBase {

	static ListView fragmentList(FragmentActivity screen, String tag, int id) {
		// There are no null checks: the fragment and its view must exist when this is called.
		return (ListView) screen.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(id);
	}

	static int count(FragmentActivity screen, String tag, int id) {
		ListView list = fragmentList(screen, tag, id);
		return count(list);
	}

	@Test
	public void vouchersAllAndUnused() {
		ChitActivity chits = openFromMine(R.id.frag_mine_cash_coupon, ChitActivity.class);
		waitUntil(() -> count(chits, "fragment-tab-all_chit", R.id.chit_list_view) == 2);
		((ViewPager) chits.findViewById(R.id.pager_container)).setCurrentItem(1);
		waitUntil(() -> count(chits, "fragment-tab-unused_chit", R.id.chit_list_view) == 1);
		ListView unused = fragmentList(chits, "fragment-tab-unused_chit", R.id.chit_list_view);
		assertEquals("邻家便利店满50减5", ((TextView) row(unused, 0).findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void pointsBalanceAndHistory() {
		PointActivity points = openFromMine(R.id.frag_mine_points_layout, PointActivity.class);
		TextView balance = (TextView) points.findViewById(R.id.tv_pollen_count);
		waitUntil(() -> "120".equals(balance.getText().toString()));
		ListView list = (ListView) points.findViewById(R.id.lv_content);
		// The history is counted once, after the balance has appeared. It is read through items,
		// which needs the adapter to be set.
		assertEquals(2, items(list).getCount());
	}
}
