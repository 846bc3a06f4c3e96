/*
 * Builds separator rows from strings, choosing one of three layouts by the item's value: "-" gives
 * a blank row, "" gives a face row, and any other string gives a bold title row that shows the
 * string. The chosen layout id is stored as a tag on the view, so a recycled view is reused only
 * when it was built from the same layout.
 */
package cn.albeza.community.ui.finance.cashrecord;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;

import java.util.List;

public final class SeparatorAdapter extends BaseListAdapter<String> {
  public SeparatorAdapter(Context context, List<String> list) {
    super(context, list);
  }

  @Override
  public final View getView(int position, View contentView, ViewGroup parent) {
    String item = getItem(position);
    // Because equalsIgnoreCase returns false for null, a null item falls through to the title
    // layout.
    int layout = "-".equalsIgnoreCase(item) ? R.layout.list_separator_blank_item
        : "".equalsIgnoreCase(item) ? R.layout.list_separator_face_item : R.layout.list_separator_item;
    // A new view is inflated when none is recycled or the recycled one was built from another layout.
    if (contentView == null
        || !Integer.valueOf(layout).equals(contentView.getTag(R.id.list_separator_layout_title_text))) {
      if ("-".equalsIgnoreCase(item)) {
        contentView = View.inflate(context, R.layout.list_separator_blank_item, null);
      } else if ("".equalsIgnoreCase(item)) {
        contentView = View.inflate(context, R.layout.list_separator_face_item, null);
      } else {
        contentView = View.inflate(context, R.layout.list_separator_item, null);
        TextView textView = (TextView) ViewHolder.get(contentView, R.id.list_separator_layout_title_text);
        // Bold is applied only at inflation, so a reused title view keeps it without setting it
        // again.
        textView.getPaint(). setFakeBoldText(true);
      }
      // The layout id is stored under the title-text id used as a tag key. The check above
      // compares against this tag.
      contentView.setTag(R.id.list_separator_layout_title_text, layout);
    }
    // Only title rows carry text, so blank and face rows skip setText.
    if (layout == R.layout.list_separator_item) {
      TextView textView = (TextView) ViewHolder.get(contentView, R.id.list_separator_layout_title_text);
      textView.setText(item);
    }
    return contentView;
  }
}
