/*
 * Fetches one bill's details by GET from the bizincr1 listSdmQuery endpoint. prepareRequest copies
 * four values from searchInfo into query parameters, and parseResult turns the reply into a
 * GetBillDetailInfoResult holding one BillDetailInfo. A "success" code marks the result
 * successful, any other code stores a ResultError with code "-1002" and the server's message, and
 * an empty reply leaves the result untouched.
 */
package cn.albeza.community.logic.api.payment;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.payment.data.GetBillDetailInfoResult;
import cn.albeza.community.logic.api.payment.data.model.BillDetailInfo;
import cn.albeza.community.logic.api.payment.data.model.SearchSdmInfo;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;
import cn.albeza.platform.util.CollectionUtils;

/**
 * 账单详情表
 */
public final class BillDetailRequest extends ApiRequest {
    /**
     * Must be assigned before the request is prepared, because prepareRequest reads four getters
     * from it without a null check.
     */
    public SearchSdmInfo searchInfo;

    public BillDetailRequest(Object target,ApiCallback apiCallback) {
        super(target, apiCallback);
    }
    @Override
    protected final CommonResult createResult() {
        return new GetBillDetailInfoResult();
    }
    @Override
    protected final void parseResult(CommonResult commonResult, ResultItem resultItem) {
        GetBillDetailInfoResult result = (GetBillDetailInfoResult) commonResult;
        // An empty reply writes nothing, so the result keeps whatever createResult gave it.
        if(!CollectionUtils.isEmpty(resultItem)) {
            String code = resultItem.getString("code");
            if("success".equals(code)) {
                BillDetailInfo tempInfo = new BillDetailInfo();
                // Bean fields are copied only when isValueNEmpty("bean") returns false; otherwise
                // data is a BillDetailInfo with no fields set, yet the call still counts as
                // success.
                if(!resultItem.isValueNEmpty("bean")) {
                    ResultItem beanitem =(ResultItem) resultItem.get("bean");
                    tempInfo.setName(beanitem.getString("sdmName"));//string sdmName表示付款人名称
                    tempInfo.setRemark(beanitem.getString("sdmRemarks"));//String sdmRemarks表示备注,可以为空
                    tempInfo.setPrepaidFlag(beanitem.getString("prepaIdFlag"));//Y:可以预缴   N:不可以
                    // sdmMoney is read as a double, so the amount due comes back in binary
                    // floating point, not as an exact decimal.
                    tempInfo.setPayment(beanitem.getDouble("sdmMoney"));//Decimal sdmMoney表示应交金额
                    tempInfo.setContNo(beanitem.getString("contNo"));
                    tempInfo.setContentNo(beanitem.getString("contentNo"));
                }
                result.data = tempInfo;
                result.isSuccess = true;
            }else {
                //失败
                result.error = new ResultError("-1002", resultItem.getString("message"));
                result.isSuccess = false;
            }
        }
    }

    @Override
    protected final void prepareRequest() {
        httpRequest.setMethod(HttpMethod.GET);
        // The parameter names differ from the getter names: searchType goes out as sdmType,
        // userNumber as consNo and cityId as areaCity.
        httpRequest.addParam("sdmType", searchInfo.getSearchType());
        httpRequest.addParam("consNo", searchInfo.getUserNumber());
        httpRequest.addParam("areaCity", searchInfo.getCityId());
        httpRequest.addParam("sdmCompanyId", searchInfo.getSdmCompanyId());
    }
    @Override
    protected final String getUrl() {
        // The returned URL already ends in "?", and it is joined to ServerConfig.supUrl.
        return ServerConfig.supUrl+"/bizincr1/listSdmQuery?";
    }
}
