/*
 * Looks up one address for a member with a GET to the address/getmemberId path under
 * ServerConfig.mdmUrl. parseResponse maps the reply's entity object into an AddressInfo stored in
 * GetLastedUseAddrResult.data. memberId must be set before the request is prepared, because
 * prepareRequest copies it into the query parameters.
 */
package cn.albeza.community.logic.api.mine;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.mine.data.GetLastedUseAddrResult;
import cn.albeza.community.logic.api.mine.data.model.AddressInfo;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType;
import cn.albeza.platform.util.CollectionUtils;

public final class GetLastedUseAddrRequest extends ApiRequest {
    public String memberId;

    public GetLastedUseAddrRequest(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected final CommonResult createResult() {
        return new GetLastedUseAddrResult();
    }

    @Override
    protected final void parseResponse(CommonResult result, ResultItem resultItem) {
        GetLastedUseAddrResult queryResult = (GetLastedUseAddrResult) result;
        // An empty reply leaves the result as created.
        if (CollectionUtils.isNotEmpty(resultItem)) {
            // Only a code of exactly success counts. Any other code records a ResultError with the
            // fixed code -1002 and the server's message. A success reply whose entity is missing
            // or empty sets isSuccess false without recording an error.
            if ("success".equals(resultItem.getString("code"))) {
                if (!resultItem.isValueNEmpty("entity")) {
                    ResultItem insureDrugsItem = (ResultItem) resultItem.get("entity");
                    if (CollectionUtils.isNotEmpty(insureDrugsItem)) {
                        AddressInfo info = new AddressInfo();
                        // The server's key names differ from the model's: consignee becomes the
                        // user name, mobile the phone number, addressName the address, and city is
                        // stored as the community.
                        info.setAddressId(insureDrugsItem.getString("id"));
                        info.setUserName(insureDrugsItem.getString("consignee"));
                        info.setPhoneNumber(insureDrugsItem.getString("mobile"));
                        info.setUserAddress(insureDrugsItem.getString("addressName"));
                        info.setUserProvince(insureDrugsItem.getString("province"));
                        info.setUserCommunity(insureDrugsItem.getString("city"));
                        info.setUserDistrict(insureDrugsItem.getString("district"));
                        queryResult.data = info;
                        queryResult.isSuccess = true;
                    } else {
                        queryResult.isSuccess = false;
                    }

                } else {
                    queryResult.isSuccess = false;
                }

            } else {
                queryResult.error = new ResultError("-1002", resultItem.getString("message"));
                queryResult.isSuccess = false;
            }
        }
    }

    @Override
    protected final void prepareRequest() {
        httpRequest.setMethod(ResponseDataType.HttpMethod.GET);
        httpRequest.addParam("memberId", memberId);
    }

    @Override
    protected final String getUrl() {
        return ServerConfig.mdmUrl + "/address/getmemberId?";
    }


}
