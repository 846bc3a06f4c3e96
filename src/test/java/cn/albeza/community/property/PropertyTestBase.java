package cn.albeza.community.property;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import cn.albeza.community.AppTestBase;
import cn.albeza.community.R;
import cn.albeza.community.logic.model.MenuItemInfo;

/** Taps in the app's menu and confirm dialogs, and picks a picture from the gallery. */
abstract class PropertyTestBase extends AppTestBase {

	/** The stored record of the table with that id. */
	protected com.alibaba.fastjson.JSONObject record(String table, String id) {
		return server.records(table).stream().filter(r -> id.equals(r.getString("id"))).findFirst().orElse(null);
	}

	/** The seeded member's binding to community 101 (stubs/server/data.json). */
	protected com.alibaba.fastjson.JSONObject binding() {
		return record("bindings", "30001");
	}

	/** The record the stand-in stored last in the table. */
	protected com.alibaba.fastjson.JSONObject last(String table) {
		java.util.List<com.alibaba.fastjson.JSONObject> rows = server.records(table);
		return rows.get(rows.size() - 1);
	}

	/** The ids of the uploaded files a stored record names (its fileId), each found among the files. */
	protected java.util.List<String> files(com.alibaba.fastjson.JSONObject record) {
		java.util.List<String> ids = new java.util.ArrayList<String>();
		for (String id : String.valueOf(record.get("fileId")).replaceAll("[\\[\\]\" ]", "").split(",")) {
			if (!id.isEmpty() && !"null".equals(id)) {
				org.junit.Assert.assertTrue("no file " + id, server.records("files").stream().anyMatch(f -> id.equals(f.getString("id"))));
				ids.add(id);
			}
		}
		return ids;
	}

	/** Waits for a menu dialog holding the text and taps that row (other dialogs, e.g. an upgrade prompt, may show too). */
	protected void pickMenu(String text) {
		final ListView[] list = new ListView[1];
		final int[] row = {-1};
		waitUntil(() -> {
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				ListView menu = dialog.isShowing() ? (ListView) dialog.findViewById(R.id.dialog_menu_list) : null;
				for (int i = 0; menu != null && i < menu.getAdapter().getCount(); i++) {
					if (text.equals(((MenuItemInfo) menu.getAdapter().getItem(i)).getMenuText())) {
						list[0] = menu;
						row[0] = i;
					}
				}
			}
			return row[0] >= 0;
		});
		list[0].performItemClick(null, row[0], row[0]);
	}

	/** Waits for a shown dialog with that message. */
	protected Dialog shown(String message) {
		final Dialog[] found = new Dialog[1];
		waitUntil(() -> {
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				TextView content = dialog.isShowing() ? (TextView) dialog.findViewById(R.id.dialog_confirm_content) : null;
				if (content != null && message.equals(content.getText().toString())) {
					found[0] = dialog;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Taps the confirm (or the only) button of the shown dialog with that message. */
	protected void confirm(String message) {
		shown(message).findViewById(R.id.dialog_confirm_btn).performClick();
	}

	/** Taps the grid's cell, picks "from the gallery" and answers with a new picture file. */
	protected void pickPhoto(Activity screen, int gridId, int cell) throws IOException {
		AdapterView<?> grid = (AdapterView<?>) screen.findViewById(gridId);
		grid.performItemClick(grid.getChildAt(cell), cell, cell);
		pickMenu(screen.getString(R.string.get_picture_gallery));
		Intent asked = Shadows.shadowOf(screen).getNextStartedActivity();
		File file = File.createTempFile("photo", ".png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
		Shadows.shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}
}
