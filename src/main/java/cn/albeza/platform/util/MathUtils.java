package cn.albeza.platform.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Money arithmetic through BigDecimal, so that e.g. 0.1 + 0.2 gives 0.3. */
public final class MathUtils {

	private static final int DIV_SCALE = 10;

	private MathUtils() {
	}

	public static double add(double a, double b) {
		return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
	}

	public static double multiply(double a, double b) {
		return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
	}

	public static double divide(double a, double b) {
		return divide(a, b, DIV_SCALE);
	}

	/** a / b rounded half up to scale decimals. */
	public static double divide(double a, double b, int scale) {
		return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).doubleValue();
	}

	/** Rounded half up to two decimals. */
	public static double round(double a) {
		return BigDecimal.valueOf(a).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

	/** The number in s; null or other text gives 0. */
	public static double getDouble(String s) {
		try {
			return s == null ? 0 : Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
