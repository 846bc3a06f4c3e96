/*
 * Checks the community picker for two kinds of member. One has no community yet; he filters the
 * list by typing, and the community he taps becomes current and comes back at his next login. The
 * other is bound to all three communities; his add tile leads to a picker showing the message that
 * no communities are available. Both tests read UserSession and the server's records as well as
 * the screens.
 */
package cn.albeza.community.location;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import cn.albeza.community.AppTestBase;
import cn.albeza.community.R;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.property.PropertyService;
import cn.albeza.community.logic.user.UserService;
import cn.albeza.community.ui.home.MainActivity;
import cn.albeza.community.ui.location.NeighborhoodSearchActivity;
import cn.albeza.community.ui.mine.NeighborhoodActivity;
import cn.albeza.platform.base.manager.LogicManager;
import cn.albeza.platform.util.Md5Utils;

public class NeighborhoodSearchTest extends AppTestBase {

	/**
	 * This logs in a second account directly through UserService with the shared password's MD5
	 * and does not wait; callers wait on UserSession themselves.
	 */
	private static void login13700137000() {
		LogicManager.getLogicByClass(UserService.class).login("13700137000", Md5Utils.getMD5String(PASSWORD), "shengshijia");
	}

	@Test
	public void filtersByNameAndMakesTheTappedOneTheDefault() {
		// a member who has chosen no community yet, as LoginActivity sends him here
		login13700137000();
		waitUntil(() -> UserSession.getInstance().isLogined());
		NeighborhoodSearchActivity search = start(NeighborhoodSearchActivity.class);
		ListView list = (ListView) search.findViewById(R.id.listview);
		// The adapter arrives after loading, so it is null-checked before the three communities
		// are counted.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		type(search, R.id.search_edit, "翠湖");
		// Typing filters the list at once: the count is checked without waiting.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("翠湖苑", ((NeighborhoodInfo) list.getAdapter().getItem(0)).getCommunityName());
		list.performItemClick(null, 0, 0);
		MainActivity main = follow(search, MainActivity.class);
		assertEquals("翠湖苑", ((TextView) main.findViewById(R.id.title_layout_neighborhood_text)).getText().toString());
		// the stand-in keeps it: the next login brings it back
		UserSession.getInstance().saveUserInfo(null);
		login13700137000();
		waitUntil(() -> UserSession.getInstance().getUserInfo() != null);
		assertEquals("102", UserSession.getInstance().getCurNeighborhoodInfo().getId());
	}

	@Test
	public void aMemberOfEveryCommunityIsToldThereIsNoOther() {
		login(); // 阳光花园 is his; he adds the other two
		// Existing bindings are counted first, so the wait looks for exactly two new ones,
		// whatever records were there before.
		int bindings = server.records("bindings").size();
		PropertyService logic = LogicManager.getLogicByClass(PropertyService.class);
		logic.addNeighborhood(UserSession.getInstance().getUserID(), "102");
		logic.addNeighborhood(UserSession.getInstance().getUserID(), "103");
		waitUntil(() -> server.records("bindings").size() == bindings + 2);
		NeighborhoodActivity mine = start(NeighborhoodActivity.class);
		GridView grid = (GridView) mine.findViewById(R.id.gv_my_neighborhood);
		// The grid shows three communities plus one more tile.
		waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
		grid.getAdapter().getView(3, null, grid).findViewById(R.id.xiaoquIcon).performClick(); // the add tile
		NeighborhoodSearchActivity search = follow(mine, NeighborhoodSearchActivity.class);
		waitUntil(() -> texts(search.findViewById(R.id.status_view)).contains("该城市暂无小区信息!"));
	}
}
