/*
 * Lets a caller receive each event of its request, the target it supplied and the parsed result.
 */
package cn.albeza.community.logic.api;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.platform.net.base.ProtocolType;

public interface ApiCallback<T extends CommonResult> {

    public void onReturn(Object target, ProtocolType.ResponseEvent return_code, T result);
}
