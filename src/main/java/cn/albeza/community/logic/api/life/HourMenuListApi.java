/*
 * Fetches first-level menu entries for a given catalog, parent category and language over GET.
 * Each entry becomes a MenuItemInfo, with the server's id as the menu code and its name as the
 * text. The presence of a "list" key marks success.
 */
package cn.albeza.community.logic.api.life;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.GetHourMenuListResult;
import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;
import cn.albeza.platform.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *<p><pre>类描述：获取一级菜单信息接口 </pre></p>
 */
public final class HourMenuListApi extends ApiRequest {
	
	/**
	 * prepareRequest sends all three fields as query parameters exactly as set, so assign them
	 * before the request is prepared.
	 */
	public String catalogId;
	public String parentCategoryId;
	public String languageId;

    public HourMenuListApi(Object tag, ApiCallback callback) {
        super(tag, callback);
    }
    @Override
    protected final CommonResult createResult(){
        return  new GetHourMenuListResult();
    }
    @Override
    protected final void parseResult(CommonResult commonResult, ResultItem resultItem) {
    	GetHourMenuListResult result=(GetHourMenuListResult)commonResult;
        // An empty reply returns early and leaves the result as created.
        if (CollectionUtils.isEmpty(resultItem)) {
			return;
		}
		/*处理返回时请求失败情况*/
			if(resultItem.contianKey("list")){
				 // Only the key's presence is checked and no code field is read. An empty "list"
				 // value still gives success with an empty menu.
				 List<MenuItemInfo> menulist = new ArrayList<MenuItemInfo>();
					if (!resultItem.isValueNEmpty("list")) {
						List<ResultItem> list = resultItem.get("list");
						if (CollectionUtils.isNotEmpty(list)) {
							for (int i = 0; i < list.size(); i++) {
								ResultItem obj = list.get(i);
								MenuItemInfo info = new MenuItemInfo();
								// The server's id becomes the menu code and its name becomes the
								// menu text.
								info.setMenuCode(obj.getString("id"));
								info.setMenuText(obj.getString("name"));
								menulist.add(info);
								
							}
						}
					}
					result.data = menulist;
					result.isSuccess = true;
			}else{
				 // A reply without a "list" key marks failure and sets no error object.
				 result.isSuccess = false;
			}
    }

    @Override
    protected final void prepareRequest() {
    	super.httpRequest.setMethod(HttpMethod.GET);
    	super.httpRequest.addParam("catalogId",catalogId);
    	super.httpRequest.addParam("parentCategoryId",parentCategoryId);
    	super.httpRequest.addParam("languageId",languageId);
    }

    @Override
    protected final String getUrl() {
        // Uses the same path as FilterTypeApi, but here catalogId and languageId come from fields
        // instead of fixed values.
        final StringBuilder sbUrl = new StringBuilder(String.valueOf(ServerConfig.pdmUrl)).append("/category/findGroup?");
        return sbUrl.toString();
    }
}
