/*
 * Gets the 1-based index of the tapped action-sheet row.
 */
package cn.albeza.community.ui.basic.view.dialog;

//处理条目的点击事件
public interface SheetItemClickListener {
    void onClick(int which);
}
