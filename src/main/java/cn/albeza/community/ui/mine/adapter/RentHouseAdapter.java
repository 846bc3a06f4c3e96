/*
 * Fills item_rent_house rows for a list of rental listings: a cycling date icon, month and day
 * from the creation time, a price and type icon chosen by transaction type, a title with a city
 * prefix, the summary, a status panel, a photo grid and a delete text. On every bind the photo
 * grid gets a new PhotoGridAdapter and RentHouseCallback that open the large-image browser. The
 * delete text gets a RentHouseClickListener that forwards to the callback stored by setCallback.
 * Both helpers capture the row's current item at bind time.
 */
package cn.albeza.community.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.CityType;
import cn.albeza.community.common.GlobalEnums.HouseTabType;
import cn.albeza.community.common.GlobalEnums.MarketStatusType;
import cn.albeza.community.logic.api.property.data.model.RentHouseInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ItemActionListener;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.community.ui.neighbor.adapter.PhotoGridAdapter;
import cn.albeza.community.utils.DateUtils;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class RentHouseAdapter extends BaseListAdapter<RentHouseInfo> {
    /**
     * Loaded once in the constructor and shared by every row's day view, so the font asset is not
     * read again per bind.
     */
    private Typeface typeface = null;
    /**
     * Cycled by position modulo 3, so positions 0, 3 and 6 share the first icon and position 4
     * gets the second.
     */
    private int[] iconIds = {R.drawable.icon_selecction_normal, R.drawable.icon_collection_normal, R.drawable.icon_broadcast_normal};
    /**
     * Scratch value written during each bind: the resolved city name, or null when the listing's
     * city id matches none of the three known ones.
     */
    private Object cityText;
    /**
     * The context given to the constructor, used here only to read the title format string.
     */
    private Context hostContext;

    public RentHouseAdapter(Context context, List<RentHouseInfo> items) {
        super(context, items);
        this.hostContext = context;
        this.typeface = Typeface.createFromAsset(this.context.getAssets(), "font/goudysto.ttf");
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.item_rent_house, null);
        }
        final RentHouseInfo item = getItem(position);
        if (item != null) {
            ((ImageView) ViewHolder.get(convertView, R.id.iv_rent_date_status)).setImageResource(iconIds[position % iconIds.length]);
            ((TextView) ViewHolder.get(convertView, R.id.txt_rent_nian)).setText(String.valueOf(DateUtils.getMonthFromStrDate("yyyy-MM-dd HH:mm:ss", item.getCreTime())));
            // The day is drawn in the shared typeface; like the month above, it expects getCreTime
            // in the yyyy-MM-dd HH:mm:ss layout.
            TextView dayView = (TextView) ViewHolder.get(convertView, R.id.txt_rent_day);
            dayView.setText(String.valueOf(DateUtils.getDayFromStrDate("yyyy-MM-dd HH:mm:ss", item.getCreTime())));
            dayView.setTypeface(this.typeface);
            final TextView priceView = (TextView) ViewHolder.get(convertView, R.id.txt_rent_price);
            final ImageView typeView = (ImageView) ViewHolder.get(convertView, R.id.ivtype);

            final HouseTabType tabType = item.getTransactionType();
            // Each transaction type shows the agreed-price text when the price is 0.00, otherwise
            // the getDefaultNumber result directly followed by that type's unit string, and sets
            // that type's icon. With no type, only the price text is cleared.
            if (tabType != null) {
                switch (tabType) {
                    case RENT_HOUSE:
                        // The exact comparison means only a stored zero counts as agreed; any
                        // non-zero price, however small, is printed as a number.
                        if (item.getPrice() == 0.00) {
                            priceView.setText(R.string.txt_agreed_price);
                        } else {
                            priceView.setText(StringUtils.getDefaultNumber(item.getPrice()) + context.getString(HouseTabType.RENT_HOUSE.getEntity()));
                        }
                        typeView.setImageResource(HouseTabType.RENT_HOUSE.getIconId());
                        break;
                    case BUY_HOUSE:
                        if (item.getPrice() == 0.00) {
                            priceView.setText(R.string.txt_agreed_price);
                        } else {
                            priceView.setText(StringUtils.getDefaultNumber(item.getPrice()) + context.getString(HouseTabType.BUY_HOUSE.getEntity()));
                        }
                        typeView.setImageResource(HouseTabType.BUY_HOUSE.getIconId());
                        break;
                    case QZ_HOUSE:
                        if (item.getPrice() == 0.00) {
                            priceView.setText(R.string.txt_agreed_price);
                        } else {
                            priceView.setText(StringUtils.getDefaultNumber(item.getPrice()) + context.getString(HouseTabType.QZ_HOUSE.getEntity()));
                        }
                        typeView.setImageResource(HouseTabType.QZ_HOUSE.getIconId());
                        break;
                }
            } else {
                priceView.setText("");
            }

            TextView tv = (TextView) ViewHolder.get(convertView, R.id.tv_titlea_content);
            // Reset before matching so the previous row's city cannot carry over; an id equal to
            // none of the three CityType ids leaves it null.
            cityText = null;
            if (CityType.CITYSZ.getCityId().equals(item.getCityid())) {
                cityText = context.getString(CityType.CITYSZ.getTextId());
            } else if (CityType.CITYZS.getCityId().equals(item.getCityid())) {
                cityText = context.getString(CityType.CITYZS.getTextId());
            } else if (CityType.CITYFS.getCityId().equals(item.getCityid())) {
                cityText = context.getString(CityType.CITYFS.getTextId());
            }
            if (cityText != null) {
                // The city name is formatted into the title template, and that prefix plus the
                // trimmed listing name is passed to getHighlightText with the prefix and the
                // colour rgb(249, 63, 37). Both branches call trim, so getRenthousename must not
                // be null.
                final String text = String.format(hostContext.getString(R.string.txt_condominium_name_text), cityText);
                final String value = text + item.getRenthousename().trim();
                tv.setText(StringUtils.getHighlightText(value, text, Color.rgb(249, 63, 37)));
            } else {
                tv.setText(item.getRenthousename().trim());
            }
            ((TextView) ViewHolder.get(convertView, R.id.txt_rent_summary)).setText(item.getSummary());

            final GridView gridView = (GridView) ViewHolder.get(convertView, R.id.MyGrid);
            final List<ImageInfo> rentImages = item.getImagelist();
            // The grid is non-focusable, disabled and non-clickable so it takes no focus or clicks
            // as a view of its own within the row.
            gridView.setFocusable(false);
            gridView.setEnabled(false);
            gridView.setClickable(false);
            if (CollectionUtils.isNotEmpty(rentImages)) {
                gridView.setVisibility(View.VISIBLE);

                // Copied into a new ArrayList shared by the grid adapter and RentHouseCallback, so
                // a grid position indexes the list the grid shows.
                final ArrayList<ImageInfo> images = new ArrayList<ImageInfo>();
                for (int i = 0; i < rentImages.size(); i++) {
                    images.add(rentImages.get(i));
                }

                final PhotoGridAdapter adapter = new PhotoGridAdapter(this.context, images);
                gridView.setAdapter(adapter);

                adapter.setCallback(new RentHouseCallback(this, item, images));
            } else {
                gridView.setVisibility(View.GONE);
            }

            // looked up but not used
            ViewHolder.get(convertView, R.id.iv_status);
            final LinearLayout ll_del = ViewHolder.get(convertView, R.id.ll_price);
            // Hidden by default, so an unmatched status keeps the panel hidden. Only SHIELDING and
            // BACKOUT show it, the same statuses for which RentHouseCallback does not open the
            // image browser.
            ll_del.setVisibility(View.GONE);

            MarketStatusType status = item.getStatus();
            if (status != null) {
                switch (status) {
                    case NSUBMIT:
                        ll_del.setVisibility(View.GONE);
                        break;
                    case SUBMIT:
                        ll_del.setVisibility(View.GONE);
                        break;
                    case SHIELDING:
                        ll_del.setVisibility(View.VISIBLE);
                        break;
                    case BACKOUT:
                        ll_del.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                ll_del.setVisibility(View.GONE);
            }

            ((TextView) ViewHolder.get(convertView, R.id.txt_rent_delete))
                    .setOnClickListener(new RentHouseClickListener(this, position, item));
        }
        return convertView;
    }

    /**
     * Stores the listener only in the inherited callback field, which RentHouseClickListener reads
     * when the delete text is tapped.
     */
    @Override
    public final void setCallback(ItemActionListener callback) {
        this.callback = callback;
    }
}
