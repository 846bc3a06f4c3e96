/*
 * Wraps a list of SdmCompanyInfo in a CommonResult. data stays null until a parser assigns it.
 */
package cn.albeza.community.logic.api.payment.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.payment.data.model.SdmCompanyInfo;
import java.util.List;

/**
 * <p>Title: GetSdmCompanyResult</p>
 */
public class GetSdmCompanyResult extends CommonResult {

	public List<SdmCompanyInfo> data;

}
