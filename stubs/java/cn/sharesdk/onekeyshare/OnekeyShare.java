/*
 * Stand-in for cn.sharesdk.onekeyshare.OnekeyShare (ShareSDK is not served by Maven Central).
 * Written from the app's callers: show() sends nothing anywhere; it records the share in
 * OnekeyShare.shares (readable by tests; one map of the values set per share) and reports it
 * done with a toast.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnekeyShare {

	/** Every share shown so far, oldest first. */
	public static final List<Map<String, String>> shares = new ArrayList<Map<String, String>>();

	private final Map<String, String> params = new HashMap<String, String>();

	public void disableSSOWhenAuthorize() {
		params.put("disableSSO", "true");
	}

	public void setDialogMode() {
		params.put("dialogMode", "true");
	}

	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setImagePath(String imagePath) {
		params.put("imagePath", imagePath);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setComment(String comment) {
		params.put("comment", comment);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	public void show(Context context) {
		shares.add(new HashMap<String, String>(params));
		Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
	}
}
