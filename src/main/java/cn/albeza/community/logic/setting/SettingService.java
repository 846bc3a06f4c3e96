package cn.albeza.community.logic.setting;

import cn.albeza.community.common.GlobalEnums.ReqSendType;
import cn.albeza.platform.base.logic.ILogic;

/**
 * Setting operations. Methods returning a String give the request id, so a caller can match the
 * later reply message to its request.
 */
public interface SettingService extends ILogic {

	/**
	 * 获取应用的缓存
	 */
	void getAppCacheSize();

	/**
	 * 对应用的缓存做清理
	 */
	void cleanAppCache();

	/**
	 * 提交反馈信息
	 * @param memberInfoId 用户id
	 * @param content 意见反馈内容
	 * @param deviceType 设备类型
	 * @param versionCode 客户端版本号
	 * @param iderId 联系方式
	 * @return 请求id
	 */
	String submitFeedback(String memberInfoId, String content,String deviceType, String versionCode, String iderId);

	/**
	 * 根据版本号获取升级信息
	 * @param reqSendType 请求类型 主动发送？或者是被动接收？
	 * @param currentVersionCode 当前版本号
	 * @param appName  应用类型（社区、商店等）
	 * @param versionSource 版本来源（APP）
	 * @return 请求id
	 */
	String getAppUpgradeInfo(ReqSendType reqSendType,String currentVersionCode,String appName,String versionSource);
}
