/*
 * Looks up carrier and region for phoneNumber with a GET to an external phone-location service,
 * passing the number and an API key as query parameters. parseResponse treats error_code "0" as
 * success and copies province, city, company and card from the nested "result" object into a
 * PhoneNumInfo tagged with the number that was queried. phoneNumber must be set before the request
 * is prepared.
 */
package cn.albeza.community.logic.api.property;

import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.property.data.GetPhoneLocationResult;
import cn.albeza.community.logic.api.property.data.model.PhoneNumInfo;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;

/**
 * 电话号码归属地
 */
public final class PhoneLocationRequest extends ApiRequest {

	/**号码*/
	public String phoneNumber;
	
	/**
	 * 构造函数
	 */
	public PhoneLocationRequest(Object requestTag, ApiCallback callback) {
		super(requestTag, callback);
	}
	
	/**
	 * Gives the GetPhoneLocationResult that parseResponse fills.
	 */
	@Override
	protected final CommonResult createResult() {
		return new GetPhoneLocationResult();
	}
	
	@Override
	protected final void parseResponse(CommonResult result, ResultItem response) {
		GetPhoneLocationResult retResult = (GetPhoneLocationResult) result;
		// A null reply leaves the result as createResult made it.
		if(response !=null) {
			//error_code 为 "0" 时表示成功，否则为失败。
			if ("0".equals(response.getString("error_code"))) {
				retResult.isSuccess = true;
				//获取result内容
				ResultItem res = (ResultItem)response.get("result");
				// error_code "0" with no "result" object still ends as failure, with no error set.
				if (res != null) {
					PhoneNumInfo data = new PhoneNumInfo();
					// The number comes from this request, not from the reply.
					data.setPhoneNumber(phoneNumber);
					//省
					data.setProvince(res.getString("province"));
					//市
					data.setCity(res.getString("city"));
					//运营商
					data.setCompany(res.getString("company"));
					//卡类型
					data.setCard(res.getString("card"));
					retResult.data = data;
					retResult.isSuccess = true;
				} else {
					retResult.isSuccess = false;
				}
			} else {
				// Any other error_code records error "-1002" with the reply's message.
				retResult.error = new ResultError("-1002", response.getString("message"));
				retResult.isSuccess = false;
			}
		}
	}
	
	@Override
	protected final void prepareRequest() {
		// A GET with query parameters; unlike the list requests, no JSON body is built.
		httpRequest.setMethod(HttpMethod.GET);//设置请求方法为GET
		//需要传递的参数
		httpRequest.addParam("phone", phoneNumber);
		//接口KEY
		httpRequest.addParam("key", "YOUR_API_KEY");
	}
	
	/**
	 * The address is fixed here instead of built from ServerConfig like the other requests in this
	 * package.
	 */
	@Override
	protected final String getUrl() {
		//请求网址
		return "http://apis.juhe.cn/mobile/get?";
	}

}
