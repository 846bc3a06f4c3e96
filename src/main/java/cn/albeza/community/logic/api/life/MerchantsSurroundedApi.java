/*
 * Fetches the merchants around a community and turns the response into a list of map entries. The
 * caller sets communityId, and prepareRequest sends it as a GET parameter to the supUrl path built
 * in getUrl. parseResult then fills the GetMerchantsSurroundedResult made by createResult, reading
 * each element of the response's "list" array into a MapGoodsInfo.
 */
package cn.albeza.community.logic.api.life;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.GetMerchantsSurroundedResult;
import cn.albeza.community.logic.api.life.data.model.MapGoodsInfo;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;
import cn.albeza.platform.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * ClassName: MerchantsSurroundedApi <br/>
 * Function: 四周商户列表API.
 */
public final class MerchantsSurroundedApi extends ApiRequest {

	/**
	 * Read only in prepareRequest, so it must be set before the request is prepared.
	 */
	public String communityId;// 社区id
	
	public MerchantsSurroundedApi(Object tag, ApiCallback apiHandler) {
		super(tag, apiHandler);
	}

	@Override
	protected final CommonResult createResult() {
		return new GetMerchantsSurroundedResult();
	}

	@Override
	protected final void parseResult(CommonResult result, ResultItem root) {
		// Success here depends only on whether the response has a "list" key, not on any code
		// field. An empty root returns at once and leaves the result as createResult made it.
		GetMerchantsSurroundedResult retResult = (GetMerchantsSurroundedResult) result;
		if (CollectionUtils.isEmpty(root)) {
			return;
		}
		if(root.contianKey("list")){
			List<MapGoodsInfo> data = new ArrayList<MapGoodsInfo>();
			// A "list" key with an empty value still counts as success and yields an empty list.
			// For example, {"list":[]} gives data of size 0 with isSuccess true.
			if(!root.isValueNEmpty("list")){
				List<ResultItem> categorys = (List<ResultItem>) root.get("list");
				if (CollectionUtils.isNotEmpty(categorys)) {
					for (ResultItem categoryActivity : categorys) {
						
						MapGoodsInfo info =new MapGoodsInfo();
						
						// Each element is copied field by field. The ids and the option code are
						// read as ints, and the coordinates as doubles.
						info.setCommunityId(categoryActivity.getInt("communityId"));
						info.setId(categoryActivity.getInt("id"));
						info.setLatitude(categoryActivity.getDouble("latitude"));
						info.setLongitude(categoryActivity.getDouble("longitude"));
						info.setName(categoryActivity.getString("name"));
						info.setOptionCode(categoryActivity.getInt("optionCode"));
						info.setStoreAddress(categoryActivity.getString("storeAddress"));
						
						data.add(info);
					}
				}
			}
			retResult.data = data;
			retResult.isSuccess = true;
		}else{
			retResult.isSuccess = false;
		}
	}

	@Override
	protected final void prepareRequest() {
		httpRequest.setMethod(HttpMethod.GET);
		httpRequest.addParam("communityId", communityId);
	}

	@Override
	protected final String getUrl() {
		return new StringBuilder(String.valueOf(ServerConfig.supUrl)).append("/propAdvert/getCommunityId?").toString();
	}
}
