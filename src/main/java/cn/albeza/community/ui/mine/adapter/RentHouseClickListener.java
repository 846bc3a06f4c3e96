/*
 * Handles clicks on a rental row's delete text. It keeps one bind's adapter, position and item and
 * forwards them with the view and a fixed action code to the adapter's callback, doing nothing
 * when no callback is set at click time.
 */
package cn.albeza.community.ui.mine.adapter;

import android.view.View;

import cn.albeza.community.logic.api.property.data.model.RentHouseInfo;

final class RentHouseClickListener implements View.OnClickListener {
    private final RentHouseInfo item;
    private final int position;
    final RentHouseAdapter adapter;

    RentHouseClickListener(RentHouseAdapter adapter, int position, RentHouseInfo item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.callback != null) {
            // action code passed to the item callback
            this.adapter.callback.doItemAcion(view, 16386, this.position, this.item);
        }
    }
}
