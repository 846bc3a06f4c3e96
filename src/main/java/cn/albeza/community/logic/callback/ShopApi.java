/*
 * Declares the shop and life-service operations of the logic layer as an ILogic. Most list queries
 * take an area or parent id along with a DataReqType and a QueryInfo, which carry the kind of load
 * and the paging or query details. Other groups cover store and goods detail lookups, comment and
 * evaluation submissions, and order actions keyed by an order id and an OrderTabType. getTnForShop
 * and getNewTnForShop both work from a ShopOrderInfo.
 */
package cn.albeza.community.logic.callback;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.OrderTabType;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.data.model.StoreCommentInfo;
import cn.albeza.community.logic.api.life.data.model.order.OrderEvaInfo;
import cn.albeza.community.logic.api.life.data.model.order.ShopOrderInfo;
import cn.albeza.platform.base.logic.ILogic;

public interface ShopApi extends ILogic {
    String getGoodMerchantsList(String areaId);
    
    public String getHtgList(String areaId, GlobalEnums.DataReqType reqDataType, QueryInfo queryInfo);
    
    public void getHtgGoodsDetail(String goodsId, String paymentMethod);
    
    public String getBMServiceList(GlobalEnums.DataReqType reqDataType, QueryInfo queryInfo);
    
    public String getStorteDetail(String storeId, String areaId);
    
    /**
     * storeName narrows the store query; areaId, reqDataType and queryInfo work as they do in the
     * other list queries.
     */
    public String queryAllStore(String areaId, String storeName, DataReqType reqDataType, QueryInfo queryInfo);

    public void getPeripheralStoreCategoryList(String parentId);
    
    public String getGoodsList(String parentId, String areaId, GlobalEnums.DataReqType reqDataType, QueryInfo queryInfo);

    public String getRobExpiredDate();
    
    public String getFilterType(String flag);

    public void getAllStoreCategoryList();

    public String getOnlineShopGoodDetail(String goodId, String storeId);

    public String getBuyingSpreeList(String areaId, GlobalEnums.DataReqType reqDataType, QueryInfo queryInfo);

    public void getGoodsCommentList(String keyword, DataReqType reqDataType, QueryInfo queryInfo);
    
    public String submitOrderEvaInfo(OrderEvaInfo orderEvaInfo);

    public String submitGoodsCommentInfo(StoreCommentInfo storeCommentInfo);

    public String submitStoreCommentInfo(StoreCommentInfo storeCommentInfo);

    public void getStoreCommentInfoList(DataReqType reqDataType, String storeId, QueryInfo queryInfo);

    public void geGoodstCommentInfoList(QueryInfo queryInfo);

    public void getHotSearchKeyList(DataReqType reqDataType, QueryInfo queryInfo);

    public void getConvenienceStoreList();
    
    public String getGoodHourShopCategoryList(String parentId, String areaId, String businessType);

    void getNewTnForShop(ShopOrderInfo orderInfo);

    public String getTnForShop(ShopOrderInfo orderInfo);

    /**
     * orderTabType picks which tab of orders is listed, and storeId limits the list to one store.
     */
    public String getOrderList(String storeId, GlobalEnums.OrderTabType orderTabType, DataReqType reqDataType, QueryInfo queryInfo);

    public String getOrderDetail(String orderId, QueryInfo queryInfo);

    /**
     * The order actions below take an OrderTabType as well as the order id, so the tab being shown
     * can go along with the action.
     */
    public String deleteOrder(OrderTabType orderTabType, String orderId, String orderStatus);

    public String cancelOrder(String orderId, OrderTabType orderTabType, String reason);

    public String confirmReceipt(String orderId, OrderTabType orderTabType, String payTime, String reason);

    public void queryAllService(String parentId);
}
