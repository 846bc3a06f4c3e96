/*
 * Fetches a page of management-office reports by posting QueryInfo as JSON to the activity paging
 * endpoint and maps each "list" element to a ManagerialReportsInfo on a
 * GetManagerialReportsResult. It follows the same ApiRequest flow as the other list requests:
 * createResult, prepareRequest and getUrl build the call, then parseResponse fills the result.
 * Only id, title, word, createTimeStr and imgPath are read from each element.
 */
package cn.albeza.community.logic.api.property;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.property.data.GetManagerialReportsResult;
import cn.albeza.community.logic.api.property.data.model.ManagerialReportsInfo;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理处报道列表
 */
public final class ManagerialReportsRequest extends ApiRequest {

	/**查询条件*/
	public QueryInfo queryInfo;

	/**
	 * 构造函数
	 */
	public ManagerialReportsRequest(Object requestTag, ApiCallback callback) {
		super(requestTag, callback);
	}

	/**
	 * 创建返回结果
	 */
	@Override
	protected final CommonResult createResult() {
		return new GetManagerialReportsResult();
	}

	/**
	 * Same success rule as the other list requests: a present "list" key means success even with
	 * no elements, a missing key means failure, and an empty reply leaves the result as created.
	 */
	@Override
	protected final void parseResponse(CommonResult result, ResultItem response) {
		GetManagerialReportsResult myResult = (GetManagerialReportsResult) result;
		if (!CollectionUtils.isEmpty(response)) {
			if (response.contianKey("list")) {
				List<ManagerialReportsInfo> data = new ArrayList<ManagerialReportsInfo>();
				if (!response.isValueNEmpty("list")) {
					List<Object> list = (List<Object>) response.get("list");

					if (CollectionUtils.isNotEmpty(list)) {
						for (int i = 0; i < list.size(); i ++) {
							ManagerialReportsInfo model = new ManagerialReportsInfo();
							ResultItem item = (ResultItem) list.get(i);

							model.setId(item.getString("id"));
							model.setTitle(item.getString("title"));
							// Image paths are converted by ImageUtils.getImgInfoList; when imgPath
							// is empty the model's image list is not set here.
							if (!item.isValueNEmpty("imgPath")) {
								List<String> imglist=(List<String>) item.get("imgPath");
								model.setImglist(ImageUtils.getImgInfoList(imglist));
							}
							// The report body comes from the "word" field.
							model.setContent(item.getString("word"));
							model.setTime(item.getString("createTimeStr"));

							data.add(model);
						}
					}
				}
				myResult.data = data;
				myResult.isSuccess = true;
			} else {
				myResult.isSuccess = false;
			}
		}
	}

	/**
	 * 准备请求数据
	 */
	@Override
	protected final void prepareRequest() {
		httpRequest.setEnableBuildinParseJson(true);
		httpRequest.addHttpHeader("Content-Type", "application/json");

		String json = JSON.toJSONString(queryInfo);
		Logger.d(tag, json);
		httpRequest.setBody(json);
	}

	/**
	 * 请求链接地址
	 */
	@Override
	protected final String getUrl() {
		// Same path as RentHouseListRequest; this class reads only the report fields from the
		// reply.
		return new StringBuilder(String.valueOf(ServerConfig.supUrl))
				.append("/wyXqComplaint/findByPagerActivity").toString();
	}

}
