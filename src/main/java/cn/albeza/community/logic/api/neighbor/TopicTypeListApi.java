/*
 * Loads the topic types for one property with a GET request that carries wyId. Each entry of the
 * reply's list becomes a TopicTypeInfo whose id and value come from the entry's id and typeName.
 * The caller sets wyId, prepareRequest switches the method and adds the parameter, and parseResult
 * fills the GetTopicTypeListResult from createResult.
 */
package cn.albeza.community.logic.api.neighbor;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.neighbor.data.GetTopicTypeListResult;
import cn.albeza.community.logic.api.neighbor.data.model.TopicTypeInfo;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.net.http.ResponseDataType.HttpMethod;
import cn.albeza.platform.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/************************************************
 * Description：查询话题类型
 ***********************************************/

public final class TopicTypeListApi extends ApiRequest {

	public String wyId;// 物业id

	public TopicTypeListApi(Object context, ApiCallback callback) {
		super(context, callback);
	}

	@Override
	protected final String getUrl() {
		return ServerConfig.supUrl + "/wyXqComplaint/getTopicType?";
	}

	@Override
	protected final CommonResult createResult() {
		return new GetTopicTypeListResult();
	}

	@Override
	protected final void parseResult(CommonResult result, ResultItem data) {

		GetTopicTypeListResult rs = (GetTopicTypeListResult) result;
		// The negated isNotEmpty check means an empty reply returns without setting isSuccess.
		if (!CollectionUtils.isNotEmpty(data))
			return;

		// As long as the list key exists the call counts as a success, so a property with no types
		// gets isSuccess true and an empty list; a reply lacking the key sets isSuccess false.
		if (data.contianKey("list")) {
			List<TopicTypeInfo> list = new ArrayList<TopicTypeInfo>();
			if (!data.isValueNEmpty("list")) {
				List<ResultItem> typeList = (List<ResultItem>) data.get("list");
				if (CollectionUtils.isNotEmpty(typeList)) {
					for (ResultItem obj : typeList) {
						
						TopicTypeInfo info = new TopicTypeInfo();
						info.setId(obj.getString("id"));
						info.setValue(obj.getString("typeName"));
						list.add(info);
					}
				}
			}
			rs.data = list;
			rs.isSuccess = true;
		}else{
			rs.isSuccess =false;
		}

	}

	@Override
	protected final void prepareRequest() {

		httpRequest.setMethod(HttpMethod.GET);
		httpRequest.addParam("wyId", wyId);

	}

}
