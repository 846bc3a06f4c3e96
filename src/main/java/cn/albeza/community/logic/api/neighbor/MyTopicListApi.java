/*
 * Fetches a page of topics by posting the query as JSON to the activity pager endpoint and turning
 * each entry of the reply's list into a NeighborInfo. The caller sets query before the request
 * runs. prepareRequest serializes the query, and parseResult fills the GetMyTopicListResult that
 * createResult supplies. Each row takes the poster's nickname and photo from its nested mbMember
 * item and the topic fields from the row itself.
 */
package cn.albeza.community.logic.api.neighbor;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.neighbor.data.GetMyTopicListResult;
import cn.albeza.community.logic.api.neighbor.data.model.NeighborInfo;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/************************************************
 * Description：查询我的话题列表
 ***********************************************/

public final class MyTopicListApi extends ApiRequest {

	/**
	 * Paging and filter criteria that fastjson serializes whole into the request body; assign it
	 * before the request is prepared.
	 */
	public QueryInfo query;

	public MyTopicListApi(Object context, ApiCallback callback) {
		super(context, callback);
	}

	@Override
	protected final String getUrl() {
		return ServerConfig.supUrl + "/wyXqComplaint/findByPagerActivity";
	}

	@Override
	protected final CommonResult createResult() {
		return new GetMyTopicListResult();
	}

	@Override
	protected final void parseResult(CommonResult result, ResultItem data) {

		GetMyTopicListResult rs = (GetMyTopicListResult) result;
		// An empty reply returns before isSuccess is touched, so the result keeps whatever state
		// createResult gave it.
		if (CollectionUtils.isEmpty(data))
			return;

		// Once data is non-empty, success depends only on the list key existing: a reply of
		// {"list":[]} gives isSuccess true with zero rows, while a reply without the key gives
		// false.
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
						// The counts are read as strings and parsed by Integer.valueOf, so each
						// must be a decimal number such as "12".
						info.setFlowers(Integer.valueOf(item.getString("flowerCount")));
						info.setComments(Integer.valueOf(item.getString("commentNumber")));
						info.setTopicId(item.getString("id"));
						// photoList is set only when imgPath has a value; otherwise it keeps
						// NeighborInfo's default.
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

		httpRequest.addHttpHeader("Content-Type", "application/json");
		String param = JSON.toJSONString(query);
		Logger.d(tag, param);
		httpRequest.setBody(param);

	}

}
