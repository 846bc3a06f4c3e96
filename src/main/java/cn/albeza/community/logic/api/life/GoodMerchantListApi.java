/*
 * Requests the merchants of one community by commId and maps each returned entry to a MerchantInfo
 * with id, name, image, phone, address and type. prepareRequest builds a GET with a JSON
 * content-type header and the commId parameter, and getUrl points at the merchant-list path under
 * ServerConfig.pdmUrl. parseResult fills the GetGoodMerchantsListResult made by createResult and
 * treats the reply as a success only when its code is "success".
 */
package cn.albeza.community.logic.api.life;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.GetGoodMerchantsListResult;
import cn.albeza.community.logic.api.life.data.model.MerchantInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;
import cn.albeza.platform.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *<p><pre>类描述：商家列表获取接口</pre></p>
 */
public final class GoodMerchantListApi extends ApiRequest {

    /**
     * prepareRequest reads this value and passes it to addParam as it stands, so set it before the
     * request is prepared.
     */
    public String commId;

    public GoodMerchantListApi(final Object tag, final ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected final CommonResult createResult(){
        return new GetGoodMerchantsListResult();
    }

    @Override
    protected final void parseResult(CommonResult commonResult, ResultItem resultItem) {
        GetGoodMerchantsListResult result=(GetGoodMerchantsListResult) commonResult;
        // The negated isNotEmpty means an empty reply returns early, leaving the result as
        // created.
        if (!CollectionUtils.isNotEmpty(resultItem)) {
            return;
        }
        /*处理返回时请求失败情况*/
        String code=resultItem.getString("code");
        if ("success".equals(code)) {

            List<MerchantInfo> merchantList = new ArrayList<MerchantInfo>();
            if (!resultItem.isValueNEmpty("list")) {
                List<ResultItem> list = resultItem.get("list");
                if (CollectionUtils.isNotEmpty(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        ResultItem obj = list.get(i);
                        MerchantInfo info = new MerchantInfo();
                        info.setId(obj.getString("id"));
                        info.setName(obj.getString("name"));
                        // Each merchant gets a new ImageInfo built from the img string, whether or
                        // not that field has a value.
                        info.setImageInfo(new ImageInfo(obj.getString("img")));
                        info.setPhoneNumber(obj.getString("phone"));
                        info.setAddress(obj.getString("storeAddress"));
                        // The server's optionCode is stored as the merchant type.
                        info.setType(obj.getString("optionCode"));
                        merchantList.add(info);
                    }
                }
            }
            // On success, data is a list even when "list" is missing or empty; in that case the
            // list is empty.
            result.data = merchantList;
            result.isSuccess = true;

        }else{
            // Any code other than "success" gives an error with the server message and the fixed
            // code "-1002".
            result.error = new ResultError("-1002",resultItem.getString("message"));
            result.isSuccess = false;
        }

    }

    @Override
    protected final void prepareRequest() {
        super.httpRequest.setMethod(HttpMethod.GET);
        super.httpRequest.addHttpHeader("Content-Type","application/json");
        super.httpRequest.addParam("commId",commId);
    }

    @Override
    protected final String getUrl() {
        final StringBuilder sbUrl = new StringBuilder(String.valueOf(ServerConfig.pdmUrl)).append("/category/selectMerchantList");
        return sbUrl.toString();
    }
}
