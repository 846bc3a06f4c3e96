/*
 * Fetches one page of complaints and help requests by posting QueryInfo as a JSON body to the
 * complaint paging endpoint on the configured sup server, and turns the reply's "list" array into
 * ComplainInfo entries on a GetMaintenanceResult. The ApiRequest base drives the calls:
 * createResult supplies the result object, prepareRequest fills httpRequest, getUrl gives the
 * address, and parseResponse fills the result from the reply. queryInfo must be set before the
 * request is prepared, because prepareRequest serializes it as it stands.
 */
package cn.albeza.community.logic.api.property;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.property.data.GetMaintenanceResult;
import cn.albeza.community.logic.api.property.data.model.ComplainInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 报修、求助列表
 */
public final class ComplaintListRequest extends ApiRequest {
	/**
	 * Paging and filter criteria, serialized by fastjson into the request body; set it before the
	 * request runs.
	 */
	public QueryInfo queryInfo;

	/**
	 * 构造函数
	 */
	public ComplaintListRequest(Object requestTag, ApiCallback callback) {
		super(requestTag, callback);
	}
	
	/**
	 * Wraps each image path string in an ImageInfo and keeps the order; a null or empty list gives
	 * back an empty list, never null.
	 */
	private List<ImageInfo> loadImages(List<String> list) {
		List<ImageInfo> result = new ArrayList<ImageInfo>();
		if (CollectionUtils.isNotEmpty(list)) {
			for (int i = 0; i < list.size(); i ++) {
				String item = list.get(i);
				Logger.d(tag, "item = "+item);
				ImageInfo img = new ImageInfo(list.get(i));
				result.add(img);
			}
		}
		return result;
	}

	/**
	 * 创建返回结果
	 */
	@Override
	protected final CommonResult createResult() {
		return new GetMaintenanceResult();
	}
	
	/**
	 * 解析返回结果
	 */
	@Override
	protected final void parseResponse(CommonResult result, ResultItem response) {
		GetMaintenanceResult myResult = (GetMaintenanceResult) result;
		// An empty reply leaves the result untouched, so isSuccess and data keep whatever
		// createResult gave them.
		if (!CollectionUtils.isEmpty(response)) {
			// Only the presence of the key decides success: a "list" key with an empty value still
			// gives isSuccess true and an empty data list, while a missing key gives false and
			// leaves data unset.
			if (response.contianKey("list")) {
				List<ComplainInfo> data = new ArrayList<ComplainInfo>();
				if (!response.isValueNEmpty("list")) {
					List<Object> list = (List<Object>) response.get("list");
					if (CollectionUtils.isNotEmpty(list)) {
						for (int i = 0; i < list.size(); i ++) {
							// Each element is cast to ResultItem, so an element of any other type
							// throws ClassCastException out of this method.
							ResultItem item = (ResultItem) list.get(i);
							ComplainInfo complain = new ComplainInfo();
							// 物业报修、求助信息id
							complain.setID(item.getString("id"));
							// 投诉类型
							complain.setType(item.getString("complaintType"));
							// 物业报修、求助类型
							complain.setBstype(GlobalEnums.BsServiceStateType.enumOf(item.getInt("type")));
							// 联系人
							complain.setReporter(item.getString("contactPerson"));
							// 联系电话
							complain.setPhone(item.getString("contactPhone"));
							// 创建时间（随后被 createTimeStr 覆盖）
							complain.setCreateDatetime(item.getString("aaaaaaaaa"));
							// 内容
							complain.setSummary(item.getString("complaintContent"));
							// 物业报修、求助信息状态
							complain.setStatus(GlobalEnums.ComplainStateType.enumOf(item.getInt("complaintStatus")));
							// 联系地址
							complain.setAddress(item.getString("contactAddress"));
							// 时间
							complain.setCreateDatetime(item.getString("createTimeStr"));
							// 图片
							if (!item.isValueNEmpty("imgPath")) {
								// imgPath is expected to be an array of path strings; without it
								// the complaint gets no image list here.
								List<String> imgListString = (List<String>) item.get("imgPath");
								complain.setImageInfo(loadImages(imgListString));
							}
							// 所属小区
							if (!item.isValueNEmpty("propCommunityhouse")) {
								// Only communityName is taken from the house object, and nothing
								// is set when get returns null.
								ResultItem hItem = (ResultItem) item.get("propCommunityhouse");
								if (hItem != null) {
									complain.setCommunity(hItem.getString("communityName"));
								}
							}
							data.add(complain);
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
		// Switches on the request's built-in JSON parsing; the body is sent as JSON, matching the
		// Content-Type header.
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
		// String.valueOf turns a null supUrl into "null" instead of throwing, so the path is
		// always appended.
		return new StringBuilder(String.valueOf(ServerConfig.supUrl))
				.append("/wyXqComplaint/findByPagerWyXqComplaint").toString();
	}
}
