/*
 * Builds the community tile grid: each NeighborhoodInfo gets its name, first picture, a
 * verification badge, and a mark if it equals the item set through setDefaultXq. A last item with
 * an empty id is drawn as an add-community tile instead. Every bind attaches a new
 * NeighborhoodClickListener to the picture, and that listener picks its action code from the same
 * position and status rules. The constructor reads the padding of the xiaoquming drawable once and
 * applies it to every tile's wrapper.
 */
package cn.albeza.community.ui.mine.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.List;

public final class NeighborhoodAdapter extends BaseListAdapter<NeighborhoodInfo> {

    /**
     * Compared with equals against each row; while null, no row shows the selected mark.
     */
    private NeighborhoodInfo selectedItem;
    /**
     * Filled once in the constructor and reused for every tile.
     */
    private Rect padding;

    /**
     * 构造方法
     * 
     * @param mContext 上下文
     * @param mList 列表数据
     */
    public NeighborhoodAdapter(Context mContext, List<NeighborhoodInfo> mList) {
        super(mContext, mList);
        padding = new Rect();
        // getPadding writes the drawable's insets into the Rect.
        context.getResources().getDrawable(R.drawable.xiaoquming).getPadding(padding);
    }

    /**
     * 设置默认选中项
     * 
     * @param info 小区信息
     */
    public void setDefaultXq(NeighborhoodInfo info) {
        // Only stores the item; rows show the change the next time getView binds them.
        this.selectedItem = info;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_neighborhood, null);
        }
        final NeighborhoodInfo item = getItem(position);
        if (item != null) {
            final TextView xiaoQuNameTv = ViewHolder.get(convertView, R.id.xiaoQuName);
            xiaoQuNameTv.setText(item.getCommunityName());

            final ImageView xqIv = ViewHolder.get(convertView, R.id.xiaoquIcon);
            final ImageView checkIv = ViewHolder.get(convertView, R.id.caption);
            final ImageView currentSelectedIv = ViewHolder.get(convertView, R.id.selected);

            final View wrapper = ViewHolder.get(convertView, R.id.wrapper);
            // Set on every bind, so a reused wrapper always carries the drawable's insets.
            wrapper.setPadding(padding.left, padding.top, padding.right, padding.bottom);
            // Only the first picture is shown; a null or empty list falls back to
            // default_picture_bg.
            if (item.getImagelist() != null && !item.getImagelist().isEmpty()) {
                ImageUtils.displayImage(xqIv, item.getImagelist().get(0));
            } else {
                xqIv.setImageResource(R.drawable.default_picture_bg);
            }

            // 最后一项且无 id 时为“新增小区”入口
            if (position == getCount() - 1 && StringUtils.isNEmpty(item.getId())) {
                // Set after the normal image so the add icon replaces it. The name shows the
                // tile's word; status and selected marks are hidden but keep their space.
                xqIv.setImageResource(R.drawable.icon_add_a_new_neighborhood);
                xiaoQuNameTv.setText("添加小区");
                checkIv.setVisibility(View.INVISIBLE);
                currentSelectedIv.setVisibility(View.INVISIBLE);
            } else {
                // Uses equals, so whether two objects count as the same community depends on
                // NeighborhoodInfo.equals.
                if (selectedItem != null && selectedItem.equals(item)) {
                    currentSelectedIv.setVisibility(View.VISIBLE);
                } else {
                    currentSelectedIv.setVisibility(View.INVISIBLE);
                }
                xiaoQuNameTv.setVisibility(View.VISIBLE);
                // A bound item always shows the SUCCESS icon, whatever isCheck holds; otherwise
                // isCheck picks the ONGOING, SUCCESS or FAILED icon. Example: isBinded false and
                // isCheck equal to FAILED's value shows the FAILED icon.
                if( item.isBinded()){
                    checkIv.setBackgroundResource(GlobalEnums.CheckType.SUCCESS.getIconId());
                    checkIv.setVisibility(View.VISIBLE);
                }else if (item.getIsCheck() == GlobalEnums.CheckType.ONGOING.getVal()) {
                    checkIv.setBackgroundResource(GlobalEnums.CheckType.ONGOING.getIconId());
                    checkIv.setVisibility(View.VISIBLE);
                } else if (item.getIsCheck() == GlobalEnums.CheckType.SUCCESS.getVal()) {
                    checkIv.setBackgroundResource(GlobalEnums.CheckType.SUCCESS.getIconId());
                    checkIv.setVisibility(View.VISIBLE);
                } else if (item.getIsCheck() == GlobalEnums.CheckType.FAILED.getVal()) {
                    checkIv.setBackgroundResource(GlobalEnums.CheckType.FAILED.getIconId());
                    checkIv.setVisibility(View.VISIBLE);
                } else {
                    // An isCheck value that matches none of the three still sets the FAILED icon
                    // but hides it with INVISIBLE, so the tile keeps the badge's space.
                    checkIv.setBackgroundResource(GlobalEnums.CheckType.FAILED.getIconId());
                    checkIv.setVisibility(View.INVISIBLE);
                }
            }


            // A fresh listener on every bind carries this call's position and item, not those of
            // the row the recycled view showed before.
            xqIv.setOnClickListener(new NeighborhoodClickListener(this, position, item));

        }
        return convertView;
    }
}
