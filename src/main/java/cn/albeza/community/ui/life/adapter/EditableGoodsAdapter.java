/*
 * Binds each GoodsInfo to an editable cart-style row: image, a check mark for selection, name,
 * formatted price, a NumberView holding the cart count, and an extra button whose visibility
 * follows the editable flag. No user action is handled here. Each getView builds fresh listeners
 * that capture this adapter, the row position and the item, and the select-area listener passes
 * clicks on to the adapter callback. The editable flag is shared by all rows and is read during
 * each bind.
 */
package cn.albeza.community.ui.life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.community.ui.basic.view.NumberView;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.util.StringUtils;

import java.util.List;

/**
 * 功能描述:商品Adapter，可编辑
 */
public final class EditableGoodsAdapter extends BaseListAdapter<GoodsInfo> {
	/**
	 * When false, the delete button is hidden on every row; the select and quantity controls show
	 * either way.
	 */
	private boolean editable = false;

	public EditableGoodsAdapter(final Context context, final List<GoodsInfo> list) {
		super(context, list);
	}

	/**
	 * Reuses the recycled row when one is given and inflates w_item_goods otherwise. Every bound
	 * view is then reset from the current item. A null item skips all binding and returns the row
	 * as it is.
	 */
	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		if (null == convertView) {
			convertView = View.inflate(context, R.layout.w_item_goods, null);
		}
		final GoodsInfo goodsInfo = getItem(position);
		if (null != goodsInfo) {
			final ImageView imageView = ViewHolder.get(convertView, R.id.image_icon);
			ImageUtils.displayImage(imageView, goodsInfo.getImageInfo());

			final View selectLayout = ViewHolder.get(convertView, R.id.layout_select);
			// Listeners are rebuilt on every bind, including the NumberView callback below, so the
			// captured position and item match the item now shown in a recycled row.
			selectLayout.setOnClickListener(new GoodsSelectClickListener(this, position, goodsInfo));
			final CheckedTextView select = ViewHolder.get(convertView, R.id.select);
			select.setChecked(goodsInfo.isSelected());

			final TextView goodsName = ViewHolder.get(convertView, R.id.edit_goods_name);
			goodsName.setText(goodsInfo.getName());
			final TextView goodsPrice = ViewHolder.get(convertView, R.id.edit_goods_price);
			goodsPrice.setText(context.getString(R.string.goods_price_only,
					StringUtils.getDefaultNumber(goodsInfo.getPrice())));
			final NumberView number = ViewHolder.get(convertView, R.id.number);
			number.setNumber(goodsInfo.getCartCount(), false);
			number.setCallback(new CartNumberChangeListener(this, number, goodsInfo, position));

			final Button add = ViewHolder.get(convertView, R.id.code_add);
			// Visibility is set on every bind in both directions, so a change to editable reaches
			// each row as it is rebound.
			add.setVisibility(this.editable ? View.VISIBLE : View.GONE);
			add.setOnClickListener(new CartAddClickListener(this, position, goodsInfo));
		}
		return convertView;
	}

	/**
	 * @param editable
	 *            the editable to set
	 */
	public final void setEditable(final boolean editable) {
		// Only stores the flag. Rows already on screen keep their button visibility until getView
		// binds them again.
		this.editable = editable;
	}

}
