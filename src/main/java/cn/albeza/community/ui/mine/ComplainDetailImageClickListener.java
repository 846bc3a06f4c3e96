/*
 * Opens the large-image browser for a complaint's attached pictures. A tap on an item passes the
 * held image list and the tapped position to ImageUtils.browserBigImage.
 */
package cn.albeza.community.ui.mine;

import android.view.View;
import android.widget.AdapterView;

import cn.albeza.community.utils.ImageUtils;

import java.util.List;

/**
 * 我的投诉详情页面的图片点击监听器
 */
final class ComplainDetailImageClickListener implements AdapterView.OnItemClickListener {

    final ComplainDetailActivity activity;

    private final List imageList;

    /** 构造函数 */
    ComplainDetailImageClickListener(ComplainDetailActivity activity, List imageList) {
        this.activity = activity;
        this.imageList = imageList;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position is used directly as the index into imageList, so the list must be
        // in the same order as the items shown.
        ImageUtils.browserBigImage(activity, imageList, position);
    }

}
