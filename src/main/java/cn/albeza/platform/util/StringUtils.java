package cn.albeza.platform.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;

public final class StringUtils {

	private StringUtils() {
	}

	/** null, "" and blank strings are empty. */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean isNEmpty(String s) {
		return isEmpty(s);
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/** A money amount with two decimals, e.g. 12.5 gives "12.50". */
	public static String getDefaultNumber(double number) {
		return new DecimalFormat("0.00").format(number);
	}

	/** A numeric string as getDefaultNumber(double); other text gives "0.00". */
	public static String getDefaultNumber(String number) {
		return getDefaultNumber(MathUtils.getDouble(number));
	}

	public static String getCashNumber(double number) {
		return getDefaultNumber(number);
	}

	/** A rating rounded to whole or half stars. */
	public static float getStarNumber(float rate) {
		return Math.round(rate * 2) / 2f;
	}

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isPhoneNumber(String s) {
		return s != null && s.matches("1\\d{10}");
	}

	/** An ID card number: 15 digits, or 17 digits and a digit or X. */
	public static boolean isIDCard(String s) {
		return s != null && s.matches("\\d{15}|\\d{17}[\\dXx]");
	}

	/** An amount being typed: digits with at most two decimals, e.g. "0.", "12.5". */
	public static boolean checkInputCommDecimal(String s) {
		return s != null && s.matches("\\d+(\\.\\d{0,2})?");
	}

	/** As checkInputCommDecimal, without leading zeros such as "05". */
	public static boolean checkInputCashDecimal(String s) {
		return s != null && s.matches("(0|[1-9]\\d*)(\\.\\d{0,2})?");
	}

	/** substring with begin and end clipped to the text; null gives "". */
	public static String substring(String s, int begin, int end) {
		if (s == null) {
			return "";
		}
		end = Math.min(end, s.length());
		begin = Math.max(0, Math.min(begin, end));
		return s.substring(begin, end);
	}

	/** text with the first occurrence of part in the given color. */
	public static SpannableStringBuilder getHighlightText(String text, String part, int color) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
		int start = text == null || isNEmpty(part) ? -1 : text.indexOf(part);
		if (start >= 0) {
			builder.setSpan(new ForegroundColorSpan(color), start, start + part.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}
}
