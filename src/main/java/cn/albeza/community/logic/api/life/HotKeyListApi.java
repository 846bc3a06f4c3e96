/*
 * Posts a QueryInfo as JSON and returns the hot search keywords as HotKeyInfo name and code pairs,
 * in the order the server lists them. The presence of a "list" key marks success, and the request
 * body is logged under the request tag.
 */
package cn.albeza.community.logic.api.life;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.GetHotKeyListResult;
import cn.albeza.community.logic.api.life.data.model.HotKeyInfo;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * <p><pre>类描述：按热度获取热词列表接口</pre></p>
 */
public final class HotKeyListApi extends ApiRequest {

	/**
	 * Serialized in prepareRequest, so assign it before the request is prepared.
	 */
	public QueryInfo queryInfo;

    public HotKeyListApi(Object tag, ApiCallback callback) {
        super(tag, callback);
    }

    @Override
    protected final CommonResult createResult(){
        return  new GetHotKeyListResult();
    }

    @Override
    protected final void parseResult(CommonResult commonResult, ResultItem resultItem) {
        GetHotKeyListResult result=(GetHotKeyListResult)commonResult;
        // An empty reply leaves the result as created.
        if (CollectionUtils.isNotEmpty(resultItem)) {
			// Only the key's presence decides success; an empty value yields an empty list.
			if(resultItem.contianKey("list")){
				 List<HotKeyInfo> hotKeyinfolist = new ArrayList<HotKeyInfo>();
					if (!resultItem.isValueNEmpty("list")) {
						List<ResultItem> iteminfolist = resultItem.get("list");
						if (CollectionUtils.isNotEmpty(iteminfolist)) {
							for (int i = 0; i < iteminfolist.size(); i++) {
								ResultItem iteminfo = iteminfolist.get(i);
								HotKeyInfo info = new HotKeyInfo();
								info.setName(iteminfo.getString("name"));
								info.setCode(iteminfo.getString("code"));
								hotKeyinfolist.add(info);
							}
						}
					}
					result.data = hotKeyinfolist;
					result.isSuccess = true;
			}else{
				 // A reply without a "list" key marks failure and sets no error object.
				 result.isSuccess = false;
			}
		}	
    }

    @Override
    protected final void prepareRequest() {
    	super.httpRequest.addHttpHeader("Content-Type","application/json");
        String request = JSON.toJSONString(queryInfo);
        super.httpRequest.setBody(request);
        // The body that is sent is logged through Logger.d under the request tag.
        Logger.d(tag, "request body = " + request);
    }

    @Override
    protected final String getUrl() {
        final StringBuilder sbUrl = new StringBuilder(String.valueOf(ServerConfig.pdmUrl)).append("/category/getPopular");
        return sbUrl.toString();
    }
}
