/*
 * Sends a form-encoded login request and turns the server's reply into a LoginResult that carries
 * a UserInfo. The base ApiRequest calls the overridden hooks: createResult supplies the result
 * object, prepareRequest and getUrl shape the request, and parseResult fills the result. Parsing
 * goes from the top-level reply into the "member" object. From there it reads the optional
 * profile, vip card, house-binding and community-house sub-objects into the user, the neighborhood
 * and the permission models.
 */
package cn.albeza.community.logic.api.user;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.property.data.model.NeighborhoodInfo;
import cn.albeza.community.logic.api.user.data.LoginResult;
import cn.albeza.community.logic.api.user.data.model.UserInfo;
import cn.albeza.community.logic.model.ImageInfo;
import cn.albeza.community.logic.model.PermissionInfo;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.StringUtils;

/**
 * 登录
 * 
 * 
 */
public final class LoginApi extends ApiRequest {

	/**
	 * Sent as the "accountName" form parameter.
	 */
	public String account;
	public String password;
	public String loginType;

	public LoginApi(Object tag, ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected final CommonResult createResult() {
		return new LoginResult();
	}

	@Override
	protected final void parseResult(CommonResult result, ResultItem resultItem) {
		// The cast holds because createResult always returns a LoginResult.
		LoginResult loginResult = (LoginResult) result;
		// A null reply leaves the result exactly as createResult built it.
		if (null != resultItem) {
			// Only the exact code "success" counts as a login. Any other code, including a missing
			// one, takes the error branch.
			if ("success".equals(resultItem.getString("code"))) {
				loginResult.isSuccess = true;
				// If "member" is absent, the login still reports success, but data stays unset.
				ResultItem memberItem = (ResultItem) resultItem.get("member");
				if (null != memberItem) {
					UserInfo userInfo = new UserInfo();
					userInfo.setUserId(memberItem.getString("memberId"));
					userInfo.setAccount(memberItem.getString("accountName"));
					userInfo.setPhone(memberItem.getString("phone"));
					userInfo.setNickName(memberItem.getString("nickName"));
					userInfo.setPayPass(memberItem.getString("paymentPassword"));
					userInfo.setOpenCash(memberItem.getBoolean("isCardActivate"));
					// The profile, vip card and house sections are each read only when
					// isValueNEmpty returns false for their key. Absent sections leave the
					// matching UserInfo fields at their defaults.
					if (!memberItem.isValueNEmpty("memberProfileBean")) {
						ResultItem profileItem = (ResultItem) memberItem.get("memberProfileBean");
						if (null != profileItem) {
							String headerUrl = profileItem.getString("headerURL");
							// When the header URL is empty, headImgInfo stays null instead of
							// holding an ImageInfo with no URL.
							if (StringUtils.isNotEmpty(headerUrl)) {
								ImageInfo headInfo = new ImageInfo(headerUrl);
								userInfo.setHeadImgInfo(headInfo);
							}
							userInfo.setUserName(profileItem.getString("realName"));
						}
					}

					if (!memberItem.isValueNEmpty("memberVipcardBean")) {
						ResultItem cashItem = (ResultItem) memberItem.get("memberVipcardBean");
						if (null != cashItem) {
							userInfo.setFlowerCount(cashItem.getFloat("integral"));
							userInfo.setMoney(cashItem.getDouble("tradeMenoy"));
						}
					}

					// Neighborhood data is built only when the member has a non-empty xqId.
					// Without one, the user gets no NeighborhoodInfo and the PermissionInfo
					// created here is dropped.
					if (!StringUtils.isNEmpty(memberItem.getString("xqId"))) {
						PermissionInfo pinfo = new PermissionInfo();
						NeighborhoodInfo nInfo = new NeighborhoodInfo();
						nInfo.setId(memberItem.getString("xqId"));
						nInfo.setBeanId(memberItem.getString("bindingId"));
						nInfo.setCommunityName(memberItem.getString("xqName"));
						nInfo.setCommunityAddress(memberItem.getString("xqAdress"));
						nInfo.setComapyanyId(memberItem.getString("wyId"));

						if (!memberItem.isValueNEmpty("mbHouseBinding")) {
							ResultItem houseItem = (ResultItem) memberItem.get("mbHouseBinding");
							if (null != houseItem) {
								// Check state and binding are set only when isCheckPass is present
								// and non-empty. Binding is true only for "Y" in either case, so
								// "N", "yes" or null give false.
								if (houseItem.contianKey("isCheckPass") && !houseItem.isValueNEmpty("isCheckPass")) {
									nInfo.setIsCheck(houseItem.getInt("isCheckPass"));
									nInfo.setBinded("Y".equalsIgnoreCase(houseItem.getString("isBinding")));
								}
								nInfo.setFloorNumber(houseItem.getString("floorNumber"));
								if (!houseItem.isValueNEmpty("unitNumber")) {
									nInfo.setUnitNumber(houseItem.getString("unitNumber"));
								}
								nInfo.setRoomNumber(houseItem.getString("roomNumber"));
								if (!houseItem.isValueNEmpty("floorName")) {
									nInfo.setFloorName(houseItem.getString("floorName"));
								}
								if (!houseItem.isValueNEmpty("unitName")) {
									nInfo.setUnitName(houseItem.getString("unitName"));
								}
								if (!houseItem.isValueNEmpty("roomName")) {
									nInfo.setRoomName(houseItem.getString("roomName"));
								}

								// Builds a display string by joining floorName, unitName and
								// roomNumber with no separator and skipping empty parts. For
								// example "B3", "U2" and "101" give "B3U2101", and a missing
								// unitName gives "B3101".
								StringBuffer sbuff = new StringBuffer();
								if (!houseItem.isValueNEmpty("floorName")) {
									sbuff.append(houseItem.getString("floorName"));
								}
								if (!houseItem.isValueNEmpty("unitName")) {
									sbuff.append(houseItem.getString("unitName"));
								}
								if (!houseItem.isValueNEmpty("roomNumber")) {
									sbuff.append(houseItem.getString("roomNumber"));
								}
								nInfo.setXqHouse(sbuff.toString());
							}
						}
						if (!memberItem.isValueNEmpty("propCommunityhouse")) {
							ResultItem houseItem = (ResultItem) memberItem.get("propCommunityhouse");
							// Permissions are attached only when cityId is present and non-empty.
							// Each flag changes only if its key has a value, and it is true only
							// for "Y" in either case.
							if (null != houseItem && houseItem.contianKey("cityId") && !houseItem.isValueNEmpty("cityId")) {
								nInfo.setCityId(houseItem.getString("cityId"));
								if (!houseItem.isValueNEmpty("cooperation")) {
									nInfo.setCooperation("Y".equalsIgnoreCase(houseItem.getString("cooperation")));
								}
								if (!houseItem.isValueNEmpty("complaints")) {
									pinfo.setCanViewComplain("Y".equalsIgnoreCase(houseItem.getString("complaints")));
								}
								if (!houseItem.isValueNEmpty("repair")) {
									pinfo.setCanViewMaintenance("Y".equalsIgnoreCase(houseItem.getString("repair")));
								}
								if (!houseItem.isValueNEmpty("parkingFees")) {
									pinfo.setCanViewPark("Y".equalsIgnoreCase(houseItem.getString("parkingFees")));
								}
								if (!houseItem.isValueNEmpty("pass")) {
									pinfo.setCanViewPass("Y".equalsIgnoreCase(houseItem.getString("pass")));
								}
								if (!houseItem.isValueNEmpty("propertyConst")) {
									pinfo.setCanViewProperty("Y".equalsIgnoreCase(houseItem.getString("propertyConst")));
								}
								if (!houseItem.isValueNEmpty("opinion")) {
									pinfo.setCanViewSuggest("Y".equalsIgnoreCase(houseItem.getString("opinion")));
								}
								nInfo.setPermissionInfo(pinfo);
							}

						}
						// The community phone is set whether or not any house section was present.
						nInfo.setCommunityTel(memberItem.getString("xqPhone"));
						userInfo.setNeighborhoodInfo(nInfo);
					}

					loginResult.data = userInfo;
				}
			} else {
				// Every failed code maps to the same "-1002" error, with the server's message.
				loginResult.error = new ResultError("-1002", resultItem.getString("message"));
				loginResult.isSuccess = false;
			}
		}
	}

	@Override
	protected final void prepareRequest() {
		httpRequest.addHttpHeader("Content-Type", "application/x-www-form-urlencoded");
		httpRequest.addParam("accountName", account);
		httpRequest.addParam("password", password);
		// The login type and reference are sent as fixed values.
		httpRequest.addParam("loginType", "mobilePhone");
		httpRequest.addParam("reference", "shengshijia");
	}

	@Override
	protected final String getUrl() {
		// The URL ends with "?" and is appended to the configured mdm base URL.
		return ServerConfig.mdmUrl + "/member/login?";
	}
}
