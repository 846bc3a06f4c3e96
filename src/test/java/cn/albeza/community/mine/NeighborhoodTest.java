/*
 * Exercises the neighbourhood grid in three modes: managing one's list from the "mine" tab,
 * switching the default from the main screen's title bar, and a select mode that returns a
 * neighbourhood as a result. Adding goes through the search screen. Because Robolectric does not
 * carry the search screen's result back by itself, returnResult passes it on. The grid helpers
 * read the adapter directly, and the tests compare names, ids and the member's xqId stored on the
 * server.
 */
package cn.albeza.community.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.ui.location.NeighborhoodSearchActivity;
import cn.albeza.community.ui.mine.NeighborhoodActivity;
import cn.albeza.community.ui.property.NeighborhoodBoundActivity;

public class NeighborhoodTest extends MineTestBase {

	/**
	 * Returns -1 before the grid has an adapter, the same way count does, so waits can tell "not
	 * loaded" from "empty".
	 */
	static int tiles(NeighborhoodActivity screen) {
		GridView grid = (GridView) screen.findViewById(R.id.gv_my_neighborhood);
		return grid.getAdapter() == null ? -1 : grid.getAdapter().getCount();
	}

	static void tapTile(NeighborhoodActivity screen, int position) {
		GridView grid = (GridView) screen.findViewById(R.id.gv_my_neighborhood);
		// Clicks the icon inside a tile view built fresh by the adapter, rather than performing an
		// item click on the grid.
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.xiaoquIcon).performClick();
	}

	static String name(NeighborhoodActivity screen, int position) {
		GridView grid = (GridView) screen.findViewById(R.id.gv_my_neighborhood);
		return ((NeighborhoodInfo) grid.getAdapter().getItem(position)).getCommunityName();
	}

	/** Hands the result that screen finished with back to from, as Android would. */
	static void returnResult(Activity from, Activity screen) {
		// The finished screen's own starting intent serves as the request, and its result code and
		// data are delivered to from.
		ShadowActivity shadow = Shadows.shadowOf(screen);
		Shadows.shadowOf(from).receiveResult(screen.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
	}

	@Test
	public void addBindAndSwitchTheDefault() {
		NeighborhoodActivity mine = openFromMine(R.id.frag_mine_neighborhood, NeighborhoodActivity.class);
		// Two tiles show at first, and tile 1 opens the search screen, so the last tile acts as
		// the add entry.
		waitUntil(() -> tiles(mine) == 2);
		assertEquals("阳光花园", name(mine, 0));
		tapTile(mine, 1);
		NeighborhoodSearchActivity search = follow(mine, NeighborhoodSearchActivity.class);
		ListView communities = (ListView) search.findViewById(R.id.listview);
		waitUntil(() -> count(communities) == 2);
		tapRow(communities, 0);
		waitUntil(search::isFinishing);
		returnResult(mine, search);
		// After the result arrives there are three tiles, and the new community sits at index 1,
		// ahead of the add tile.
		waitUntil(() -> tiles(mine) == 3);
		assertEquals("翠湖苑", name(mine, 1));

		// The newly added community is unverified, so tapping it asks to bind a house instead of
		// selecting it.
		tapTile(mine, 1);
		assertEquals("您还未认证该小区，是否现在去绑定房屋?", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_content)).getText().toString());
		confirm();
		NeighborhoodBoundActivity bound = follow(mine, NeighborhoodBoundActivity.class);
		// The bind screen receives the tapped neighbourhood, id 102, which is the one just added.
		assertEquals("102", ((NeighborhoodInfo) bound.getIntent().getSerializableExtra("extra_neighborhood_info")).getId());

		// main was set by openFromMine, and its title text is read after each switch.
		TextView current = (TextView) main.findViewById(R.id.title_layout_neighborhood_text);
		click(main, R.id.title_layout_switch_button);
		NeighborhoodActivity change = follow(main, NeighborhoodActivity.class);
		waitUntil(() -> tiles(change) == 3);
		tapTile(change, 0);
		waitUntil(change::isFinishing);
		// Picking tile 0 finishes the switch screen, updates the title and stores 101 as the
		// member's xqId on the server.
		waitUntil(() -> "阳光花园".equals(current.getText().toString()));
		assertEquals("101", server.records("members").get(0).getString("xqId"));
		click(main, R.id.title_layout_switch_button);
		NeighborhoodActivity again = follow(main, NeighborhoodActivity.class);
		waitUntil(() -> tiles(again) == 3);
		tapTile(again, 1);
		// In the switch screen, tile 1 becomes the default without a bind prompt, and xqId follows
		// to 102.
		waitUntil(() -> "翠湖苑".equals(current.getText().toString()));
		assertEquals("102", server.records("members").get(0).getString("xqId"));
	}

	/** Pass, Property and Park pick a verified neighbourhood: unverified ones are not offered. */
	@Test
	public void selectReturnsAVerifiedNeighbourhood() {
		login();
		// The action extra puts the screen in select mode, and the feature type names the
		// property-payment feature the choice is for.
		Intent intent = new Intent().putExtra("extra_neighborhood_action", GlobalEnums.NeighborhoodActionType.SELECT.getVal())
				.putExtra("extra_key_feature_type_data", GlobalEnums.FeatureType.PAYMENT_PROPERTY.getValue());
		NeighborhoodActivity select = start(NeighborhoodActivity.class, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), NeighborhoodActivity.class));
		// Only one tile shows in select mode, so the single tap below must return neighbourhood
		// 101.
		waitUntil(() -> tiles(select) == 1);
		tapTile(select, 0);
		// The tap sets an OK result that carries the chosen NeighborhoodInfo, without starting
		// another screen.
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(select).getResultCode());
		assertEquals("101", ((NeighborhoodInfo) Shadows.shadowOf(select).getResultIntent().getSerializableExtra("extra_neighborhood_info")).getId());
	}
}
