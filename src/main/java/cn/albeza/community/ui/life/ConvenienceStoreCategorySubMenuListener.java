/*
 * Handles picks in ConvenienceStoreCategoryActivity's second menu. The item's text goes to
 * categoryText and its code into sortOrder. The goods list is then emptied and reloaded.
 * Dismissing the menu resets the label color and the arrow.
 */
package cn.albeza.community.ui.life;

import android.annotation.SuppressLint;

import cn.albeza.community.R;
import cn.albeza.community.ui.basic.view.popup.MenuItemListener;

final class ConvenienceStoreCategorySubMenuListener implements
        MenuItemListener {
    final ConvenienceStoreCategoryActivity activity;

    ConvenienceStoreCategorySubMenuListener(ConvenienceStoreCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int position) {
        activity.categoryText.setText(activity.categoryMenuItems.get(position).getMenuText());
        activity.sortOrder = activity.categoryMenuItems.get(position).getMenuCode();
        // Here loadGoods sits inside the check, so with no adapter or list only the label and
        // sortOrder change.
        if (activity.goodsAdapter != null && activity.goodsAdapter.getList() != null) {
            activity.goodsAdapter.getList().clear();
            activity.goodsAdapter.notifyDataSetChanged();
            activity.loadGoods();
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onDismiss() {
        activity.categoryLabel.setTextColor(activity.getResources().getColor(R.color.text_gray));
        activity.categoryArrow.setImageResource(R.drawable.arrow_down_icon2);
    }
}
