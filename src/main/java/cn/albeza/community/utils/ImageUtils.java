/*
 * Shows ImageInfo pictures in an ImageView through the shared ImageLoaderManager and opens
 * BrowseImageActivity on a picture list. It also converts between URL strings, ImageInfo lists and
 * comma-joined cloud id strings. The display helpers do nothing when the ImageView is null. They
 * load from the network only when the ImageInfo has a non-empty cloud thumbnail URL, and otherwise
 * fall back to a default.
 */
package cn.albeza.community.utils;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import cn.albeza.community.R;
import cn.albeza.community.logic.image.ImageLoaderManager;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.ui.common.BrowseImageActivity;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description 图片辅助工具类
 * 
 */
public final class ImageUtils {

	/**
	 * 
	 * @Description 展示图片
	 * @param info
	 * @param iv
	 */
	public static void displayImage(final ImageView iv, final ImageInfo info) {
		if (iv != null) {
			if (info != null && StringUtils.isNotEmpty(info.getCloudThumbnailUrl())) {
				ImageLoaderManager.getInstance().displayImage(iv, info.getCloudThumbnailUrl());
			} else {
				// With no usable URL, the loader's one-argument overload is called rather than
				// leaving the view as it was.
				ImageLoaderManager.getInstance().displayImage(iv);
			}
		}
	}

	/**
	 * 
	 * @Description 使用默认广告图展示图片
	 * @param iv
	 * @param info
	 */
	public static void displayAdvertImage(final ImageView iv, final ImageInfo info) {
		final int defId = R.drawable.ic_advert_default_height;
		// One drawable serves as both the loading placeholder and the failure image.
		final int failId = R.drawable.ic_advert_default_height;
		displayAdvertImage(iv, info, defId, failId);
	}

	/**
	 * 
	 * @Description 展示图片
	 * @param iv 要展示图片的imageView
	 * @param info
	 * @param defId
	 * @param failId
	 */
	public static void displayAdvertImage(final ImageView iv, final ImageInfo info, final int defId, final int failId) {
		if (iv != null) {
			if (info != null && StringUtils.isNotEmpty(info.getCloudThumbnailUrl())) {
				final DisplayImageOptions options = ImageLoaderManager.buildOption(defId, failId);
				ImageLoaderManager.getInstance().displayImage(iv, info.getCloudThumbnailUrl(), options);
			} else {
				// Without a URL the loader is bypassed and defId is set directly, so defId also
				// acts as the empty-state image.
				iv.setImageResource(defId);
			}
		}
	}

	/**
	 * 
	 * @Description 使用大图浏览对话框查看大图列表
	 * @param context
	 * @param pics
	 * @param selectedIndex
	 */
	public static void browserBigImage(final Context context, final List<ImageInfo> pics, final int selectedIndex) {
		if (CollectionUtils.isNotEmpty(pics)) {
			final Bundle bundle = new Bundle();
			// The cast requires pics to be a java.util.ArrayList at runtime; any other List
			// implementation fails here with ClassCastException.
			bundle.putSerializable("extra_browse_picture_info", (ArrayList<ImageInfo>) pics);
			// selectedIndex is passed on as given, with no bounds check here.
			bundle.putInt("extra_browse_picture_position", selectedIndex);
			KeyboardUtils.openActivity(context, BrowseImageActivity.class, bundle);
		}
	}

	/**
	 * 
	 * @Description 基于图片url字符串创建图片信息对象
	 * @param imgUrl
	 * @return
	 */
	public static ImageInfo makeImgInfo(final String imgUrl) {
		return StringUtils.isNotEmpty(imgUrl) ? new ImageInfo(imgUrl) : null;
	}

	/**
	 * 
	 * @Description 根据给定带云端url的图片列表解析出图片在服务器的id
	 * @param pictures
	 * @return
	 */
	public static String getImgIdList(final List<ImageInfo> pictures) {
		final StringBuffer buffer = new StringBuffer();
		if (CollectionUtils.isNotEmpty(pictures)) {
			for (int i = 0; i < pictures.size(); i++) {
				final ImageInfo imgInfo = pictures.get(i);
				// A comma goes between ids only, never after the last one: cloud ids 11, 12 and 13
				// give "11,12,13". A null or empty list gives an empty string.
				buffer.append((i != (pictures.size() - 1)) ? (imgInfo.getCloudId() + ",") : imgInfo.getCloudId());
			}
		}
		return buffer.toString();
	}

	/**
	 * 
	 * @Description 基于图片url字符串创建ImageInfo列表
	 * @param strList
	 * @return
	 */
	public static List<ImageInfo> getImgInfoList(final List<String> strList) {
		List<ImageInfo> imgList = null;
		// Null or empty input returns null, not an empty list. Empty strings are skipped, so the
		// result may be empty and its indexes need not match strList.
		if (CollectionUtils.isNotEmpty(strList)) {
			imgList = new ArrayList<ImageInfo>();
			for (String imgStr : strList) {
				if(StringUtils.isNotEmpty(imgStr)) {
					imgList.add(new ImageInfo(imgStr));
				}
			}
		}
		return imgList;
	}

	/**
	 * 
	 * @Description 将图片信息数组转为列表
	 * @param pictures
	 * @return
	 */
	public static List<ImageInfo> getImgInfoList(final ImageInfo... pictures) {
		// Arrays.asList returns a fixed-size list backed by the varargs array, so add and remove
		// throw UnsupportedOperationException.
		return Arrays.asList(pictures);
	}

}
