/*
 * Turns a tap anywhere on a photo into message 268435464 on the adapter's handler, which the
 * viewer activity handles by closing.
 */
package cn.albeza.community.ui.common;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;

final class ImageTapListener implements OnPhotoTapListener {
    final ImageBrowseAdapter adapter;

    ImageTapListener(ImageBrowseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onPhotoTap(View view, float x, float y) {
        adapter.handler.sendEmptyMessage(268435464);
    }
}
