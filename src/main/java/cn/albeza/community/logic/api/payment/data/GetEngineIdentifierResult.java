/*
 * Wraps one EngineIdentifierInfo in a CommonResult. data stays null until a parser assigns it.
 */
package cn.albeza.community.logic.api.payment.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.payment.data.model.EngineIdentifierInfo;

/**
 * <p>Title: GetEngineIdentifierResult</p>
 */
public class GetEngineIdentifierResult extends CommonResult {

	public EngineIdentifierInfo data;

}
