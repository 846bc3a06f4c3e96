/*
 * Bridges taps in a comment's photo grid to the full-size image browser. The adapter creates one
 * per comment row, holding that row's image list. Only action code 16389 opens the browser,
 * starting at the tapped position in the owner's context; other codes are ignored.
 */
package cn.albeza.community.ui.life.adapter;

import android.view.View;

import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 附图点击的回调 <br>
 * <br>
 */
final class CommentImageClickCallback implements ItemActionListener {
    final GoodsCommentAdapter owner;
    private final ArrayList images;

    CommentImageClickCallback(final GoodsCommentAdapter gcAdapter, final ArrayList images) {
        this.owner = gcAdapter;
        this.images = images;
    }

    @Override
    public void doItemAcion(final View acionView, final int actionCode, final int position, final Object extraData) {
        switch (actionCode) {
            case 16389:
                ImageUtils.browserBigImage(owner.context, images, position);
                break;
            default:
                break;
        }
    }
}
