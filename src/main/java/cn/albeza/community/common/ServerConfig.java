/*
 * Holds the server URLs, app id and pay environment as static fields that start empty and are
 * filled once by the static block according to GlobalConstants.versionEnv. CApplication reads them
 * at startup for crash reporting and shared values.
 */
package cn.albeza.community.common;

public final class ServerConfig {
	public static String pdmUrl = "";// pdm server
	public static String mdmUrl = "";// mdm server
	public static String omsUrl = "";// oms server
	public static String supUrl = "";// sup server

	public static String baseUrl = "";
	public static String imageUrl = "";// image server
	public static String wxNoticeUrl = "";//公告详情url
	public static String wxAppId = "";//appid
	public static GlobalConstants.WX_PAY_ENV wxPayEnv;// 微信支付环境
	
	static {
		// With versionEnv fixed at XW_RELEASE this first case runs. XW_DEBUG shares its URLs and
		// differs only in wxAppId and wxPayEnv, which the inner check sets. NW_DEBUG uses
		// local-network hosts and the debug id.
		switch (GlobalConstants.versionEnv) {
		case XW_RELEASE:
		case XW_DEBUG:
			pdmUrl = "http://pdm.service.example/pdm-rs";
			mdmUrl = "http://mdm.service.example/mdm-rs";
			omsUrl = "http://oms.service.example/oms-rs";
			supUrl = "http://sup.service.example/sup-rs";
		
			imageUrl = "http://image.service.example/images";
			wxNoticeUrl = "http://wxssj.service.example/weixin_ssj/wx/xq_notice!detail.action?id=";
			if (GlobalConstants.versionEnv == GlobalConstants.VERSION_ENV.XW_RELEASE) {
				wxAppId = "APP_ID_RELEASE";
				wxPayEnv = GlobalConstants.WX_PAY_ENV.SSJ;
			} else {
				wxAppId = "APP_ID_DEBUG";
				wxPayEnv = GlobalConstants.WX_PAY_ENV.SSJRD;
			}
			break;
		case NW_DEBUG:
			pdmUrl = "http://192.168.3.49:11001/pdm-rs";
			mdmUrl = "http://192.168.3.49:11002/mdm-rs";
			omsUrl = "http://192.168.3.49:11003/oms-rs";
			supUrl = "http://192.168.3.49:11004/sup-rs";
			imageUrl = "http://192.168.3.49:11005/images";
			wxNoticeUrl = "http://wx.service.example/weixin_ssj/wx/xq_notice!detail.action?id=";
			wxAppId = "APP_ID_DEBUG";
			wxPayEnv = GlobalConstants.WX_PAY_ENV.SSJRD;
			break;
		}
	}
}
