/*
 * Entry point for rent and flea market requests: each method builds one request object, gives it a
 * new callback from this package, fills the request fields, runs exec and returns the request id.
 * The callbacks report back later through this logic's sendMessage, so the returned id is what a
 * caller keeps to recognise its reply. Every method sets the request fields before calling exec.
 */
package cn.albeza.community.logic.market;

import android.content.Context;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.market.FleaMarketDeleteApi;
import cn.albeza.community.logic.api.market.FleaMarketListApi;
import cn.albeza.community.logic.api.market.FleaMarketSaveApi;
import cn.albeza.community.logic.api.market.RentHouseSaveApi;
import cn.albeza.community.logic.api.market.data.model.FleaMarketGoodsInfo;
import cn.albeza.community.logic.api.market.data.model.RentHouseRelseseInfo;
import cn.albeza.community.logic.api.property.RentHouseListRequest;
import cn.albeza.community.logic.basic.BaseLogic;

/**
 * 租房， 出售市场
 *
 */
public final class MarketLogic extends BaseLogic implements MarketApi{

	public MarketLogic(Context mCallerContext) {
		super(mCallerContext);
	}


	/**
	 * 发布租房信息
	 */
	public String submitRenthouseRelsese(RentHouseRelseseInfo info) {
		RentHouseSaveApi rentHouseSaveApi = new RentHouseSaveApi(this, new SubmitRenthouseCallback(this));
		rentHouseSaveApi.houseInfo = info;
		rentHouseSaveApi.exec();
		return rentHouseSaveApi.getRequestId();
	}

	/**
	 * 跳蚤市场商品发布
	 */
	@Override
	public String submitFleaMarket(FleaMarketGoodsInfo goodsInfo) {
		FleaMarketSaveApi api = new FleaMarketSaveApi(this, new SubmitFleaMarketCallback(this));
		api.goodsInfo = goodsInfo;
		api.exec();
		return api.getRequestId();
	}


	/**
	 *	跳蚤市场商品列表
	 */
	public String getFleaMarketList(String invoker, GlobalEnums.DataReqType reqDataType, QueryInfo queryInfo) {
		FleaMarketListApi api = new FleaMarketListApi(this, new FleaMarketListCallback(this, reqDataType,invoker));
		api.queryInfo = queryInfo;
		api.exec();
		return api.getRequestId();
	}

	/**
	 * 租房信息列表
	 */
	@Override
	public String getRenthouseList(String invoker, GlobalEnums.DataReqType reqDataType, QueryInfo queryInfo) {
		// Unlike the other methods here, this request is built with the invoker string rather than
		// this logic as its first argument; the callback still reports to this logic.
		RentHouseListRequest request = new RentHouseListRequest(invoker,new RenthouseListCallback(this, invoker,reqDataType));
		request.queryInfo = queryInfo;
		request.exec();
		return request.getRequestId();
	}

	/**
	 * 跳蚤市场，我的租房发布删除接口
	 */
	@Override
	public String delMarketInfo(String invoker, String memberId, String goodsId) {
		// The invoker tag goes to the callback, which copies it onto the reply; memberId and
		// goodsId go on the request.
		FleaMarketDeleteApi deleteApi = new FleaMarketDeleteApi(this, new DelMarketInfoCallback(this, invoker));
		deleteApi.memberId = memberId;
		deleteApi.goodsId = goodsId;
		deleteApi.exec();
		return deleteApi.getRequestId();
	}



}
