/*
 * Fetches a favorite-store list from the getFavoritesStoreList path under ServerConfig.pdmUrl.
 * prepareRequest sends queryInfo, serialized by fastjson, as a JSON body. parseResponse turns each
 * entry of the reply's list into a FavMerchantInfo and stores them in
 * GetFavoriteMerchantListResult.data. createResult supplies that result type and parseResponse
 * casts it back, so the two must stay paired.
 */
package cn.albeza.community.logic.api.mine;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.model.FavMerchantInfo;
import cn.albeza.community.logic.api.life.data.model.ServiceInfo;
import cn.albeza.community.logic.api.mine.data.GetFavoriteMerchantListResult;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public final class GetFavoriteMerchantListRequest extends ApiRequest {

    /**
     * Sent whole as the request body through fastjson, so it must be set before the request is
     * prepared.
     */
    public QueryInfo queryInfo;

    public GetFavoriteMerchantListRequest(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected final CommonResult createResult() {
        return new GetFavoriteMerchantListResult();
    }

    @Override
    protected final void parseResponse(CommonResult result, ResultItem resultItem) {
        // The cast holds because createResult returns a GetFavoriteMerchantListResult.
        GetFavoriteMerchantListResult queryResult = (GetFavoriteMerchantListResult) result;
        // An empty reply leaves the result as created, with data and isSuccess untouched.
        if (!CollectionUtils.isEmpty(resultItem)) {
            List<FavMerchantInfo> list;
            // The list key alone decides success. If it is present, even with an empty value,
            // isSuccess is true and data is a possibly empty list. If it is absent, isSuccess is
            // false and data stays unset.
            if (resultItem.contianKey("list")) {
                list = new ArrayList<FavMerchantInfo>();
                if (!resultItem.isValueNEmpty("list")) {
                    List<ResultItem> listInfo = (List<ResultItem>) resultItem.get("list");
                    if (CollectionUtils.isNotEmpty(listInfo)) {
                        for (int i = 0; i < listInfo.size(); i++) {
                            ResultItem merchantExecInfo = listInfo.get(i);
                            FavMerchantInfo merchantInfo = new FavMerchantInfo();
                            merchantInfo.setId(merchantExecInfo.getString("id"));
                            merchantInfo.setName(merchantExecInfo.getString("name"));
                            merchantInfo.setAddress(merchantExecInfo.getString("storeAddress"));

                            // The optional fields img, score and bizArea are copied only when
                            // non-empty, so a missing one keeps the FavMerchantInfo default.
                            if (!merchantExecInfo.isValueNEmpty("img")) {
                                merchantInfo.setImageInfo(new ImageInfo(merchantExecInfo.getString("img")));

                            }
                            if (!merchantExecInfo.isValueNEmpty("score")) {
                                merchantInfo.setEvaRate(merchantExecInfo.getFloat("score"));
                            }
                            // OptionCode is read without the empty check that guards the fields
                            // around it.
                            merchantInfo.setType(merchantExecInfo.getString("OptionCode"));
                            if (!merchantExecInfo.isValueNEmpty("bizArea")) {
                                merchantInfo.setBusinessType(merchantExecInfo.getString("bizArea"));
                            }
                            // Each tmdmService entry becomes a ServiceInfo whose type is the
                            // entry's name. The first entry's name also serves as the summary; for
                            // example, entries named A and B give summary A. An absent or empty
                            // service list leaves both the list and the summary unset.
                            if (!merchantExecInfo.isValueNEmpty("tmdmService")) {
                                List<ResultItem> serviceListInfo = (List<ResultItem>) merchantExecInfo
                                        .get("tmdmService");
                                if (CollectionUtils.isNotEmpty(serviceListInfo)) {
                                    List<ServiceInfo> serviceInfoList = new ArrayList<ServiceInfo>();
                                    for (int j = 0; j < serviceListInfo.size(); j++) {
                                        ResultItem serviceItem = serviceListInfo.get(j);
                                        ServiceInfo serviceInfo = new ServiceInfo();
                                        serviceInfo.setType(serviceItem.getString("name"));
                                        serviceInfoList.add(serviceInfo);
                                    }
                                    merchantInfo.setServiceList(serviceInfoList);
                                    merchantInfo.setServiceSummary(serviceInfoList.get(0).getType());
                                }
                            }
                            list.add(merchantInfo);
                        }
                    }
                }
                // data is assigned even when nothing was parsed, so once list is present callers
                // get an empty list rather than null.
                queryResult.data = list;
                queryResult.isSuccess = true;
            } else {
                queryResult.isSuccess = false;
            }

        }
    }

    @Override
    protected final void prepareRequest() {
        httpRequest.addHttpHeader("Content-Type", "application/json");
        httpRequest.setBody(JSON.toJSONString(queryInfo));
        Logger.d(tag, "request body = " + JSON.toJSONString(queryInfo));
    }

    @Override
    protected final String getUrl() {
        return ServerConfig.pdmUrl + "/category/getFavoritesStoreList";
    }


}
