/*
 * Turns a tap on a community tile picture into one of three action codes on the adapter's
 * callback. 16401 goes for the add tile, and 16400 for an item that is neither bound nor checked
 * as SUCCESS or ONGOING. 16402 goes for an item that is bound or in one of those two states. The
 * add-tile test is the same one NeighborhoodAdapter uses when drawing.
 */
package cn.albeza.community.ui.mine.adapter;

import android.view.View;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.platform.util.StringUtils;

/**
 * 小区列表项点击监听响应
 */
final class NeighborhoodClickListener implements View.OnClickListener {

    private final int position;

    private final NeighborhoodInfo item;

    final NeighborhoodAdapter adapter;

    NeighborhoodClickListener(NeighborhoodAdapter adapter, int position, NeighborhoodInfo item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.callback != null) {
            // The saved bind-time position is compared with the adapter's count at click time. The
            // last two branches are exact complements, so any non-add tile sends exactly one of
            // 16400 or 16402.
            if (position == adapter.getCount() - 1 && StringUtils.isNEmpty(item.getId())) {
                // 新增小区
                adapter.callback.doItemAcion(v, 16401, position, item);
            } else if (!item.isBinded() && item.getIsCheck() != GlobalEnums.CheckType.SUCCESS.getVal() && item.getIsCheck() != GlobalEnums.CheckType.ONGOING.getVal()) {
                // 未认证
                adapter.callback.doItemAcion(v, 16400, position, item);
            } else if (item.isBinded() || item.getIsCheck() == GlobalEnums.CheckType.SUCCESS.getVal() || item.getIsCheck() == GlobalEnums.CheckType.ONGOING.getVal()){
                // 已认证或认证中
                adapter.callback.doItemAcion(v, 16402, position, item);
            }
        }
    }

}
