/*
 * Binds one row of a cash-record list for each CashInfo, reusing a recycled row view when one is
 * passed in. A row shows a month header, a dot and a line only when its month differs from the row
 * above it. It then fills the trade-type name, date-time and amount. The amount's format string
 * and color depend on the trade type: the recharge and refund types use one format with the
 * record_add color, and the payment types use another with the record_reduce color.
 */
package cn.albeza.community.ui.finance.cashrecord;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.finance.data.model.CashInfo;
import cn.albeza.community.ui.basic.adapter.base.BaseListAdapter;
import cn.albeza.community.ui.basic.adapter.base.ViewHolder;
import cn.albeza.platform.util.StringUtils;

import java.util.List;

public final class CashRecordAdapter extends BaseListAdapter<CashInfo> {
  public CashRecordAdapter(Context context, List<CashInfo> list) {
    super(context, list);
  }

  @Override
  public final View getView(int position, View contentView, ViewGroup parent) {
    // A recycled row is reused as is, so every view below has its visibility, text or color set
    // again rather than relying on the layout's defaults.
    if (contentView == null)
      contentView = View.inflate(context, R.layout.list_cashrecord_item, null);
    CashInfo item = getItem(position);
    if (item != null) {
      String itemMonth = list.get(position).getMonth();
      // The first row is compared against a single space instead of a real month, so the header
      // shows there unless the month itself is " ". For months A, A, B, positions 0 and 2 show a
      // header and position 1 hides it.
      String preMonth = (position - 1 >= 0) ? list.get(position - 1).getMonth() : " ";
      TextView textView = (TextView) ViewHolder.get(contentView, R.id.list_cashrecord_item_layout_month_text);
      // the month header is shown only on the first record of each month
      if (itemMonth.equals(preMonth)) {
        // The header text, dot image and line view are hidden or shown together, in both branches,
        // so a recycled row never keeps the state of the row it last showed.
        textView.setVisibility(View.GONE);
        ViewHolder.get(contentView, R.id.list_cashrecord_item_layout_dot_image).setVisibility(View.GONE);
        ViewHolder.get(contentView, R.id.list_cashrecord_item_layout_line_view).setVisibility(View.GONE);
      } else {
        textView.setVisibility(View.VISIBLE);
        ViewHolder.get(contentView, R.id.list_cashrecord_item_layout_dot_image).setVisibility(View.VISIBLE);
        ViewHolder.get(contentView, R.id.list_cashrecord_item_layout_line_view).setVisibility(View.VISIBLE);
        textView.setText(itemMonth);
      }
      TextView tradeTypeName = (TextView) ViewHolder.get(
          contentView, R.id.list_cashrecord_item_layout_tradetype_text);
      GlobalEnums.WalletTradeType tradeType = item.getTradeType();
      // The switch below runs on this same value, so the name and the amount style always come
      // from the same trade type.
      tradeTypeName.setText(tradeType.getText());

      TextView dateTimeTextView = (TextView) ViewHolder.get(
          contentView, R.id.list_cashrecord_item_layout_datetime_text);
      dateTimeTextView.setText(item.getDateTime());

      TextView parvalueTextView = (TextView) ViewHolder.get(
          contentView, R.id.list_cashrecord_item_layout_parvalue_text);
      // Incoming money (CZ_RECHARGEING, DC_RECHARGE, CZ_RECHARGE, REFUND) uses
      // cashrecord_count_sign with record_add. Outgoing money (every PAYMENT case) uses
      // cashrecord_count_sign2 with record_reduce. Both pass the par value through
      // StringUtils.getDefaultNumber first.
      switch (tradeType) {
        case CZ_RECHARGEING:
          parvalueTextView.setText(context.getString(R.string.cashrecord_count_sign,
              StringUtils.getDefaultNumber(item.getParValue())));
          parvalueTextView.setTextColor(context.getResources().getColor(R.color.record_add));
          break;
        case DC_RECHARGE:
          parvalueTextView.setText(context.getString(R.string.cashrecord_count_sign,
              StringUtils.getDefaultNumber(item.getParValue())));
          parvalueTextView.setTextColor(context.getResources().getColor(R.color.record_add));
          break;
        case CZ_RECHARGE:
          parvalueTextView.setText(context.getString(R.string.cashrecord_count_sign,
              StringUtils.getDefaultNumber(item.getParValue())));
          parvalueTextView.setTextColor(context.getResources().getColor(R.color.record_add));
          break;
        case PAYMENT:
          parvalueTextView.setText(context.getString(R.string.cashrecord_count_sign2,
              StringUtils.getDefaultNumber(item.getParValue())));
          parvalueTextView.setTextColor(context.getResources().getColor(R.color.record_reduce));
          break;
        case REFUND:
          parvalueTextView.setText(context.getString(R.string.cashrecord_count_sign,
              StringUtils.getDefaultNumber(item.getParValue())));
          parvalueTextView.setTextColor(context.getResources().getColor(R.color.record_add));
          break;
        case PAYMENT0000:
          parvalueTextView.setText(context.getString(R.string.cashrecord_count_sign2,
              StringUtils.getDefaultNumber(item.getParValue())));
          parvalueTextView.setTextColor(context.getResources().getColor(R.color.record_reduce));
          break;
        case PAYMENT4:
          parvalueTextView.setText(context.getString(R.string.cashrecord_count_sign2,
              StringUtils.getDefaultNumber(item.getParValue())));
          parvalueTextView.setTextColor(context.getResources().getColor(R.color.record_reduce));
          break;
        case PAYMENT5:
          parvalueTextView.setText(context.getString(R.string.cashrecord_count_sign2,
              StringUtils.getDefaultNumber(item.getParValue())));
          parvalueTextView.setTextColor(context.getResources().getColor(R.color.record_reduce));
          break;
        case PAYMENT6011:
          parvalueTextView.setText(context.getString(R.string.cashrecord_count_sign2,
              StringUtils.getDefaultNumber(item.getParValue())));
          parvalueTextView.setTextColor(context.getResources().getColor(R.color.record_reduce));
          break;
        case PAYMENT6012:
          parvalueTextView.setText(context.getString(R.string.cashrecord_count_sign2,
              StringUtils.getDefaultNumber(item.getParValue())));
          parvalueTextView.setTextColor(context.getResources().getColor(R.color.record_reduce));
          break;
        case PAYMENT6013:
          parvalueTextView.setText(context.getString(R.string.cashrecord_count_sign2,
              StringUtils.getDefaultNumber(item.getParValue())));
          parvalueTextView.setTextColor(context.getResources().getColor(R.color.record_reduce));
          break;
        case PAYMENT6031:
          parvalueTextView.setText(context.getString(R.string.cashrecord_count_sign2,
              StringUtils.getDefaultNumber(item.getParValue())));
          parvalueTextView.setTextColor(context.getResources().getColor(R.color.record_reduce));
          break;
        case PAYMENT6032:
          parvalueTextView.setText(context.getString(R.string.cashrecord_count_sign2,
              StringUtils.getDefaultNumber(item.getParValue())));
          parvalueTextView.setTextColor(context.getResources().getColor(R.color.record_reduce));
          break;
        // Any other trade type leaves the amount view's text and color as they already were.
        default:
          break;
      }
    }
    return contentView;
  }
}
