/*
 * Fetches one member's profile by memberId and turns the nested "member" object into a UserInfo.
 * Optional sub-objects add the avatar and real name, card balances, and a NeighborhoodInfo that
 * holds the bound house and the community's permission flags. Most nested parts are read only when
 * their key is present and non-empty, so a missing part leaves the matching UserInfo fields at
 * their defaults. A "success" code counts as success even when "member" is missing, in which case
 * data stays null.
 */
package cn.albeza.community.logic.api.user;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.api.user.data.GetUserInfoResult;
import cn.albeza.community.logic.api.user.data.model.UserInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.logic.model.PermissionInfo;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;
import cn.albeza.platform.util.StringUtils;

public final class GetMemberApi extends ApiRequest {
	/**
	 * Sent as the only GET parameter and must be set before the request is prepared.
	 */
	public String memberId;

	public GetMemberApi(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected final CommonResult createResult() {
		return new GetUserInfoResult();
	}

	@Override
	protected final void parseResult(CommonResult result, ResultItem resultItem) {
		GetUserInfoResult getUserInfoResult = (GetUserInfoResult) result;
		// A null response item leaves the result exactly as createResult made it, with no success
		// or error set here.
		if (resultItem != null) {
			String code = resultItem.getString("code");
			if ("success".equals(code)) {
				// Success is set before any member fields are read, so it stays true whether or
				// not the "member" object is present.
				getUserInfoResult.isSuccess = true;
				ResultItem memberBean = (ResultItem) resultItem.get("member");
				if (memberBean != null) {
					UserInfo userInfo = new UserInfo();
					userInfo.setUserId(memberBean.getString("memberId"));
					userInfo.setAccount(memberBean.getString("accountName"));
					userInfo.setPhone(memberBean.getString("phone"));
					userInfo.setNickName(memberBean.getString("nickName"));
					userInfo.setPayPass(memberBean.getString("paymentPassword"));
					userInfo.setOpenCash(memberBean.getBoolean("isCardActivate"));
					if (!memberBean.isValueNEmpty("memberProfileBean")) {
						ResultItem memberProfileBean = (ResultItem) memberBean.get("memberProfileBean");
						if (memberProfileBean != null) {
							String headerURL = memberProfileBean.getString("headerURL");
							// An avatar ImageInfo is made only for a non-empty headerURL, so an
							// empty URL leaves the head image unset rather than pointing it at
							// nothing.
							if (StringUtils.isNotEmpty(headerURL)) {
								ImageInfo imageInfo = new ImageInfo(headerURL);
								userInfo.setHeadImgInfo(imageInfo);
							}
							userInfo.setUserName(memberProfileBean.getString("realName"));
						}
					}
					if (!memberBean.isValueNEmpty("memberVipcardBean")) {
						ResultItem memberVipcardBean = (ResultItem) memberBean.get("memberVipcardBean");
						if (memberVipcardBean != null) {
							// The server's "integral" becomes the flower count, and "tradeMenoy"
							// (key spelled as the server sends it) becomes the money balance.
							userInfo.setFlowerCount(memberVipcardBean.getFloat("integral"));
							userInfo.setMoney(memberVipcardBean.getDouble("tradeMenoy"));
						}
					}
					String xqId = memberBean.getString("xqId");
					// The whole neighborhood block, permissions included, is built only when xqId
					// is non-empty; otherwise UserInfo gets no NeighborhoodInfo at all.
					if(!StringUtils.isNEmpty(xqId))
					{
						PermissionInfo permissionInfo = new PermissionInfo();
						// 小区
						NeighborhoodInfo ninfo = new NeighborhoodInfo();
						ninfo.setId(memberBean.getString("xqId"));
						ninfo.setBeanId(memberBean.getString("bindingId"));
						ninfo.setCommunityName(memberBean.getString("xqName"));
						ninfo.setCommunityAddress(memberBean.getString("xqAdress"));
						ninfo.setComapyanyId(memberBean.getString("wyId"));
						// 绑定房屋信息
						if (!memberBean.isValueNEmpty("mbHouseBinding")) {
							ResultItem mbhbBean = (ResultItem) memberBean.get("mbHouseBinding");
							if (mbhbBean != null) {
								// The check status and the binding flag are set together, and only
								// when isCheckPass exists and is non-empty.
								if(mbhbBean.contianKey("isCheckPass") && !mbhbBean.isValueNEmpty("isCheckPass"))
								{
									ninfo.setIsCheck(mbhbBean.getInt("isCheckPass"));
									ninfo.setBinded("Y".equalsIgnoreCase(mbhbBean.getString("isBinding")));
								}
								
								// Floor and room numbers are copied without an emptiness check,
								// unlike the unit number and the display names below.
								ninfo.setFloorNumber(mbhbBean.getString("floorNumber"));
								if(!mbhbBean.isValueNEmpty("unitNumber"))
								{
									ninfo.setUnitNumber(mbhbBean.getString("unitNumber"));
								}
								ninfo.setRoomNumber(mbhbBean.getString("roomNumber"));
								if(!mbhbBean.isValueNEmpty("floorName"))
								{
									ninfo.setFloorName(mbhbBean.getString("floorName"));
								}
								if(!mbhbBean.isValueNEmpty("unitName"))
								{
									ninfo.setUnitName(mbhbBean.getString("unitName"));
								}
								if(!mbhbBean.isValueNEmpty("roomName"))
								{
									ninfo.setRoomName(mbhbBean.getString("roomName"));
								}
								// Joins floor name, unit name and room number with no separator.
								// For example, "B2", "U1" and "101" give "B2U1101", and any empty
								// part is simply left out.
								StringBuffer xqHouse = new StringBuffer();
								if(!mbhbBean.isValueNEmpty("floorName")) {
									xqHouse.append(mbhbBean.getString("floorName"));
								}
								if(!mbhbBean.isValueNEmpty("unitName"))
								{
									xqHouse.append(mbhbBean.getString("unitName"));
								}
								if(!mbhbBean.isValueNEmpty("roomNumber"))
								{
									xqHouse.append(mbhbBean.getString("roomNumber"));	
								}
								ninfo.setXqHouse(xqHouse.toString());
							}
						}
						// 权限信息
						if (!memberBean.isValueNEmpty("propCommunityhouse")) {
							ResultItem propCommunityhouse = (ResultItem) memberBean.get("propCommunityhouse");
							// Permission flags are read only when cityId is present and non-empty;
							// without it the PermissionInfo created above is never attached.
							if(propCommunityhouse != null && propCommunityhouse.contianKey("cityId") && !propCommunityhouse.isValueNEmpty("cityId"))
							{
								ninfo.setCityId(propCommunityhouse.getString("cityId"));
								if(!propCommunityhouse.isValueNEmpty("cooperation"))
								{
									ninfo.setCooperation("Y".equalsIgnoreCase(propCommunityhouse.getString("cooperation")));
								}
								if(!propCommunityhouse.isValueNEmpty("complaints")) {
									// Each flag is true only for "Y" in any letter case, and an
									// absent key leaves that permission at its default.
									permissionInfo.setCanViewComplain("Y".equalsIgnoreCase(propCommunityhouse.getString("complaints")));
								}
								if(!propCommunityhouse.isValueNEmpty("repair")) {
									permissionInfo.setCanViewMaintenance("Y".equalsIgnoreCase(propCommunityhouse.getString("repair")));
								}
								if(!propCommunityhouse.isValueNEmpty("parkingFees")) {
									permissionInfo.setCanViewPark("Y".equalsIgnoreCase(propCommunityhouse.getString("parkingFees")) );
								}
								if(!propCommunityhouse.isValueNEmpty("pass")) {
									permissionInfo.setCanViewPass("Y".equalsIgnoreCase(propCommunityhouse.getString("pass")));
								}
								if(!propCommunityhouse.isValueNEmpty("propertyConst")) {
									permissionInfo.setCanViewProperty("Y".equalsIgnoreCase(propCommunityhouse.getString("propertyConst")));
								}
								if(!propCommunityhouse.isValueNEmpty("opinion")) {
									permissionInfo.setCanViewSuggest("Y".equalsIgnoreCase(propCommunityhouse.getString("opinion")));
								}
								ninfo.setPermissionInfo(permissionInfo);
							}				
						}						
						// The community phone is set whenever xqId was non-empty, even if no house
						// binding or permissions were found.
						ninfo.setCommunityTel(memberBean.getString("xqPhone"));
						userInfo.setNeighborhoodInfo(ninfo);
					}
					getUserInfoResult.data = userInfo;
				}
			} else {
				// Any code other than "success" becomes a failure under the fixed code "-1002",
				// carrying the server's message text.
				getUserInfoResult.error = new ResultError("-1002", resultItem.getString("message"));
				getUserInfoResult.isSuccess = false;
			}
		}
	}

	@Override
	protected final void prepareRequest() {
		this.httpRequest.setMethod(HttpMethod.GET);
		this.httpRequest.addParam("memberId", this.memberId);
	}

	@Override
	protected final String getUrl() {
		return ServerConfig.mdmUrl + "/member/getMember?";
	}
}
