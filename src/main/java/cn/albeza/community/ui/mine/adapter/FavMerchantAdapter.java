/*
 * List adapter for favorite merchants: each row shows the shop image, name, feature type, address
 * and star rating. Missing data falls back to empty text, and a zero rating hides the bar. Every
 * field is rewritten on each call because rows are recycled.
 */
package cn.albeza.community.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.life.data.model.FavMerchantInfo;
import cn.albeza.community.logic.image.ImageLoaderManager;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.platform.util.StringUtils;

import java.util.List;

public final class FavMerchantAdapter extends BaseListAdapter<FavMerchantInfo> {

    public FavMerchantAdapter(final Context context, final List<FavMerchantInfo> data) {
        super(context, data);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
        	convertView = View.inflate(context, R.layout.adapter_list_item_shop_favorites_merchant, null);
        }
        final FavMerchantInfo item = getItem(position);
        if (item != null) {
        	// 商铺图
            final ImageView favoriteIcon = ViewHolder.get(convertView, R.id.shopIcon);
            // Without image info the loader gets only the view, as there is no thumbnail URL.
            if (item.getImageInfo() != null) {
            	ImageLoaderManager.getInstance().displayImage(favoriteIcon, item.getImageInfo().getCloudThumbnailUrl());
            } else {
            	ImageLoaderManager.getInstance().displayImage(favoriteIcon);
            }
            // 商铺名称
            final TextView favoriteName = ViewHolder.get(convertView, R.id.shopName);
            // A name judged empty is written as "" rather than skipped, which clears any text left
            // from a recycled row.
            if (StringUtils.isNEmpty(item.getName())) {
                favoriteName.setText("");
            } else {
                favoriteName.setText(item.getName());
            }
            // 商铺类型
            final TextView favoriteType = ViewHolder.get(convertView, R.id.shopFeature);
            if (StringUtils.isNEmpty(item.getType())) {
            	favoriteType.setText("");
            } else {
            	// The type arrives as text; it is parsed to an int, mapped to a feature enum and
            	// shown through that enum's text resource, so "3" shows the label of feature 3. A
            	// non-numeric type is caught, logged and shown as empty text.
            	try {
            		favoriteType.setText(GlobalEnums.FeatureType.enumOf(Integer.parseInt(item.getType())).getTextId());
            	} catch (NumberFormatException e) {
            		e.printStackTrace();
            		favoriteType.setText("");
            	}
            }
            // 商铺地址
            final TextView favoriteAdd = ViewHolder.get(convertView, R.id.shopAddress);
            if (StringUtils.isNEmpty(item.getAddress())) {
            	favoriteAdd.setText("");
            } else {
            	favoriteAdd.setText(item.getAddress());
            }
            // 商铺星级
            final RatingBar shopRank = ViewHolder.get(convertView, R.id.shopRank);
            // A zero rate hides the bar and any other rate shows it; both branches set the star
            // count from the rate, so the bar's value stays current either way.
            if (item.getEvaRate() == 0) {
            	shopRank.setVisibility(View.GONE);
            	shopRank.setRating(StringUtils.getStarNumber(item.getEvaRate()));
            } else {
            	shopRank.setVisibility(View.VISIBLE);
            	shopRank.setRating(StringUtils.getStarNumber(item.getEvaRate()));
            }
            // 商铺分享
            ViewHolder.get(convertView, R.id.shopShare);
        }
        return convertView;
    }
}
