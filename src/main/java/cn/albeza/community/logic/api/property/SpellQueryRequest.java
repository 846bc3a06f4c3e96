package cn.albeza.community.logic.api.property;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.property.data.GetQuerrySpellResult;
import cn.albeza.platform.net.base.ResultItem;

/**
 * 物业求助拼音查询
 */
public final class SpellQueryRequest extends ApiRequest {

	/**
	 * 构造函数
	 */
	public SpellQueryRequest(Object requestTag, ApiCallback callback) {
		super(requestTag, callback);
	}

	/**
	 * 创建返回结果
	 */
	@Override
	protected final CommonResult createResult() {
		return new GetQuerrySpellResult();
	}

	/**
	 * 解析返回结果（不做处理）
	 */
	@Override
	protected final void parseResponse(CommonResult result, ResultItem response) {

	}

	/**
	 * 准备请求数据（无需额外参数）
	 */
	@Override
	protected final void prepareRequest() {

	}

	/**
	 * 请求链接地址
	 */
	@Override
	protected final String getUrl() {
		// The spelling term is fixed in this URL, so prepareRequest adds nothing, and
		// parseResponse leaves the result as createResult made it. The host is the configured
		// sup server, as for the other property requests.
		return ServerConfig.supUrl + "/wyXqComplaint/findByLikeSpell?spell=s";
	}
}
