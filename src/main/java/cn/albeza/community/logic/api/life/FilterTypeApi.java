/*
 * Fetches the filter types under one parent category with a GET request and turns the reply into a
 * list of FilterTypeInfo objects. The caller sets parentCategoryId. prepareRequest then sends it
 * together with fixed catalogId and languageId values, and getUrl appends the group path to
 * ServerConfig.pdmUrl. createResult supplies the GetFilterTypeResult that parseResult fills, and
 * the reply counts as a success only when its code is "success".
 */
package cn.albeza.community.logic.api.life;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.GetFilterTypeResult;
import cn.albeza.community.logic.api.life.data.model.FilterTypeInfo;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;
import cn.albeza.platform.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *<p><pre>类描述：获取筛选条件列表接口</pre></p>
 */
public final class FilterTypeApi extends ApiRequest {

	/**
	 * Sent as the parentCategoryId query parameter. prepareRequest reads it, so assign it before
	 * the request is prepared.
	 */
	public String parentCategoryId;

    public FilterTypeApi(Object tag, ApiCallback callback) {
        super(tag, callback);
    }
    @Override
    protected final CommonResult createResult(){
        return  new GetFilterTypeResult();
    }
    @Override
    protected final void parseResult(CommonResult commonResult, ResultItem resultItem) {
        GetFilterTypeResult result=(GetFilterTypeResult)commonResult;
        // An empty reply returns early and leaves the result as created, so isSuccess keeps
        // whatever value GetFilterTypeResult starts with.
        if (CollectionUtils.isEmpty(resultItem)) {
			return;
		}
		/*处理返回时请求失败情况*/
    	String code=resultItem.getString("code");
		// The literal comes first, so a missing code gives false here instead of a null
		// dereference.
		if ("success".equals(code)) {

            // The list is created before the "list" check, so a success reply with no entries
            // still yields an empty list rather than null data.
            List<FilterTypeInfo> filterTypeinfolist = new ArrayList<FilterTypeInfo>();
            if (!resultItem.isValueNEmpty("list")) {
                List<ResultItem> iteminfolist = resultItem.get("list");
                if (CollectionUtils.isNotEmpty(iteminfolist)) {
                    for (int i = 0; i < iteminfolist.size(); i++) {
                        ResultItem iteminfo = iteminfolist.get(i);
                        FilterTypeInfo info = new FilterTypeInfo();
                        info.setCode(iteminfo.getString("code"));
                        info.setId(iteminfo.getString("id"));
                        info.setName(iteminfo.getString("name"));
                        filterTypeinfolist.add(info);
                    }
                }
            }
            result.data = filterTypeinfolist;
            result.isSuccess = true;

		}else{
			 // Any other code, including a missing one, becomes an error that carries the server's
			 // message under the fixed code "-1002".
			 result.error = new ResultError("-1002",resultItem.getString("message"));
			 result.isSuccess = false;
		}

    }

	@Override
	protected final void prepareRequest() {
		super.httpRequest.setMethod(HttpMethod.GET);
		super.httpRequest.addParam("catalogId", 200);
		super.httpRequest.addParam("parentCategoryId",parentCategoryId);
		super.httpRequest.addParam("languageId",1);
	}

	@Override
	protected final String getUrl() {
		// String.valueOf turns a null pdmUrl into the text "null" instead of throwing.
		final StringBuilder sbUrl = new StringBuilder(String.valueOf(ServerConfig.pdmUrl)).append("/category/findGroup?");
        return sbUrl.toString();
	}
}
