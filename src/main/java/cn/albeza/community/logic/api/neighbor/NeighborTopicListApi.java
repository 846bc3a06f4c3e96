/*
 * Fetches the newest neighbourhood topics by posting the query as JSON to the activity pager
 * endpoint. Each entry of the reply's list becomes a NeighborInfo in a GetNeighborTopicListResult.
 * Callers set query first, prepareRequest serializes it, and parseResult maps the rows, taking the
 * poster's nickname and photo from the nested mbMember item.
 */
package cn.albeza.community.logic.api.neighbor;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.neighbor.data.GetNeighborTopicListResult;
import cn.albeza.community.logic.api.neighbor.data.model.NeighborInfo;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/************************************************
 * Description：邻里圈最新话题列表查询
 ***********************************************/

public final class NeighborTopicListApi extends ApiRequest {

	/**
	 * Serialized by fastjson into the request body; it must be assigned before the request is
	 * prepared.
	 */
	public QueryInfo query;

	public NeighborTopicListApi(Object context, ApiCallback callback) {
		super(context, callback);
	}

	@Override
	protected final String getUrl() {
		return ServerConfig.supUrl + "/wyXqComplaint/findByPagerActivity";
	}

	@Override
	protected final CommonResult createResult() {
		return new GetNeighborTopicListResult();
	}

	@Override
	protected final void parseResult(CommonResult result, ResultItem data) {

		GetNeighborTopicListResult rs = (GetNeighborTopicListResult) result;
		// An empty reply returns early and leaves isSuccess as createResult made it.
		if(CollectionUtils.isEmpty(data)){
			return;
		}

		// For a non-empty reply, the presence of the list key alone decides success: a present but
		// empty list yields isSuccess true and an empty data list, and a missing key yields false.
		if (data.contianKey("list")) {
			List<NeighborInfo> list = new ArrayList<NeighborInfo>();
			if (!data.isValueNEmpty("list")) {
				List<ResultItem> topicList = (List<ResultItem>) data.get("list");
				if (CollectionUtils.isNotEmpty(topicList)) {
					for (int i = 0; i < topicList.size(); i++) {
						NeighborInfo info = new NeighborInfo();
						ResultItem item = topicList.get(i);
						ResultItem resultItem = (ResultItem) item.get("mbMember");

						info.setName(resultItem.getString("nickname"));
						info.setUserPhoto(resultItem.getString("photourl"));
						info.setTitle(item.getString("title"));
						info.setContent(item.getString("activityContent"));
						info.setTime(item.getString("createTimeStr"));
						info.setLabel(item.getString("activityType"));
						// The counts are read with getInt and a default of 0, instead of being
						// parsed from strings with Integer.valueOf.
						info.setFlowers(item.getInt("flowerCount", 0));
						info.setComments(item.getInt("commentNumber", 0));
						info.setTopicId(item.getString("id"));
						if (!item.isValueNEmpty("imgPath")) {
							List imgList = (List) item.get("imgPath");
							info.setPhotoList(ImageUtils.getImgInfoList(imgList));
						}
						list.add(info);
					}
				}
			}
			rs.data = list;
			rs.isSuccess = true;
		}else{
			rs.isSuccess =false;
		}

	}

	@Override
	protected final void prepareRequest() {

		httpRequest.setEnableBuildinParseJson(true);
		httpRequest.addHttpHeader("Content-Type", "application/json");
		String param = JSON.toJSONString(query);
		// Logs the exact body string under tag before sending, so a reply can be matched to the
		// query that produced it.
		Logger.d(tag, param);
		httpRequest.setBody(param);

	}

}
