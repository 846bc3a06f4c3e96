/*
 * Handles clicks on a completed complaint's close text. It keeps the adapter, position and item
 * captured at bind time and, if the adapter's callback is set when clicked, forwards the view, a
 * fixed action code, the position and the item to it.
 */
package cn.albeza.community.ui.mine.adapter;

import android.view.View;

import cn.albeza.community.logic.api.property.data.model.ComplainInfo;

final class ComplainClickListener implements View.OnClickListener {
    private final ComplainInfo item;
    private final int position;
    final ComplainAdapter adapter;

    ComplainClickListener(ComplainAdapter complainAdapter, int position, ComplainInfo info) {
        this.adapter = complainAdapter;
        this.position = position;
        this.item = info;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.callback != null) {
            // action code passed to the item callback
            this.adapter.callback.doItemAcion(view, 16388, this.position, item);
        }
    }
}
