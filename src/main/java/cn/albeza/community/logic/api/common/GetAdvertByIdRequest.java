/*
 * Fetches the advert list for a company, community and advert code with a GET, and turns each
 * record of the reply's "list" into an AdvertItemInfo. The built-in code check is not enabled
 * here, so handleResult alone sets isSuccess by comparing "code" with "success". The class extends
 * the raw ApiRequest, so callbacks receive a CommonResult that is in fact the GetAdvertResult from
 * createResult.
 */
package cn.albeza.community.logic.api.common;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.GlobalEnums.AdvertContentType;
import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.common.data.GetAdvertResult;
import cn.albeza.community.logic.model.AdvertItemInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType;
import cn.albeza.platform.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class GetAdvertByIdRequest extends ApiRequest {

    public String companyId;// 业务标志ID
    public String communityHouseId;// 小区id
    public String advertCode;

    public GetAdvertByIdRequest(Object target, ApiCallback callback) {
        super(target, callback);
    }

    @Override
    protected final CommonResult createResult() {
        return new GetAdvertResult();
    }

    @Override
    protected final void handleResult(CommonResult result, ResultItem resultItem) {
        // The cast holds because createResult returns a GetAdvertResult.
        GetAdvertResult getAdvertResult = (GetAdvertResult) result;
        // An empty item leaves the result unchanged, so it reaches the callback with isSuccess
        // false and no error.
        if (!CollectionUtils.isEmpty(resultItem)) {
            if (CommonResult.API_SUCCESS.equals(resultItem.getString(CommonResult.API_RESULT_CODE))) {
                List<AdvertItemInfo> list = new ArrayList<AdvertItemInfo>();
                // A successful reply with an empty "list" still succeeds, with data set to an
                // empty list.
                if(!resultItem.isValueNEmpty("list")){
                    // The unchecked cast assumes the parsed array holds ResultItem entries.
                    List<ResultItem> rtlist = (List<ResultItem>) resultItem.get("list");
                    if (CollectionUtils.isNotEmpty(rtlist)) {
                        for (int i = 0; i < rtlist.size(); i++) {
                            ResultItem record = rtlist.get(i);
                            AdvertItemInfo info = new AdvertItemInfo();
                            info.setId(record.getString("id"));
                            info.setName(record.getString("name"));
                            info.setDescription(record.getString("description"));
                            info.setProductId(record.getString("productId"));
                            info.setMerchantId(record.getString("merchantId"));
                            // The server's operationId field is stored as the merchant type.
                            info.setMerchantType(record.getString("operationId"));
                            ImageInfo imgInfo = new ImageInfo( record.getString("imageAddres"));
                            info.setImgInfo(imgInfo);
                            info.setContentType(GlobalEnums.AdvertContentType.enumOf(record.getString("type")));
    
                            // 自定义链接值
                            if (!record.isValueNEmpty("linkCode")) {
                                info.setLinkCode(record.getString("linkCode"));
                            }
    
                            List<String> imgList = new ArrayList<String>();
                            // Each entry of "imagpath" is an item whose "imgpath" string is
                            // collected; two entries, for example, give a two-element list for
                            // ImageUtils.getImgInfoList. When the field is empty, an empty list is
                            // converted instead.
                            if (!record.isValueNEmpty("imagpath")) {
                                List<ResultItem> imagpath = (List<ResultItem>) record.get("imagpath");
                                if (CollectionUtils.isNotEmpty(imagpath)) {
                                    for (int j = 0; j < imagpath.size(); j++) {
                                        ResultItem im = imagpath.get(j);
                                        String linkImg = im.getString("imgpath");
                                        imgList.add(linkImg);
                                    }
                                }
                            }
    
                            // 自定义链接信息的图片集合
                            info.setLinkImgList(ImageUtils.getImgInfoList(imgList));
                            // Records keep the reply's order.
                            list.add(info);
                        }
                    }
                }

                getAdvertResult.data = list;
                getAdvertResult.isSuccess = true;
            } else {
                // Any other code records error "-1002" with the server's message, matching the
                // listener's built-in check.
                getAdvertResult.error = new ResultError("-1002", resultItem.getString(CommonResult.API_RESULT_MESSAGE));
                getAdvertResult.isSuccess = false;
            }
        }
    }

    @Override
    protected final void prepareRequest() {
        httpRequest.setMethod(ResponseDataType.HttpMethod.GET);
        httpRequest.addParam("companyId", companyId);
        // The server key is spelled "communityhouseId", not the field name.
        httpRequest.addParam("communityhouseId", communityHouseId);
        httpRequest.addParam("code", advertCode);
    }

    @Override
    protected final String getUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(ServerConfig.supUrl);
        sb.append("/propAdvert/getPropAdvertId?");

        return sb.toString();
    }
}
