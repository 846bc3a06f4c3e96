/*
 * Fetches all store categories with a GET and turns each into a MenuItemInfo holding an id and a
 * name. parseResult checks the reply's "code" field. On "success" it fills a possibly empty list.
 * Any other code stores a ResultError with the server's message.
 */
package cn.albeza.community.logic.api.life;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.GetAllStoreCategoryListResult;
import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;
import cn.albeza.platform.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 获取所有店铺分类信息
 * </p>
 */
public final class GetStoreCategoryListRequest extends
		ApiRequest {

	public GetStoreCategoryListRequest(Object tag,
			ApiCallback callback) {
		super(tag, callback);
	}

	@Override
	protected final CommonResult createResult() {
		return new GetAllStoreCategoryListResult();
	}

	@Override
	protected final void parseResult(CommonResult result, ResultItem item) {
		// The cast holds because createResult returns a GetAllStoreCategoryListResult.
		GetAllStoreCategoryListResult res = (GetAllStoreCategoryListResult) result;

		// An empty item leaves the result untouched.
		if (CollectionUtils.isNotEmpty(item)) {
			// The string "success" is compared first, so a missing or null code falls to the error
			// branch instead of throwing.
			if ("success".equals(item.getString("code"))) {
				List<MenuItemInfo> list = new ArrayList<MenuItemInfo>();
				// An empty "list" still reports success, with an empty list as data.
				if (!item.isValueNEmpty("list")) {
					List<ResultItem> rawList = item.get("list");
					if (CollectionUtils.isNotEmpty(rawList)) {
						for (int i = 0; i < rawList.size(); i++) {
							ResultItem resultItem = rawList.get(i);
							MenuItemInfo menuItemInfo = new MenuItemInfo();
							// The category id becomes the menu code and its name the menu text, in
							// reply order.
							menuItemInfo.setMenuCode(resultItem
									.getString("id"));
							menuItemInfo.setMenuText(resultItem
									.getString("name"));
							list.add(menuItemInfo);
						}
					}
				}
				res.data = list;
				res.isSuccess = true;
			} else {
				// A fixed local error code is paired with the server's "message" text; the message
				// may be null if the key is absent.
				res.error = new ResultError("-1002",
						item.getString("message"));
				res.isSuccess = false;
			}
		}
	}

	@Override
	protected final void prepareRequest() {
		httpRequest.setMethod(HttpMethod.GET);
	}

	@Override
	protected final String getUrl() {
		return new StringBuilder().append(ServerConfig.pdmUrl)
				.append("/category/StoreCatalog").toString();
	}
}
