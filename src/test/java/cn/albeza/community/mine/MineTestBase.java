package cn.albeza.community.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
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

/** Opens the "mine" tab's entries as a logged-in member does. */
abstract class MineTestBase extends AppTestBase {

	MainActivity main;

	/** Logs in, opens the main screen on its "mine" tab, taps the entry and opens the screen it starts. */
	<T extends Activity> T openFromMine(int entry, Class<T> screen) {
		login();
		main = start(MainActivity.class);
		click(main, R.id.main_layout_mine_radio);
		waitUntil(() -> main.findViewById(entry) != null);
		click(main, entry);
		return follow(main, screen);
	}

	/** The screen's own adapter of a list (without the load-more footer). */
	static ListAdapter items(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** The rows a list shows, -1 while it has no adapter yet. */
	static int count(ListView list) {
		return list == null || list.getAdapter() == null ? -1 : items(list).getCount();
	}

	/** A list's row view as its adapter makes it (its buttons call back into the screen). */
	static View row(ListView list, int position) {
		return items(list).getView(position, null, list);
	}

	/** The screen that from asked to start next (not started here). */
	Intent next(Activity from) {
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Confirms the dialog on screen (ConfirmDialog). */
	static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
	}

	/** Picks the gallery in the picture menu on screen and hands back a small picture. */
	static void pickGalleryPicture(Activity screen) throws IOException {
		ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_menu_list);
		menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
		Intent asked = Shadows.shadowOf(screen).getNextStartedActivity();
		File file = File.createTempFile("photo", ".png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
		Shadows.shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	static void tapRow(ListView list, int position) {
		list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
	}
}
