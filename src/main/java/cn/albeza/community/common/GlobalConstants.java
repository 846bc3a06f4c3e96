/*
 * Fixes the build environment at XW_RELEASE and lists the environment and pay-environment choices.
 */
package cn.albeza.community.common;

public final class GlobalConstants {
	// 版本环境
	public static final VERSION_ENV versionEnv = VERSION_ENV.XW_RELEASE;

	public enum VERSION_ENV {
		XW_RELEASE,
		XW_DEBUG,
		NW_DEBUG;
	}

	public enum WX_PAY_ENV {
		SSJ,
		SSJRD;
	}
}
