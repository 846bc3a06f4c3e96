/*
 * Creates a new delivery address on the mdm server from an AddressInfo, which must be set before
 * the request is prepared. prepareRequest builds a JSON object from the address fields through
 * buildRequestBody and sends it as an application/json body. The reply is left to the built-in
 * code/message parsing, and handleResult reads nothing further.
 */
package cn.albeza.community.logic.api.mine;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.mine.data.model.AddressInfo;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.Logger;

import org.json.JSONObject;

/**
 * 新增收货地址
 */
public final class SaveAddress extends ApiRequest<CommonResult> {
    /** 地址信息 */
    public AddressInfo addressInfo;

    public SaveAddress(Object tag, ApiCallback<CommonResult> callback) {
        super(tag, callback);
    }

    @Override
    protected CommonResult createResult() {
        return new CommonResult();
    }

    @Override
    protected String getUrl() {
        return ServerConfig.mdmUrl + "/address/saveAddress";
    }

    @Override
    protected void prepareRequest() {
        httpRequest.addHttpHeader("Content-Type", "application/json");
        // 1.enable buildin json/code/message parser
        httpRequest.setEnableBuildinParseResult(true);
        // 2.build request body.
        String requestBody = buildRequestBody();
        httpRequest.setBody(requestBody);
        // This logs the AddressInfo through its toString, not the JSON body that was sent.
        Logger.d(tag, "传入的参数=" + addressInfo);
    }

    @Override
    protected void handleResult(CommonResult result, ResultItem jsonData) {
    }

    /**
     * 构建请求body内容
     */
    private String buildRequestBody() {
        JSONObject object = new JSONObject();
        try {
            // If addressInfo is null, this first put throws NullPointerException. The catch below
            // logs it, and the body sent is then the empty object {}.
            object.put("memberId", addressInfo.getMemberId());
            // With org.json, putting a null value removes the key, so any field left unset on
            // addressInfo is simply absent from the body.
            object.put("consignee", addressInfo.getUserName());
            object.put("mobile", addressInfo.getPhoneNumber());
            object.put("province", addressInfo.getUserProvince());
            // userCommunity is written under the key city, the same key GetAddressList reads back
            // into userCommunity.
            object.put("city", addressInfo.getUserCommunity());
            object.put("district", addressInfo.getUserDistrict());
            object.put("addressName", addressInfo.getUserAddress());
        } catch (Exception e) {
            Logger.e(tag, e);
        }
        return object.toString();
    }
}
