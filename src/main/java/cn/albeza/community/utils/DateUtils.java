/*
 * Static date, duration and phone-number helpers. Every text parse goes through parse, which
 * yields null for null or unparseable text, and each caller picks its own fallback: the original
 * text, 0, or the current date. Formatters are created on each call with the default locale.
 */
package cn.albeza.community.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * @Description 日期与时间辅助工具类
 * 
 */
public final class DateUtils {

	private static final long SECOND = 1000L;
	private static final long MINUTE = 60 * SECOND;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/** 手机号：1开头的11位数字 */
	private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");

	/**
	 * Only a 1 followed by exactly ten digits matches; spaces, a country prefix or a twelfth digit
	 * fail, and null gives false.
	 */
	public static boolean isPhone(final String phone) {
		return phone != null && PHONE_PATTERN.matcher(phone).matches();
	}

	public static long getNowTime() {
		return System.currentTimeMillis();
	}

	public static String convertDate2String(final String format, final long time) {
		return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
	}

	/**
	 * 
	 * @Description 把日期文本从一种格式转为另一种，无法解析时原样返回
	 * @param fromFormat
	 * @param toFormat
	 * @param date
	 * @return
	 */
	public static String convertDate2String(final String fromFormat, final String toFormat, final String date) {
		final Date d = parse(fromFormat, date);
		return d == null ? date : new SimpleDateFormat(toFormat, Locale.getDefault()).format(d);
	}

	/** 无法解析时为0 */
	public static long covertDate2Long(final String format, final String date) {
		final Date d = parse(format, date);
		return d == null ? 0 : d.getTime();
	}

	/**
	 * 
	 * @Description 按年、月（从0起，同DatePicker）、日生成日期文本
	 */
	public static String getStrDate(final String format, final int year, final int month, final int day) {
		final Calendar calendar = Calendar.getInstance();
		// Clearing first zeroes the time fields, so the result is midnight rather than the current
		// time of day; the default lenient Calendar rolls month 12 into the next year.
		calendar.clear();
		calendar.set(year, month, day);
		return convertDate2String(format, calendar.getTimeInMillis());
	}

	public static int getYearFromStrDate(final String format, final String date) {
		return getField(format, date, Calendar.YEAR);
	}

	/** 月份从1起 */
	public static int getMonthFromStrDate(final String format, final String date) {
		return getField(format, date, Calendar.MONTH) + 1;
	}

	public static int getDayFromStrDate(final String format, final String date) {
		return getField(format, date, Calendar.DAY_OF_MONTH);
	}

	/** 从1起的月份转为从0起的月份 */
	public static int convertCNMonth2EN(final int month) {
		return month - 1;
	}

	public static int getWaitDay(final long millis) {
		return (int) (millis / DAY);
	}

	/** 剩余的整小时数 */
	public static int getWaitHour(final long millis) {
		// Returns total hours, not hours within the day: 90,061,000 ms gives 25 here, while
		// getWaitTimeFromDay2Second shows 1.
		return (int) (millis / HOUR);
	}

	/** 不足一小时的分钟数 */
	public static int getWaitMinute(final long millis) {
		return (int) (millis % HOUR / MINUTE);
	}

	/** 不足一分钟的秒数 */
	public static int getWaitSecond(final long millis) {
		return (int) (millis % MINUTE / SECOND);
	}

	/**
	 * 
	 * @Description 把时长按天、时、分、秒填入格式文本（四个%s）
	 */
	public static String getWaitTimeFromDay2Second(final long millis, final String format) {
		// For 90,061,000 ms this fills in 1 day, 1 hour, 1 minute and 1 second; the hour uses
		// millis % DAY so whole days are not counted twice.
		return String.format(format, getWaitDay(millis), millis % DAY / HOUR, getWaitMinute(millis), getWaitSecond(millis));
	}

	private static Date parse(final String format, final String date) {
		if (date == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(format, Locale.getDefault()).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	private static int getField(final String format, final String date, final int field) {
		final Date d = parse(format, date);
		final Calendar calendar = Calendar.getInstance();
		// Unparseable or null text reads the field from today's date instead of failing.
		calendar.setTime(d == null ? new Date() : d);
		return calendar.get(field);
	}
}
