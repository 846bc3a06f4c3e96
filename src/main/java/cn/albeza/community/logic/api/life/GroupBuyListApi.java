/*
 * Loads group-buy offers grouped by store. A QueryInfo is posted as JSON, and each "list" entry
 * becomes a GroupBuyInfo. That object holds a MerchantInfo with id, name and distance, plus
 * GoodsInfo items built from the entry's nested "group" array. The outer loop runs over stores and
 * the inner loop over each store's goods. A "list" key marks success without any code check, and
 * the result also carries a cityCode taken from the entries.
 */
package cn.albeza.community.logic.api.life;

import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.GetHtgListResult;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.api.life.data.model.GroupBuyInfo;
import cn.albeza.community.logic.api.life.data.model.MerchantInfo;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * <pre>
 * 类描述：获取团购商品列表API接口实现类
 * 
 * </pre>
 * </p>
 */

public final class GroupBuyListApi extends ApiRequest {
	
	/**
	 * Serialized in prepareRequest, so set it before the request is prepared.
	 */
	public QueryInfo queryInfo;

	
	public GroupBuyListApi(Object tag, ApiCallback callback) {
		super(tag, callback);
	}
	@Override
	protected final CommonResult createResult(){
		return new GetHtgListResult();
	}

	@Override
	protected final void parseResult(CommonResult commonResult, ResultItem resultItem) {
		GetHtgListResult result=(GetHtgListResult)commonResult;
		// An empty reply leaves the result as created.
		if (!CollectionUtils.isEmpty(resultItem)) {
			if(resultItem.contianKey("list")){
				 List<GroupBuyInfo> groupbuyinfolist = new ArrayList<GroupBuyInfo>();
				 if (!resultItem.isValueNEmpty("list")) {
					 List<ResultItem> iteminfolist = resultItem.get("list");
					 if (CollectionUtils.isNotEmpty(iteminfolist)) {
						 for (int i = 0; i < iteminfolist.size();i++) {
							 ResultItem iteminfo = iteminfolist.get(i);
						     GroupBuyInfo info = new GroupBuyInfo();
						     
				    		 // This is set inside the loop, so each entry overwrites it and the
				    		 // last entry's areaCode remains. With no entries, cityCode is not
				    		 // touched.
				    		 result.cityCode = iteminfo.getString("areaCode");//查询area，取得areaCode字段
			         		 //商品所属商家信息
				    		 MerchantInfo mchinfo = new MerchantInfo();
				    		 mchinfo.setId(iteminfo.getString("storeId"));//商家id，取得storeId字段
				    		 mchinfo.setName(iteminfo.getString("storeName"));//商家名称，取得storeName字段
				    		 // Distance is read as a double for each store.
				    		 mchinfo.setDistance(iteminfo.getDouble("distance"));//商品距离，取得distance字段
				    		 info.setMerchantInfo(mchinfo);
				    		 
		         			 //商品信息
				    		 List<GoodsInfo> goodsinfolist=new ArrayList<GoodsInfo>();
				    		 // The goods list is created for each store before this check, so a
				    		 // store with no "group" still gets an empty list rather than null.
				    		 if (!iteminfo.isValueNEmpty("group")) {
								 List<ResultItem> goodlist = iteminfo.get("group");
								 if (CollectionUtils.isNotEmpty(goodlist)) {
									 // For example, an entry whose group holds three items gives a
									 // GroupBuyInfo with three GoodsInfo, in the server's order.
									 for (int j = 0; j < goodlist.size(); j++) {
										 ResultItem goodsItem = goodlist.get(j);
										     GoodsInfo goodsInfo = new GoodsInfo();
						    				 goodsInfo.setId(goodsItem.getString("id"));//商品id，取得id字段
						    				 goodsInfo.setName(goodsItem.getString("name"));//商品名称，取得name字段
						    				 goodsInfo.setOriginPrice(goodsItem.getDouble("market_price"));//市场价，取得market_price字段
						    				 goodsInfo.setPrice(goodsItem.getDouble("price"));//实际价格，取得price字段
						    				 goodsInfo.setSaledNum(goodsItem.getInt("num"));//销量，取得num字段
						    				 goodsInfo.setImageInfo(ImageUtils.makeImgInfo(goodsItem.getString("img")));//图片链接，取得img字段
						    				 // The freight thresholds are copied only when
						    				 // present; otherwise the defaults stay.
						    				 if (!goodsItem.isValueNEmpty("fullMoney")) {
						    					 goodsInfo.setTotalMoneyForFreight(goodsItem.getDouble("fullMoney"));//达到此金额全场包邮
											}
						    				 if (!goodsItem.isValueNEmpty("notFullMoney")) {
						    					 goodsInfo.setFreight(goodsItem.getDouble("notFullMoney")); //运费
											}
						    				 goodsinfolist.add(goodsInfo);
									}
								 }
							 }
				    		 
				    		 info.setGoodsList(goodsinfolist);
				    		 groupbuyinfolist.add(info);
		         		 }
				 }
			 }
			 // Success is reported even when the list is empty.
			 result.data = groupbuyinfolist;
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
        Logger.d(tag, "request body = " + request);
	}

	@Override
	protected final String getUrl() {
		final StringBuilder sbUrl = new StringBuilder(String.valueOf(ServerConfig.pdmUrl)).append("/bundle/findGroupProductList");
        return sbUrl.toString();
	}
}
