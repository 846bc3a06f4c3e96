/*
 * Loads the comments on goods by posting a serialized QueryInfo as a JSON body. Each returned
 * entry becomes a GoodsCommentInfo with author id and name, time, text, rating, avatar and
 * attached images. Unlike the APIs that check a code, parseResult treats the presence of a "list"
 * key as success and reads no code field. prepareRequest also turns on the request's built-in JSON
 * parsing and logs the body under the request tag.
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
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * <pre>类描述：根据商品id获取商品评论列表 </pre>
 * </p>
 */
public final class GoodsCommentListApi extends ApiRequest {

    /**
     * Serialized with fastjson in prepareRequest, so assign it before the request is prepared.
     */
    public QueryInfo queryInfo;
    
    public GoodsCommentListApi(final Object tag, final ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected final CommonResult createResult() {
        return new GetGoodsCommentListResult();
    }


    @Override
    protected final void parseResult(final CommonResult commonResult, final ResultItem resultItem) {
        final GetGoodsCommentListResult result = (GetGoodsCommentListResult) commonResult;
		// An empty reply leaves the result as created, without touching isSuccess.
		if (CollectionUtils.isNotEmpty(resultItem)) {
			// Only the key's presence decides success: a "list" key with an empty value still
			// gives success with an empty list.
			if(resultItem.contianKey("list")){
				 List<GoodsCommentInfo> goodCommentInfoList = new ArrayList<GoodsCommentInfo>();
					if (!resultItem.isValueNEmpty("list")) {
						List<ResultItem> iteminfolist = resultItem.get("list");
						if (CollectionUtils.isNotEmpty(iteminfolist)) {
							for (int i = 0; i < iteminfolist.size(); i++) {
								ResultItem iteminfo = iteminfolist.get(i);
								GoodsCommentInfo  info = new GoodsCommentInfo();
								info.setUserId(iteminfo.getString("memberId"));
								info.setName(iteminfo.getString("memberName"));
								info.setCommentTime(iteminfo.getString("dateCreated"));
								info.setCommentInfo(iteminfo.getString("content"));
								// The rating is read as a float and stored as the star count.
								info.setStartNumber(iteminfo.getFloat("rating"));
								info.setHeaderimge(new ImageInfo(iteminfo.getString("memberUrl")));
								
								// The image list is set only when "file" has a value; otherwise
								// the comment keeps GoodsCommentInfo's default image info.
								if (!iteminfo.isValueNEmpty("file")) {
									List<String> imgUrls = new ArrayList<String>();
									List<ResultItem> picList = iteminfo.get("file");
									
									if(CollectionUtils.isNotEmpty(picList)){
										for(int j = 0; j < picList.size(); j++){
											// Each file entry adds its "url" in order; for
											// example, two entries give a two-URL list that is
											// passed to ImageUtils.getImgInfoList.
											imgUrls.add(picList.get(j).getString("url"));
										}
									}
									info.setImageInfo(ImageUtils.getImgInfoList(imgUrls));
								}
								goodCommentInfoList.add(info);
							}
						}
					}
					result.data = goodCommentInfoList;
					result.isSuccess = true;
			}else{
				 // A reply without a "list" key marks failure but sets no error object.
				 result.isSuccess = false;
			}

		}
    }

    @Override
    protected final void prepareRequest() {
    	super.httpRequest.setEnableBuildinParseJson(true);
    	super.httpRequest.addHttpHeader("Content-Type","application/json");
        // The same string is both sent and logged, so the log shows exactly what was posted.
        String request = JSON.toJSONString(queryInfo);
        super.httpRequest.setBody(request);
        Logger.d(tag, "request body = " + request);
    }
    @Override
    protected final String getUrl() {
        final StringBuilder sbUrl = new StringBuilder(String.valueOf(ServerConfig.mdmUrl)).append("/memberProductComments/findCommentList");
        return sbUrl.toString();
    }
}
