package cn.albeza.community.ui.property;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import cn.albeza.community.utils.DateUtils;

/**
 * 通行证有效期日期选择，只允许选择今天起一个月以内的日期
 *
 */
final class PassDateListener implements DatePickerDialog.OnDateSetListener {
	final PassActivity activity;

	PassDateListener (PassActivity act) {
		activity = act;
	}
	@Override
	public final void onDateSet(DatePicker picker, int y, int m, int d) {
		// Accepts the date only if it is not before today and at most 30 days ahead. A rejected pick
		// shows a toast and leaves selectedDate and the hint text unchanged.
		String selectedDateStr = DateUtils.getStrDate(
				"yyyy年MM月dd日", y, m, d);
		long selectLong = DateUtils.covertDate2Long("yyyy年MM月dd日",
				selectedDateStr);

		long todayLong = DateUtils.covertDate2Long("yyyy年MM月dd日",
				DateUtils.convertDate2String("yyyy年MM月dd日", DateUtils.getNowTime()));

		if (selectLong >= todayLong) {
			int days = DateUtils.getWaitDay(selectLong - DateUtils.getNowTime());

			if (days > 30) {
				PassActivity.showToastMessage(activity, "有效期时间为一个月以内");
			} else {
				activity.selectedDate = selectedDateStr;
				activity.dateHintText.setText(activity.selectedDate);

			}

		} else {
			PassActivity.showToastMessage(activity, "所选日期不能小于当前日期!");
		}
	}
}
