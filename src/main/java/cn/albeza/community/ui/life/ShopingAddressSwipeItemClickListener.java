package cn.albeza.community.ui.life;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;

final class ShopingAddressSwipeItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final ShopingAddressActivity activity;

    ShopingAddressSwipeItemClickListener(ShopingAddressActivity activity) {
        this.activity = activity;
    }

    /**
     * 菜单项目添加点击时间
     * @param position   项目索引
     * @param menu       弹出菜单
     * @param index      菜单按钮索引
     */
    @Override
    public final boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
        // 删除地址
        ShopingAddressActivity.showDeleteDialog(activity, position);
        // Returning false lets the swipe menu close after the click. The deletion goes through
        // showDeleteDialog with the row position.
        return false;
    }
}
