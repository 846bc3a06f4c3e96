package cn.albeza.community.market;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import cn.albeza.community.AppTestBase;
import cn.albeza.community.R;
import cn.albeza.community.ui.home.MainActivity;

/** Opens the flea market, the houses and the neighbours' forum from the main screen, as a member does. */
public abstract class MarketTestBase extends AppTestBase {

	protected MainActivity main;

	/** Logs in, opens the main screen (Home tab), taps the icon and opens the screen it starts. */
	protected <T extends Activity> T openFromHome(int icon, Class<T> screen) {
		login();
		main = start(MainActivity.class);
		waitUntil(() -> main.findViewById(icon) != null);
		click(main, icon);
		return follow(main, screen);
	}

	/** The screen's own adapter of a list (without header/footer). */
	protected static ListAdapter items(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** The rows a list shows, -1 while it has none yet. */
	protected static int count(ListView list) {
		return list == null || list.getAdapter() == null ? -1 : items(list).getCount();
	}

	/** A list's row view as its adapter makes it. */
	protected static View row(ListView list, int position) {
		return items(list).getView(position, null, list);
	}

	/** Taps the row-th row of the screen's own adapter (headers counted in). */
	protected static void tapRow(ListView list, int position) {
		int at = position + list.getHeaderViewsCount();
		list.performItemClick(row(list, position), at, list.getAdapter().getItemId(at));
	}

	/** Confirms the dialog on screen (ConfirmDialog). */
	protected static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
	}

	/** Picks the menu dialog's entry. */
	protected static void pickMenu(int entry) {
		ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_menu_list);
		menu.performItemClick(menu.getAdapter().getView(entry, null, menu), entry, entry);
	}

	/** Taps the grid's add cell, picks the gallery and hands back a small picture. */
	protected static void addPicture(Activity screen, AdapterView<?> grid) throws IOException {
		int last = grid.getAdapter().getCount() - 1;
		grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, last);
		pickMenu(1);
		Intent asked = Shadows.shadowOf(screen).getNextStartedActivity();
		File file = File.createTempFile("photo", ".png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
		Shadows.shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	/** The phone number the screen asked the dialer for. */
	protected String dialed(Activity screen) {
		Intent dial = nextStarted(screen);
		org.junit.Assert.assertEquals(Intent.ACTION_DIAL, dial.getAction());
		return dial.getData().getSchemeSpecificPart();
	}
}
