/*
 * Builds ShareInfo records and shows them through ShareSDK's one-key share dialog. The default
 * record takes the app name as both title and text, and uses a single url for the title link, the
 * link and the site link. sendShareInfo sets up the SDK first, copies each field into OnekeyShare,
 * and then opens the dialog.
 */
package cn.albeza.community.utils;

import android.content.Context;

import cn.albeza.community.R;
import cn.albeza.community.logic.model.ShareInfo;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * @Description 分享辅助工具类，经ShareSDK的一键分享发出
 * 
 */
public final class ShareUtils {

	/** 应用下载页 */
	private static final String DEFAULT_SHARE_URL = "http://app.example/wx/near!loadapp.action";

	/**
	 * 
	 * @Description 默认分享内容：应用名及下载页
	 * @param context
	 * @return
	 */
	public static ShareInfo getDefaultShareInfo(final Context context) {
		return getDefaultShareInfo(context, context.getString(R.string.app_name), DEFAULT_SHARE_URL, null);
	}

	/**
	 * The title also serves as the share text, and one url fills all three url fields. imagePath
	 * may be null.
	 */
	public static ShareInfo getDefaultShareInfo(final Context context, final String title, final String url, final String imagePath) {
		final ShareInfo info = new ShareInfo();
		info.setTitle(title);
		info.setText(title);
		info.setTitleUrl(url);
		info.setUrl(url);
		info.setSiteUrl(url);
		info.setImagePath(imagePath);
		return info;
	}

	/**
	 * 
	 * @Description 以对话框形式打开一键分享
	 * @param context
	 * @param info
	 */
	public static void sendShareInfo(final Context context, final ShareInfo info) {
		// The SDK is set up before each share, so a caller does not need to do it first.
		ShareSDK.initSDK(context);
		final OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle(info.getTitle());
		oks.setTitleUrl(info.getTitleUrl());
		oks.setText(info.getText());
		// The image path is passed on only when one is set, so a share with no image leaves it
		// unset.
		if (info.getImagePath() != null) {
			oks.setImagePath(info.getImagePath());
		}
		oks.setUrl(info.getUrl());
		// The site name is always the app name, whatever the record holds.
		oks.setSite(context.getString(R.string.app_name));
		oks.setSiteUrl(info.getSiteUrl());
		oks.setDialogMode();
		oks.show(context);
	}
}
