/*
 * Posts a comment query as a JSON body and maps the returned list into GoodsCommentInfo entries of
 * a GetGoodsCommentListResult. prepareRequest serializes whatever queryInfo holds at that moment,
 * and parseResult reads the answer's list key.
 */
package cn.albeza.community.logic.api.life;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.GetGoodsCommentListResult;
import cn.albeza.community.logic.api.life.data.model.GoodsCommentInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评论列表接口
 *
 */
public final class StoreCommentListApi extends ApiRequest {
    
    /**
     * Serialized with fastjson into the request body, so set it before the request is sent.
     */
    public QueryInfo queryInfo;
    
    public StoreCommentListApi(Object tag, ApiCallback apiCallback) {
        super(tag, apiCallback);
    }

    @Override
    protected final CommonResult createResult() {
        return new GetGoodsCommentListResult();
    }

	@Override
	protected final void parseResult(CommonResult result, ResultItem root) {
		GetGoodsCommentListResult retResult = (GetGoodsCommentListResult) result;
		if (CollectionUtils.isEmpty(root)) {
			return;
		}
		// Success depends only on the list key being present: a null or empty list still gives
		// success with an empty data list, and a missing key fails.
		if(root.contianKey("list")){
			List<GoodsCommentInfo> data = new ArrayList<GoodsCommentInfo>();
			if(!root.isValueNEmpty("list")){
				List<ResultItem> list = (List<ResultItem>) root.get("list");
				if (CollectionUtils.isNotEmpty(list)) {
					for (int i = 0; i < list.size(); i++) {
						ResultItem resultItem = list.get(i);
						GoodsCommentInfo c = new GoodsCommentInfo();
	    				c.setUserId(resultItem.getString("memberId"));
	    				c.setName(resultItem.getString("memberName"));
	    				c.setCommentTime(resultItem.getString("dateCreated"));
	    				// An ImageInfo is built for every comment, from null when memberUrl is
	    				// absent.
	    				c.setHeaderimge(new ImageInfo(resultItem.getString("memberUrl")));
	    				c.setCommentInfo(resultItem.getString("content"));
	    				// rating is read through getDouble, so "4.5" gives 4.5f and a missing or
	    				// non-numeric rating gives 0.
	    				c.setStartNumber(resultItem.getFloat("rating"));
	    				
	    				data.add(c);
					}
				}
			}
			retResult.data = data;
			retResult.isSuccess = true;
		}else{
			retResult.isSuccess = false;
		}
	}

	@Override
	protected final void prepareRequest() {
		httpRequest.setEnableBuildinParseJson(true);
		// The header matches the body, which is the same fastjson text that is logged below.
		httpRequest.addHttpHeader("Content-Type", "application/json");
	    httpRequest.setBody(JSON.toJSONString(queryInfo));
	    Logger.d(tag, "request body = " + JSON.toJSONString(queryInfo));
	}

	@Override
	protected final String getUrl() {
		return new StringBuilder(String.valueOf(ServerConfig.mdmUrl)).append("/memberProductComments/findCommentStoreId").toString();
	}

}
