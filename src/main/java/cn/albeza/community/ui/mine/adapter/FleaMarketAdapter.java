/*
 * Fills item_flea_market rows for a list of goods: a cycling date icon, month and day from the
 * creation time, name, price, summary, type icon, status panel, photo grid and delete text. On
 * every bind the photo grid gets a new PhotoGridAdapter, whose FleaMarketCallback opens the
 * large-image browser. Also on every bind, the delete text gets a FleaMarketClickListener that
 * forwards to the callback stored by setCallback. Both helpers keep the item they were built with,
 * so each bind replaces them to match the row's current item.
 */
package cn.albeza.community.ui.mine.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums.FleaMarketType;
import cn.albeza.community.common.GlobalEnums.MarketStatusType;
import cn.albeza.community.logic.api.market.data.model.FleaMarketGoodsInfo;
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

public final class FleaMarketAdapter extends BaseListAdapter<FleaMarketGoodsInfo> {
    /**
     * Set once in the constructor and shared by every row's day view, so the font asset is not
     * read again on each bind.
     */
    private Typeface typeface = null;
    /**
     * Date icons cycle by row position; for example, position 4 gives 4 % 3 = 1, the second
     * drawable.
     */
    private int[] iconIds = {R.drawable.icon_selecction_normal, R.drawable.icon_collection_normal, R.drawable.icon_broadcast_normal};

    public FleaMarketAdapter(Context context, List<FleaMarketGoodsInfo> items) {
        super(context, items);
        typeface = Typeface.createFromAsset(this.context.getAssets(), "font/goudysto.ttf");
    }

	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.item_flea_market, null);
        }
        final FleaMarketGoodsInfo info = getItem(position);
        if (info != null) {
            ((ImageView) ViewHolder.get(convertView, R.id.iv_date_status)).setImageResource(iconIds[position % iconIds.length]);
            ((TextView) ViewHolder.get(convertView, R.id.txt_nian)).setText(String.valueOf(DateUtils.getMonthFromStrDate("yyyy-MM-dd HH:mm:ss", info.getCreTime())));
            // The month above and the day here both parse getCreTime with the pattern yyyy-MM-dd
            // HH:mm:ss, so the creation time is expected in that layout.
            TextView txt_day = (TextView) ViewHolder.get(convertView, R.id.txt_day);
            txt_day.setTypeface(typeface);
            txt_day.setText(String.valueOf(DateUtils.getDayFromStrDate("yyyy-MM-dd HH:mm:ss", info.getCreTime())));
            ((TextView) ViewHolder.get(convertView, R.id.txt_name)).setText(info.getProductName());
            ((TextView) ViewHolder.get(convertView, R.id.txt_price)).setText(this.context.getString(R.string.txt_flea_market_price, StringUtils.getDefaultNumber(info.getPrice())));
            ((TextView) ViewHolder.get(convertView, R.id.txt_age)).setText(info.getSummary());

            final ImageView imageView = ViewHolder.get(convertView, R.id.iv_type);
            final FleaMarketType fleaMarketType = info.getFleaMarketType();
            // A goods item with no type falls back to the senda drawable, so every bind sets this
            // icon.
            if (fleaMarketType != null) {
                imageView.setImageResource(fleaMarketType.getIconId());
            } else {
                imageView.setImageResource(R.drawable.senda);
            }

            // looked up but not used
            ViewHolder.get(convertView, R.id.iv_status);
            LinearLayout ll_price = ViewHolder.get(convertView, R.id.ll_price);
            // Hidden first as the default, so a status matched by no case below leaves the panel
            // hidden. Only SHIELDING and BACKOUT show it, the same two statuses for which
            // FleaMarketCallback does not open the image browser.
            ll_price.setVisibility(View.GONE);

            final MarketStatusType status = info.getStatus();
            if (status != null) {
                switch (status) {
                    case NSUBMIT:
                        ll_price.setVisibility(View.GONE);
                        break;
                    case SUBMIT:
                        ll_price.setVisibility(View.GONE);
                        break;
                    case SHIELDING:
                        ll_price.setVisibility(View.VISIBLE);
                        break;
                    case BACKOUT:
                        ll_price.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                ll_price.setVisibility(View.GONE);
            }

            final GridView gridView = (GridView) ViewHolder.get(convertView, R.id.MyGrid);
            // The grid is made non-focusable, disabled and non-clickable so it takes no focus or
            // clicks as a view of its own inside the row.
            gridView.setFocusable(false);
            gridView.setEnabled(false);
            gridView.setClickable(false);

            final List<ImageInfo> imageList = info.getProductimagelist();
            gridView.setFocusable(false);
            if (CollectionUtils.isNotEmpty(imageList)) {
                gridView.setVisibility(View.VISIBLE);

                // The images are copied into a new ArrayList that the grid adapter and the
                // callback share, so a grid position reported to the callback indexes the same
                // list the grid shows.
                final ArrayList<ImageInfo> images = new ArrayList<ImageInfo>();
                for (int i = 0; i < imageList.size(); i++) {
                    images.add(imageList.get(i));
                }

                // A new grid adapter is built on every bind, so its callback always holds this
                // row's current item and images.
                final PhotoGridAdapter adapter = new PhotoGridAdapter(this.context, images);
                gridView.setAdapter(adapter);

                adapter.setCallback(new FleaMarketCallback(this, info, images));
            } else {
                gridView.setVisibility(View.GONE);
            }

            final TextView delView = ViewHolder.get(convertView, R.id.txt_delete);
            // The listener is replaced on every bind so a recycled row reports its new position
            // and item.
            delView.setOnClickListener(new FleaMarketClickListener(this, position, info));
        }
        return convertView;
    }

    /**
     * Only stores the listener in the inherited callback field, which FleaMarketClickListener
     * reads when the delete text is tapped; unlike ComplainAdapter, it does not call the base
     * setCallback.
     */
    @Override
    public final void setCallback(ItemActionListener callback) {
        this.callback = callback;
    }
}
