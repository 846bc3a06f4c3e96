/*
 * Lists rental listings by posting QueryInfo as JSON to the activity paging endpoint and maps each
 * "list" element to a RentHouseInfo on a GetRentHouseResult, taking the poster's nickname and
 * avatar from the nested "mbMember" object. Status and transaction type become GlobalEnums values,
 * and every house is tagged FileType.HOUSESALE whatever the reply says. The endpoint is the same
 * one ManagerialReportsRequest calls.
 */
package cn.albeza.community.logic.api.property;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.property.data.GetRentHouseResult;
import cn.albeza.community.logic.api.property.data.model.RentHouseInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区租房列表
 */
public final class RentHouseListRequest extends ApiRequest {
	/**
	 * Paging and filter criteria serialized into the request body; set it before the request runs.
	 */
	public QueryInfo queryInfo;

	/**
	 * 构造函数
	 */
	public RentHouseListRequest(Object requestTag, ApiCallback callback) {
		super(requestTag, callback);
	}

	/**
	 * 创建返回结果
	 */
	@Override
	protected final CommonResult createResult() {
		return new GetRentHouseResult();
	}

	/**
	 * A present "list" key means success even with no elements; a missing key means failure; an
	 * empty reply leaves the result as created.
	 */
	@Override
	protected final void parseResponse(CommonResult result, ResultItem response) {
		GetRentHouseResult myResult = (GetRentHouseResult) result;
		if (!CollectionUtils.isEmpty(response)) {
			if (response.contianKey("list")) {
				List<RentHouseInfo> data = new ArrayList<RentHouseInfo>();
				if (!response.isValueNEmpty("list")) {
					List<Object> list = (List<Object>) response.get("list");
					if (CollectionUtils.isNotEmpty(list)) {

						for (int i = 0; i < list.size(); i ++) {
							RentHouseInfo house = new RentHouseInfo();

							// status is read as an int and mapped by MarketStatusType.enumOf,
							// transactionType as a string mapped by HouseTabType.enumOf, and price
							// with getDouble.
							ResultItem item = (ResultItem) list.get(i);
							// Name and avatar are set only when mbMember has a value; otherwise
							// both stay unset.
							if (!item.isValueNEmpty("mbMember")) {
								ResultItem Item = (ResultItem) item.get("mbMember");
								// 名称
								house.setName(Item.getString("nickname"));
								// 头像
								ImageInfo headerImage = new ImageInfo(Item.getString("photourl"));
								// The avatar is built straight from the photourl string.
								house.setHeaderImage(headerImage);
							}
							// id
							house.setId(item.getString("id"));
							// 名称
							house.setRenthousename(item.getString("title"));

							// 价格
							house.setPrice(item.getDouble("price"));
							// 简介
							house.setSummary(item.getString("activityContent"));
							// 发布时间
							house.setCreTime(item.getString("createTimeStr"));
							// 发布日期
							house.setTime(item.getString("createDateStr"));

							// 标签
							house.setLabel(item.getString("activityType"));
							// 手机号码
							house.setPhonemun(item.getString("phone"));
							// 状态
							house.setStatus(GlobalEnums.MarketStatusType.enumOf(item.getInt("status")));
							//交易类型
							house.setTransactionType(GlobalEnums.HouseTabType.enumOf(item.getString("transactionType")));
							//类型
							house.setComplaintType(GlobalEnums.FileType.HOUSESALE);
							//城市id
							house.setCityid(item.getString("cityid"));
							// 图片
							if (!item.isValueNEmpty("imgPath")) {
								List<String> imgListString = (List<String>) item.get("imgPath");
								// Image paths go through ImageUtils.getImgInfoList; without
								// imgPath the house gets no image list here.
								house.setImagelist(ImageUtils.getImgInfoList(imgListString));
							}
							data.add(house);
						}
					}
				}
				// data is stored even when empty, so callers get an empty list instead of null
				// whenever "list" is present.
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
		Logger.d(tag, json);
		httpRequest.setBody(json);
	}

	/**
	 * 请求链接地址
	 */
	@Override
	protected final String getUrl() {
		// Same path as ManagerialReportsRequest; this class reads the rental fields from the
		// reply.
		return new StringBuilder(String.valueOf(ServerConfig.supUrl))
				.append("/wyXqComplaint/findByPagerActivity").toString();
	}
}
