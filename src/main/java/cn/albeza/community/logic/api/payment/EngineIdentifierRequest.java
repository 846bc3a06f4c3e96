/*
 * Asks the server, by GET with a province and city, how long a licence plate code and an engine
 * number must be there. parseResult maps carCodeLen and carEngineLen into an EngineIdentifierInfo
 * inside a GetEngineIdentifierResult when the code is "success"; any other code stores a "-1002"
 * ResultError with the server message. An empty reply leaves the result unchanged.
 */
package cn.albeza.community.logic.api.payment;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.payment.data.GetEngineIdentifierResult;
import cn.albeza.community.logic.api.payment.data.model.EngineIdentifierInfo;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;
import cn.albeza.platform.util.CollectionUtils;

/**
 * 根据省、市查询车牌、车架长度
 */
public final class EngineIdentifierRequest extends ApiRequest {
    public EngineIdentifierRequest(Object mainTag,ApiCallback apiCallback) {
        super(mainTag, apiCallback);
    }
    @Override
    protected final CommonResult createResult() {
        return new GetEngineIdentifierResult();
    }
    @Override
    protected final void parseResult(CommonResult commonResult, ResultItem resultItem) {
        GetEngineIdentifierResult result = (GetEngineIdentifierResult) commonResult;
        if(!CollectionUtils.isEmpty(resultItem)) {
            String code = resultItem.getString("code");
            if("success".equals(code)) {
                EngineIdentifierInfo tempInfo = new EngineIdentifierInfo();
                // Lengths arrive and are stored as strings: carCodeLen goes to carcode and
                // carEngineLen to cardrivenumber.
                tempInfo.setCarcode(resultItem.getString("carCodeLen"));
                tempInfo.setCardrivenumber(resultItem.getString("carEngineLen"));
                result.data = tempInfo;
                result.isSuccess = true;
            }else {
                //失败
                result.error = new ResultError("-1002", resultItem.getString("message"));
                result.isSuccess = false;
            }
        }
    }

    /**
     * Both must be set by the caller before the request is prepared; prepareRequest sends them as
     * the province and city parameters exactly as they are.
     */
    public String province;
    public String city;
    @Override
    protected final void prepareRequest() {
        httpRequest.setMethod(HttpMethod.GET);
        httpRequest.addParam("province", province);
        httpRequest.addParam("city", city);
    }
    @Override
    protected final String getUrl() {
        // Built from ServerConfig.supUrl with the jtfkInput path, and the trailing "?" is part of
        // the returned URL.
        return ServerConfig.supUrl+"/input/jtfkInput?";
    }
}
