/*
 * Builds the swipe menu for each ShopingAddressActivity row: a single delete item with a solid
 * colour background, the delete icon, a width taken from the activity and the title 删除.
 */
package cn.albeza.community.ui.life;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import cn.albeza.community.R;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

final class ShopingAddressSwipeMenuCreator implements SwipeMenuCreator {
    final ShopingAddressActivity activity;
    ShopingAddressSwipeMenuCreator(ShopingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void create(SwipeMenu menu) {
        // The item is built with the application context rather than the activity itself.
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                0x3F, 0x25))); // 设置背景
        deleteItem.setWidth(ShopingAddressActivity.getSwipeMenuWidth(activity));// 设置宽度
        deleteItem.setIcon(R.drawable.delete);// 设置图标
        deleteItem.setTitle("删除");// 设置标题
        // Only this one item is added, so it is the sole button the swipe menu shows.
        menu.addMenuItem(deleteItem);// 添加到菜单中
    }
}
