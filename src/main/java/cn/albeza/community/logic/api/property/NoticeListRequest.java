/*
 * Pages through announcements by posting QueryInfo as JSON to the notice endpoint and maps each
 * "list" element into a NoticeInfo, turning image paths into ImageInfo objects with the local
 * loadImages. The ApiRequest base calls createResult, prepareRequest and getUrl to send the
 * request, then parseResponse to fill a GetNoticeListResult. The element loop runs inside a try
 * block, so an element that fails to parse ends the loop and data keeps the notices read before
 * it.
 */
package cn.albeza.community.logic.api.property;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.property.data.GetNoticeListResult;
import cn.albeza.community.logic.api.property.data.model.NoticeInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表
 */
public final class NoticeListRequest extends ApiRequest {
	/**
	 * Paging and filter criteria serialized into the request body; set it before the request runs.
	 */
	public QueryInfo queryInfo;
	
	/**
	 * Wraps each path string in an ImageInfo in order; a null or empty list gives an empty list.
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
	 * 构造函数
	 */
	public NoticeListRequest(Object requestTag, ApiCallback callback) {
		super(requestTag, callback);
	}
	
	/**
	 * 创建返回结果
	 */
	@Override
	protected final CommonResult createResult() {
		return new GetNoticeListResult();
	}

	@Override
	protected final void parseResponse(CommonResult result, ResultItem response) {
		GetNoticeListResult myResult = (GetNoticeListResult) result;
		if (!CollectionUtils.isEmpty(response)) {
			// A present "list" key means success even with no elements; a missing key means
			// failure; an empty reply leaves the result as created.
			if (response.contianKey("list")) {
				List<NoticeInfo> data = new ArrayList<NoticeInfo>();
				if (!response.isValueNEmpty("list")) {
					List<Object> list = (List<Object>) response.get("list");
					// An exception from a bad element, such as a ClassCastException, is caught and
					// its stack trace printed; data still receives the notices added before it.
					try {
						if (CollectionUtils.isNotEmpty(list)) {

							for (int i = 0; i < list.size(); i ++) {
								ResultItem item = (ResultItem) list.get(i);
								// noticeType and type are separate fields: noticeType goes to type
								// and type goes to naturetype.
								NoticeInfo notice = new NoticeInfo();

								// id
								notice.setId(item.getString("id"));
								// 标题
								notice.setTitle(item.getString("noticeTitle"));
								// 时间
								notice.setDatetime(item.getString("createTimeStr"));
								// 内容
								notice.setContent(item.getString("noticeContent"));
								// 公告类型
								notice.setType(item.getString("noticeType"));
								// 通知性质类型
								notice.setNaturetype(item.getString("type"));
								// 公告图片
								if (!item.isValueNEmpty("imgPath")) {
									List<String> imgListString = (List<String>) item.get("imgPath");
									notice.setImageifo(loadImages(imgListString));
								}
								data.add(notice);
							}

						}
					} catch (Exception e) {
						myResult.isSuccess = false;
						e.printStackTrace();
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
		// Switches on built-in JSON parsing and sends the serialized QueryInfo as a JSON body.
		httpRequest.setEnableBuildinParseJson(true);
		httpRequest.addHttpHeader("Content-Type", "application/json");
		String json = JSON.toJSONString(queryInfo);
		httpRequest.setBody(json);
		Logger.d(tag, "request body = " + json);
	}

	/**
	 * 请求链接地址
	 */
	@Override
	protected final String getUrl() {
		return new StringBuilder(String.valueOf(ServerConfig.supUrl))
				.append("/wyXqComplaint/findByPagerNotice").toString();
	}
}
