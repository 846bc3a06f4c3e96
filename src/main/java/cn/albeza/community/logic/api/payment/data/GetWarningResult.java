package cn.albeza.community.logic.api.payment.data;

import cn.albeza.community.logic.api.base.CommonResult;

/**
 * <p>Title: GetWarningResult</p>
 */
public class GetWarningResult extends CommonResult {

}
