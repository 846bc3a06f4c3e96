/*
 * Fetches every delivery address of one member with a GET request to the mdm server and turns the
 * reply into a list of AddressInfo. prepareRequest sends memberId as the only query parameter.
 * handleResult then checks the reply's code field; when it equals success, each element of list is
 * mapped into an AddressInfo and stored in GetAddressListResult.data. Any other code becomes a
 * ResultError that carries the server message.
 */
package cn.albeza.community.logic.api.mine;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.mine.data.GetAddressListResult;
import cn.albeza.community.logic.api.mine.data.model.AddressInfo;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType;
import cn.albeza.platform.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看所有收货地址
 */
public final class GetAddressList extends ApiRequest {
    /**
     * 会员id
     */
    public String memberId;

    public GetAddressList(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        // The subclass instance is needed because handleResult casts the result back to
        // GetAddressListResult; a plain CommonResult would fail that cast with ClassCastException.
        return new GetAddressListResult();
    }

    @Override
    protected String getUrl() {
        return ServerConfig.mdmUrl + "/address/getAll?";
    }

    @Override
    protected void prepareRequest() {
        // 1.build request param.
        httpRequest.setMethod(ResponseDataType.HttpMethod.GET);
        httpRequest.addParam("memberId", memberId);
    }

    @Override
    protected void handleResult(CommonResult result, ResultItem jsonData) {
        GetAddressListResult addressListResult = (GetAddressListResult) result;
        if (CollectionUtils.isNotEmpty(jsonData)) {
            String code = jsonData.getString("code");
            // The comparison is case-sensitive, unlike the one in GetAreaList, so a code of
            // SUCCESS or a null code takes the failure branch.
            if ("success".equals(code)) {
                List<AddressInfo> addressInfoList = new ArrayList<AddressInfo>();
                // If isValueNEmpty reports the list as empty, the reply still counts as success
                // and data ends up as an empty list rather than null.
                if (!jsonData.isValueNEmpty("list")) {
                    List<ResultItem> jsonArray = (List<ResultItem>) jsonData.get("list");
                    if (CollectionUtils.isNotEmpty(jsonArray)) {
                        ResultItem item;
                        for (int i = 0; i < jsonArray.size(); ++i) {
                            item = jsonArray.get(i);
                            AddressInfo addressInfo = new AddressInfo();
                            addressInfo.setAddressId(item.getString("id"));
                            addressInfo.setPhoneNumber(item.getString("mobile"));
                            addressInfo.setUserAddress(item.getString("addressName"));
                            addressInfo.setUserName(item.getString("consignee"));
                            addressInfo.setUserProvince(item.getString("province"));
                            // The JSON key city is stored in userCommunity, and SaveAddress writes
                            // that field back under the same key, so the two mappings must change
                            // together.
                            addressInfo.setUserCommunity(item.getString("city"));
                            addressInfo.setUserDistrict(item.getString("district"));
                            addressInfo.setDefault(item.getBoolean("isDefault"));
                            addressInfoList.add(addressInfo);
                        }
                    }
                }
                addressListResult.data = addressInfoList;
                // 标识成功
                addressListResult.isSuccess = true;
            } else {
                // The error code is fixed at -1002 whatever the server replied; only the message
                // is taken from the reply.
                addressListResult.error = new ResultError("-1002", jsonData.getString("message"));
                // 标识失败
                addressListResult.isSuccess = false;
            }
        }
    }
}
