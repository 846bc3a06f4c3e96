/*
 * Lists the user's house bindings by posting QueryInfo as JSON to the house-binding paging
 * endpoint, and maps each "list" element into a NeighborhoodInfo holding building, unit and room
 * data, community details and a PermissionInfo of feature flags. Unlike the other list requests
 * here, a reply without "list" also records a ResultError carrying the server's message, and
 * prepareRequest does not switch on built-in JSON parsing. Flags arrive as strings and count as
 * true only for "Y" in either case.
 */
package cn.albeza.community.logic.api.property;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.property.data.GetMyXqListResult;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.model.PermissionInfo;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区列表
 */
public final class NeighborhoodListRequest2 extends ApiRequest {
	/** 分页查询模型 */
	public QueryInfo queryInfo;

	/**
	 * 构造函数
	 */
	public NeighborhoodListRequest2(Object requestTag, ApiCallback callback) {
		super(requestTag, callback);
	}

	/**
	 * 创建返回结果
	 */
	@Override
	protected final CommonResult createResult() {
		return new GetMyXqListResult();
	}

	/**
	 * Fills a GetMyXqListResult; an empty reply leaves it as created, and a present but empty
	 * "list" gives success with no entries.
	 */
	@Override
	protected final void parseResponse(CommonResult result, ResultItem response) {
		GetMyXqListResult myResult = (GetMyXqListResult) result;
		if (!CollectionUtils.isEmpty(response)) {
			if (response.contianKey("list")) {
				List<NeighborhoodInfo> data = new ArrayList<NeighborhoodInfo>();
				if (!response.isValueNEmpty("list")) {
					List<Object> list = (List<Object>) response.get("list");
					if (!CollectionUtils.isEmpty(list)) {
						for (int i = 0; i < list.size(); i ++) {
							ResultItem item = (ResultItem) list.get(i);
							// isBinding is true only for "Y" or "y"; any other value, null
							// included, gives false because equalsIgnoreCase(null) returns false.
							NeighborhoodInfo neighborhood = new NeighborhoodInfo();
							// id
							neighborhood.setBeanId(item.getString("id"));
							// 是否绑定
							neighborhood.setBinded("Y".equalsIgnoreCase(item.getString("isBinding")));
							// 绑定业主审核动态
							if (!item.isValueNEmpty("isCheckPass")) {
								// isCheckPass is read only when present, so otherwise the
								// NeighborhoodInfo default stays.
								neighborhood.setIsCheck(item.getInt("isCheckPass"));
							}
							// 楼号
							neighborhood.setFloorNumber(item.getString("floorNumber"));
							// 单元号
							if (!item.isValueNEmpty("unitNumber")) {
								neighborhood.setUnitNumber(item.getString("unitNumber"));
							}
							// 房间号
							neighborhood.setRoomNumber(item.getString("roomNumber"));
							// 楼号
							if (!item.isValueNEmpty("floorName")) {
								neighborhood.setFloorName(item.getString("floorName"));
							}
							// 单元号
							if (!item.isValueNEmpty("unitName")) {
								neighborhood.setUnitName(item.getString("unitName"));
							}
							// 房间号
							if (!item.isValueNEmpty("roomName")) {
								neighborhood.setRoomName(item.getString("roomName"));
							}
							// Joins floorName, unitName and roomNumber with no separator and skips
							// empty parts; for example "B3", "U2" and "501" give "B3U2501", and
							// all three empty give "".
							StringBuffer houseStr = new StringBuffer();
							if (!item.isValueNEmpty("floorName")) {
								houseStr.append(item.getString("floorName"));
							}
							if (!item.isValueNEmpty("unitName")) {
								houseStr.append(item.getString("unitName"));
							}
							if (!item.isValueNEmpty("roomNumber")) {
								houseStr.append(item.getString("roomNumber"));
							}
							// 小区中的楼栋单元房间信息
							String str = houseStr.toString();
							neighborhood.setXqHouse(str);

							// 获得小区信息
							if (!item.isValueNEmpty("propCommunityhouse")) {
								// A PermissionInfo is attached only when the house object is
								// non-null; each flag whose key is empty keeps its default.
								ResultItem Item = (ResultItem) item.get("propCommunityhouse");
								PermissionInfo info = new PermissionInfo();
								if (Item != null) {
									// 小区id
									neighborhood.setId(Item.getString("id"));
									// 物业公司Id
									neighborhood.setComapyanyId(Item.getString("comapyanyId"));
									// 城市id
									neighborhood.setCityId(Item.getString("cityId"));
									// 地区id
									neighborhood.setAreaid(Item.getString("areaid"));
									// 小区名称
									neighborhood.setCommunityName(Item.getString("communityName"));
									// 小区地址
									neighborhood.setCommunityAddress(Item.getString("communityAddress"));
									// 物业公司联系方式
									neighborhood.setCommunityTel(Item.getString("communityTel"));
									// 是否开通合作
									if (!Item.isValueNEmpty("cooperation")) {
										// cooperation is set only when the key has a value;
										// otherwise the NeighborhoodInfo default stays.
										boolean flag = "Y".equalsIgnoreCase(Item.getString("cooperation"));
										neighborhood.setCooperation(flag);
									}

									// 是否可以查看物业
									if (!Item.isValueNEmpty("propertyConst")) {
										boolean flag = "Y".equalsIgnoreCase(Item.getString("propertyConst"));
										info.setCanViewProperty(flag);
									}
									// 是否可以查看停车场
									if (!Item.isValueNEmpty("parkingFees")) {
										boolean flag = "Y".equalsIgnoreCase(Item.getString("parkingFees"));
										info.setCanViewPark(flag);
									}
									// 是否可以查看临时通行证
									if (!Item.isValueNEmpty("pass")) {
										boolean flag = "Y".equalsIgnoreCase(Item.getString("pass"));
										info.setCanViewPass(flag);
									}
									// 是否可以查看投诉
									if (!Item.isValueNEmpty("complaints")) {
										boolean flag = "Y".equalsIgnoreCase(Item.getString("complaints"));
										info.setCanViewComplain(flag);
									}
									// 是否可以查看报修
									if (!Item.isValueNEmpty("repair")) {
										boolean flag = "Y".equalsIgnoreCase(Item.getString("repair"));
										info.setCanViewMaintenance(flag);
									}
									// 是否可以查看建议
									if (!Item.isValueNEmpty("opinion")) {
										boolean flag = "Y".equalsIgnoreCase(Item.getString("opinion"));
										info.setCanViewSuggest(flag);
									}
									// 小区图片
									if (!Item.isValueNEmpty("imgPath")) {
										List<String> imgListString = (List<String>) Item.get("imgPath");
										neighborhood.setImagelist(ImageUtils.getImgInfoList(imgListString));
									}
									// Attached after all flags are read, so the object holds every
									// flag present in the reply.
									neighborhood.setPermissionInfo(info);
								}
								
							}
							data.add(neighborhood);
						}
					}
					
				}
				myResult.data = data;
				myResult.isSuccess = true;
			} else {
				// Error code "-1002" is paired with the reply's "message" so the caller can show
				// why the listing failed.
				myResult.error = new ResultError("-1002", response.getString("message"));
				myResult.isSuccess = false;
			}
		}
		
	}

	/**
	 * 准备请求数据
	 */
	@Override
	protected final void prepareRequest() {
		// The body is sent as JSON, but the built-in JSON parsing switch that the other list
		// requests set is not set here.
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
		// Same server as the other property requests, with the house-binding paging path.
		return new StringBuilder(String.valueOf(ServerConfig.supUrl))
				.append("/wyXqComplaint/findByPagerMbHouseBinding").toString();
	}
}
