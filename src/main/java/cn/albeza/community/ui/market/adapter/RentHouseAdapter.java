/*
 * Binds housing listings to item_renthouse_list rows: avatar, poster name, a price line chosen by
 * transaction type, a location line with an optional highlighted city prefix, release time,
 * summary and a photo grid. Each photo grid shares one copied ArrayList between a PhotoGridAdapter
 * and a RentHouseImageCallback, and that callback opens the big-image browser at the tapped
 * position. setCallback stores the listener in the inherited callback field that click listeners
 * read.
 */
package cn.albeza.community.ui.market.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.CityType;
import cn.albeza.community.common.GlobalEnums.HouseTabType;
import cn.albeza.community.logic.api.property.data.model.RentHouseInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.community.ui.basic.view.CircleImageView;
import cn.albeza.community.ui.neighbor.adapter.PhotoGridAdapter;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 租房列表
 * 
 */
public final class RentHouseAdapter extends BaseListAdapter<RentHouseInfo> {
    
    /**
     * The same Context that is passed to the super constructor. It is used only to read the
     * province format string.
     */
    private Context mContext;
    /**
     * Kept as a field but reset and rebuilt on every getView call, so it only ever holds the city
     * text of the row being bound.
     */
    private Object cityText;
    
    public RentHouseAdapter(Context context, List<RentHouseInfo> list) {
        super(context, list);
        this.mContext = context;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_renthouse_list, null);
        }
        RentHouseInfo item = getItem(position);
        if (item != null) {
            CircleImageView civ_avatar = ViewHolder.get(convertView, R.id.civ_house_avatar);
            // Both branches call ImageUtils.displayImage, so the avatar view gets a new source on
            // every bind. A missing or empty header image is passed as null.
            if(item.getHeaderImage() != null && CollectionUtils.isNotEmpty(item.getHeaderImage())){
                ImageUtils.displayImage(civ_avatar, item.getHeaderImage());
            }else{
                ImageUtils.displayImage(civ_avatar, null);
            }
            TextView tv_house_nameText = ViewHolder.get(convertView, R.id.tv_house_nameText);
            tv_house_nameText.setText(item.getName());
            
            TextView tv_house_price = ViewHolder.get(convertView, R.id.tv_house_price);
            HouseTabType tabType=item.getTransactionType();
            // Example: a RENT_HOUSE listing with price 0 shows neighbor_neighbor_negotiable. With
            // price 1500 it shows StringUtils.getDefaultNumber(1500) followed by the string named
            // by RENT_HOUSE.getEntity(). A null type clears the text. A type other than these
            // three falls to default, which sets no text.
            if(tabType != null){
                switch (tabType) {
                case RENT_HOUSE:
                    if(item.getPrice() == 0){
                        tv_house_price.setText(R.string.neighbor_neighbor_negotiable);
                    }else{
                        tv_house_price.setText(StringUtils.getDefaultNumber(item.getPrice()) + context.getString(HouseTabType.RENT_HOUSE.getEntity()));
                    }
                    break;
                case BUY_HOUSE:
                    if(item.getPrice() == 0){
                        tv_house_price.setText(R.string.neighbor_neighbor_negotiable);
                    }else{
                        tv_house_price.setText(StringUtils.getDefaultNumber(item.getPrice()) + context.getString(HouseTabType.BUY_HOUSE.getEntity()));
                    }
                    break;
                case QZ_HOUSE:
                    if(item.getPrice() == 0){
                        tv_house_price.setText(R.string.neighbor_neighbor_negotiable);
                    }else{
                        tv_house_price.setText(StringUtils.getDefaultNumber(item.getPrice()) + context.getString(HouseTabType.QZ_HOUSE.getEntity()));
                    }
                    break;
                default:
                    break;
                }
            }else{
                tv_house_price.setText("");
            }
            
            TextView tv_house_province = ViewHolder.get(convertView, R.id.tv_house_province);
            // Reset first because the field outlives the call. Without the reset, a row whose city
            // id matches none of the three CityType values would show the previous row's city.
            cityText = null;
            // equals is called on the constant's city id, so a null city id on the listing simply
            // matches none of the three branches.
            if(CityType.CITYSZ.getCityId().equals(item.getCityid())){
                cityText = context.getString(CityType.CITYSZ.getTextId());
            }else if(CityType.CITYZS.getCityId().equals(item.getCityid())){
                cityText = context.getString(CityType.CITYZS.getTextId());
            }else if(CityType.CITYFS.getCityId().equals(item.getCityid())){
                cityText = context.getString(CityType.CITYFS.getTextId());
            }
            if (cityText != null) {
                // With a city match, the formatted title is put in front of the trimmed listing
                // name, and getHighlightText is given the title as the part to color with
                // Color.rgb(249, 63, 37). Example: title T and name "  X " give T + "X".
                String title = String.format(mContext.getString(R.string.renthouse_province_format), cityText);
                CharSequence text = StringUtils.getHighlightText(title + item.getRenthousename().trim(), title, Color.rgb(249, 63, 37));
                tv_house_province.setText(text);
            } else {
                tv_house_province.setText(item.getRenthousename().trim());
            }
            
            TextView tv_house_releaseTime = ViewHolder.get(convertView, R.id.tv_house_releaseTime);
            tv_house_releaseTime.setText(item.getTime());
            
            TextView tv_house_details = ViewHolder.get(convertView, R.id.tv_house_details);
            tv_house_details.setText(item.getSummary());
            
            GridView gv_sharing_gridView = ViewHolder.get(convertView, R.id.gv_grid_view);
            
            List<ImageInfo> imageInfoList = item.getImagelist();
            
            // As in the goods list, the nested grid is made non-focusable, disabled and
            // non-clickable, which leaves row clicks to the list.
            gv_sharing_gridView.setFocusable(false);
            gv_sharing_gridView.setEnabled(false);
            gv_sharing_gridView.setClickable(false);
            
            if (CollectionUtils.isNotEmpty(imageInfoList)) {
                gv_sharing_gridView.setVisibility(View.VISIBLE);
                
                // One copied list serves both the grid adapter and the callback, so position p
                // from the grid opens element p in the browser.
                ArrayList<ImageInfo> iarray = new ArrayList<ImageInfo>();
                for (int i = 0; i < imageInfoList.size(); i++) {
                    iarray.add(imageInfoList.get(i));
                }
                PhotoGridAdapter adapter = new PhotoGridAdapter(context, iarray);
                gv_sharing_gridView.setAdapter(adapter);
                
                adapter.setCallback(new RentHouseImageCallback(this, iarray));
            } else {
                gv_sharing_gridView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
    
    /**
     * Stores the listener in callback, the field the base class exposes to the click
     * listeners.
     */
    @Override
    public void setCallback(ItemActionListener callback) {
        this.callback = callback;
    }
    
}
