/*
 * Posts a QueryInfo as JSON and turns the reply's list into CommunityGovernmentInfo items stored
 * on a GetCommunityGovernmentResult. The overrides plug into ApiRequest: createResult supplies the
 * empty result object, prepareRequest fills the header and body, getUrl gives the endpoint, and
 * parseResult sets data and isSuccess from the parsed reply.
 */
package cn.albeza.community.logic.api.property;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.property.data.GetCommunityGovernmentResult;
import cn.albeza.community.logic.api.property.data.model.CommunityGovernmentInfo;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public final class CommunityGovernmentRequest extends ApiRequest {

	/**
	 * Must be set before sending; prepareRequest serializes it with fastjson as the whole request
	 * body.
	 */
	public QueryInfo queryInfo;

	public CommunityGovernmentRequest(Object caller, ApiCallback callback) {
		super(caller, callback);
	}

	@Override
	protected void prepareRequest() {
		httpRequest.setEnableBuildinParseJson(true);
		httpRequest.addHttpHeader("Content-Type", "application/json");
		String body = JSON.toJSONString(queryInfo);
		Logger.d(tag, body);
		httpRequest.setBody(body);
	}

	/**
	 * A reply counts as successful whenever it has a list key, even if the list is empty, which
	 * yields an empty data list. Without the key, isSuccess is false. An empty reply leaves the
	 * result untouched.
	 */
	@Override
	protected void parseResult(CommonResult commonResult, ResultItem resultItem) {
		GetCommunityGovernmentResult result = (GetCommunityGovernmentResult) commonResult;
		if (!CollectionUtils.isEmpty(resultItem)) {
			if (resultItem.contianKey("list")) {
				// 成功
				List<CommunityGovernmentInfo> items = new ArrayList<>();
				if (!resultItem.isValueNEmpty("list")) {
					List<ResultItem> rs = resultItem.get("list");
					if (CollectionUtils.isNotEmpty(rs)) {
						for (int i = 0; i < rs.size(); i++) {
							CommunityGovernmentInfo info = new CommunityGovernmentInfo();
							ResultItem item = rs.get(i);
							info.setId(item.getString("id"));
							info.setTitle(item.getString("title"));
							info.setSummary(item.getString("summary"));
							// The item's body text comes from the word key and is stored as
							// content.
							info.setContent(item.getString("word"));
							// Images are converted only when imgPath is non-empty, so an item
							// without images keeps whatever image list a new
							// CommunityGovernmentInfo starts with.
							if (!item.isValueNEmpty("imgPath")) {
								List<String> imgPath = item.get("imgPath");
								info.setImagelist(ImageUtils.getImgInfoList(imgPath));
							}
							items.add(info);
						}
					}
				}
				// data is assigned on every successful reply, so success never leaves it unset
				// here.
				result.data = items;
				result.isSuccess = true;
			} else {
				result.isSuccess = false;
			}
		}

	}

	@Override
	protected CommonResult createResult() {
		return new GetCommunityGovernmentResult();
	}

	@Override
	protected String getUrl() {
		return ServerConfig.supUrl + "/wyXqComplaint/findByPagerActivity";
	}
}
