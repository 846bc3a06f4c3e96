/*
 * Queries orders by posting the caller's queryInfo as a JSON body to the order service, then
 * builds an OrderInfo for each element of the response's "list". Each order gets its merchant.
 * From the first sub-order only, it also gets the delivery address, the logistics data, the
 * sub-order number and the goods lines. Every goods line also carries the order's merchant id and
 * name. queryInfo must be set before the request is prepared, since prepareRequest serializes it.
 */
package cn.albeza.community.logic.api.life;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.ApiCallback;
import cn.albeza.community.logic.api.base.ApiRequest;
import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.GetOrderListResult;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.api.life.data.model.MerchantInfo;
import cn.albeza.community.logic.api.life.data.model.OrderInfo;
import cn.albeza.community.logic.api.mine.data.model.AddressInfo;
import cn.albeza.community.logic.api.mine.data.model.LogisticsInfo;
import cn.albeza.community.utils.ImageUtils;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表查询接口
 *
 */
public final class OrderListApi extends ApiRequest {
	
	/**
	 * Serialized with fastjson into the request body, so its fields make up the query the server
	 * receives.
	 */
	public QueryInfo queryInfo;
    
    public OrderListApi(Object tag, ApiCallback apiCallback) {
        super(tag, apiCallback);
    }

    @Override
    protected final CommonResult createResult() {
        return new GetOrderListResult();
    }

	@Override
	protected final void parseResult(CommonResult result, ResultItem root) {
		GetOrderListResult retResult = (GetOrderListResult) result;
		if (CollectionUtils.isEmpty(root)) {
			return;
		}
		// Success is decided by the presence of the "list" key. An empty root returns without
		// touching the result.
		if(root.contianKey("list")){
			List<OrderInfo> data = new ArrayList<OrderInfo>();
			// Any exception while mapping is caught and logged. data then keeps the orders added
			// so far, and the call is still reported as successful. For example, a failure inside
			// the third order leaves two orders in data.
			try {
				if(!root.isValueNEmpty("list")){
					List<ResultItem> orders = (List<ResultItem>) root.get("list");
					if (CollectionUtils.isNotEmpty(orders)) {
						for (int i = 0; i < orders.size(); i++) {
							ResultItem orderItem = orders.get(i);
							OrderInfo order = new OrderInfo();
							order.setOrderNo(orderItem.getString("orderNo"));
							order.setPayOrderNo(orderItem.getString("aliasOrderNo"));
							// Payment type and the two statuses are mapped from their string codes
							// through the GlobalEnums enumOf lookups.
							order.setPayType(GlobalEnums.PayType.enumOf(orderItem.getString("payType")));
							order.setCreateDatetime(orderItem.getString("orderTimeStr"));
							order.setOrderPayStatus(GlobalEnums.OrderPayStatus.enumOf(orderItem.getString("statusPay")));
							order.setOrderStatus(GlobalEnums.OrderStatus.enumOf(orderItem.getString("statusTotal")));
							order.setTotalMoney(orderItem.getDouble("totalPayAmount"));
							order.setTransportFee(orderItem.getDouble("transportFee"));
							
							MerchantInfo merchant = new MerchantInfo();
							merchant.setId(orderItem.getString("merchantNo"));
							merchant.setName(orderItem.getString("merchantName"));
							
							order.setMerchantInfo(merchant);
							if(!orderItem.isValueNEmpty("orderSubInfoList")){
								List<ResultItem> list = (List<ResultItem>) orderItem.get("orderSubInfoList");
								// Only the first sub-order is read, and any further entries in
								// orderSubInfoList are ignored. An order with no sub-orders is
								// still added, but without address, logistics, sub-order number or
								// goods.
								if(CollectionUtils.isNotEmpty(list)&&list.size()>0){
									ResultItem subItem = list.get(0);
									
									AddressInfo addrInfo = new AddressInfo();
									
									addrInfo.setUserName(subItem.getString("userName"));
									addrInfo.setPhoneNumber(subItem.getString("mobPhoneNum"));
									addrInfo.setUserAddress(subItem.getString("addressDetail"));
									
									order.setAddrInfo(addrInfo);
									
									LogisticsInfo logisticsInfo = new LogisticsInfo();
									logisticsInfo.setCompanyId(subItem.getString("deliveryMerchantType"));
									logisticsInfo.setCompanyName(subItem.getString("deliveryMerchantName"));
									logisticsInfo.setOrderNo(subItem.getString("deliveryMerchantNo"));
									
									order.setLogisticsInfo(logisticsInfo);
									
									order.setOrderSubNo(subItem.getString("orderSubNo"));
									
									if(!subItem.isValueNEmpty("orderItemInfoList")){
										List<ResultItem> orderSubItems = (List<ResultItem>) subItem.get("orderItemInfoList");
										if(CollectionUtils.isNotEmpty(orderSubItems)){
											
											List<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();
											for(int j=0;j<orderSubItems.size();j++){
												
												ResultItem subIt = orderSubItems.get(j);
												GoodsInfo goods = new GoodsInfo();
												
												goods.setId(subIt.getString("commodityId"));
												goods.setName(subIt.getString("commodityName"));
												
												// Goods lines are not read with a merchant of their
												// own, so they copy it from the enclosing order.
												goods.setMerchantId(merchant.getId());
												goods.setMerchantName(merchant.getName());
												// 价格
												goods.setOriginPrice(subIt.getDouble("unitPrice"));
												// unitPrice is kept as the origin price and
												// unitDeductedPrice as the price.
												goods.setPrice(subIt.getDouble("unitDeductedPrice"));
												
												// Image and freight fields are set only when the
												// response value is non-empty, so absent keys leave
												// those GoodsInfo fields unset.
												if(!subIt.isValueNEmpty("imgPath")){
													goods.setImageInfo(ImageUtils.makeImgInfo(subIt.getString("imgPath")));
												}
												goods.setSaledNum(subIt.getInt("saleNum"));
												if(!subIt.isValueNEmpty("fullMoney")){
													goods.setTotalMoneyForFreight(subIt.getDouble("fullMoney"));//金额满多少可以包邮
												}
												if(!subIt.isValueNEmpty("notFullMoney")){
													goods.setFreight(subIt.getDouble("notFullMoney")); //运费
												}
												goods.setValidateStatus(GlobalEnums.GoodsValidteStatus.enumOf(subIt.getString("marketStatus")));
												
												goodsList.add(goods);
											}
											order.setGoodsList(goodsList);
											
										}
									}
								}
							}
							data.add(order);
						}
					}
				}
			} catch (Exception e) {
				Logger.e(tag, e);
			}
			// Assigned after the try block so that orders parsed before a failure are still
			// returned.
			retResult.data = data;
			retResult.isSuccess = true;
		}else{
			retResult.isSuccess = false;
		}
	}

	@Override
	protected final void prepareRequest() {
		httpRequest.setEnableBuildinParseJson(true);
		httpRequest.addHttpHeader("Content-Type", "application/json");
	    // Serialized once for the body and again for the debug log line below.
	    httpRequest.setBody(JSON.toJSONString(queryInfo));
	    Logger.d(tag, "request body = " + JSON.toJSONString(queryInfo));
	}

	@Override
	protected final String getUrl() {
		// prepareRequest sets no HTTP method, so this request uses the default method of
		// httpRequest.
		return new StringBuilder(String.valueOf(ServerConfig.omsUrl)).append("/oms-wd/findByOrderInfo").toString();
	}

}
