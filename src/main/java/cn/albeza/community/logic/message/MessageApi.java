package cn.albeza.community.logic.message;

import cn.albeza.platform.base.logic.ILogic;

/**
 * 消息服务
 */
public interface MessageApi extends ILogic {

}
