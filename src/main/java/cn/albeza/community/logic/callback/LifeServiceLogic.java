/*
 * Implements the ShopApi life-service calls. Each method builds one request object, hands it a
 * callback from this package that holds this instance as owner, copies its arguments into the
 * request's public fields and then calls exec. Results are not returned by these methods. Instead
 * the callback wraps the reply with the static toRespInfo, sets a success or failure code on an
 * android Message and posts it through this instance's sendMessage. Twenty of the thirty methods
 * also return the request id, read after exec.
 */
package cn.albeza.community.logic.callback;

import android.content.Context;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.GlobalEnums.OrderTabType;
import cn.albeza.community.logic.api.common.data.model.QueryInfo;
import cn.albeza.community.logic.api.life.CancelOrderRequest;
import cn.albeza.community.logic.api.life.CheckDeleteRequest;
import cn.albeza.community.logic.api.life.ConfirmReceiptRequest;
import cn.albeza.community.logic.api.life.FilterTypeApi;
import cn.albeza.community.logic.api.life.GetAllStoreRequest;
import cn.albeza.community.logic.api.life.GetBMListRequest;
import cn.albeza.community.logic.api.life.GetBuyingSpreeListRequest;
import cn.albeza.community.logic.api.life.GetConvenienceStoreListRequest;
import cn.albeza.community.logic.api.life.GetStoreCategoryListRequest;
import cn.albeza.community.logic.api.life.GoodMerchantListApi;
import cn.albeza.community.logic.api.life.GoodsCommentListApi;
import cn.albeza.community.logic.api.life.GoodsDetailApi;
import cn.albeza.community.logic.api.life.GoodsListApi;
import cn.albeza.community.logic.api.life.GroupBuyListApi;
import cn.albeza.community.logic.api.life.HotKeyListApi;
import cn.albeza.community.logic.api.life.HourMenuListApi;
import cn.albeza.community.logic.api.life.MerchantsSurroundedApi;
import cn.albeza.community.logic.api.life.OnlineGoodsDetailApi;
import cn.albeza.community.logic.api.life.OrderListApi;
import cn.albeza.community.logic.api.life.ReceiveOrderApi;
import cn.albeza.community.logic.api.life.RobExpiredDateApi;
import cn.albeza.community.logic.api.life.SaveCommentApi;
import cn.albeza.community.logic.api.life.SaveOrderCommentRequest;
import cn.albeza.community.logic.api.life.SaveStoreCommentRequest;
import cn.albeza.community.logic.api.life.ServiceTypeApi;
import cn.albeza.community.logic.api.life.ShopOrderPaymentApi;
import cn.albeza.community.logic.api.life.StoreCommentListApi;
import cn.albeza.community.logic.api.life.StoreDetailApi;
import cn.albeza.community.logic.api.life.data.model.StoreCommentInfo;
import cn.albeza.community.logic.api.life.data.model.order.OrderEvaInfo;
import cn.albeza.community.logic.api.life.data.model.order.ShopOrderInfo;
import cn.albeza.community.logic.basic.BaseLogic;

/**
 * 生活服务相关接口实现
 * 
 */
public final class LifeServiceLogic extends BaseLogic implements ShopApi {
    public LifeServiceLogic(Context context) {
        super(context);
    }

    /**
     * 获取小时购商品分类列表
     */
    @Override
    public String getGoodHourShopCategoryList(String catalogId, String parentCategoryId, String shopType) {
        HourMenuListApi api = new HourMenuListApi(this, new HourMenuCallback(this));
        api.catalogId = catalogId;
        api.parentCategoryId = parentCategoryId;
        // The shopType argument is sent as the request's languageId field.
        api.languageId = shopType;
        api.exec();
        // The returned value is only the request id; the category list itself arrives through
        // HourMenuCallback.
        return api.getRequestId();
    }

    /**
     * 获取优品商家
     */
    @Override
    public String getGoodMerchantsList(String commId) {
        GoodMerchantListApi api = new GoodMerchantListApi(this, new GoodMerchantsCallback(this));
        api.commId = commId;
        api.exec();
        return api.getRequestId();
    }

    /**
     * 获取热门搜索关键字列表
     */
    @Override
    public void getHotSearchKeyList(GlobalEnums.DataReqType type, QueryInfo queryInfo) {
        // The data request type is not placed on the request but on the callback, which copies it
        // onto the response. Nothing is returned, so callers cannot match this reply by request
        // id.
        HotKeyListApi api = new HotKeyListApi(this, new HotSearchKeyCallback(this, type));
        api.queryInfo = queryInfo;
        api.exec();
    }

    /**
     * 获取便利店列表
     */
    @Override
    public void getConvenienceStoreList() {
        // Needs no parameters: the request is built and executed in one expression, and no request
        // id is kept.
        new GetConvenienceStoreListRequest(this, new ConvenienceStoreCallback(this)).exec();
    }

    /**
     * 获取筛选菜单数据
     */
    @Override
    public String getFilterType(String screenType) {
        FilterTypeApi api = new FilterTypeApi(this, new FilterTypeCallback(this));
        // screenType is sent as parentCategoryId.
        api.parentCategoryId = screenType;
        api.exec();
        return api.getRequestId();
    }

    /**
     * 获取外围商家种类
     */
    @Override
    public void getPeripheralStoreCategoryList(String communityId) {
        // communityId is the only field set; with a void return, the reply is known only through
        // MerchantsSurroundedCallback.
        MerchantsSurroundedApi api = new MerchantsSurroundedApi(this, new MerchantsSurroundedCallback(this));
        api.communityId = communityId;
        api.exec();
    }

    /**
     * 获取所有商家分类
     */
    @Override
    public void getAllStoreCategoryList() {
        new GetStoreCategoryListRequest(this, new StoreCategoryCallback(this)).exec();
    }

    /**
     * 获取便利服务列表
     */
    @Override
    public String getBMServiceList(GlobalEnums.DataReqType type, QueryInfo queryInfo) {
        // type goes to BmListCallback rather than to the request, while queryInfo is set on the
        // request itself.
        GetBMListRequest request = new GetBMListRequest(this, new BmListCallback(this, type));
        request.queryInfo = queryInfo;
        request.exec();
        return request.getRequestId();
    }

    /**
     * 获取抢购商品列表
     */
    @Override
    public String getBuyingSpreeList(String goodsType, GlobalEnums.DataReqType type, QueryInfo queryInfo) {
        // Unlike most requests here, this one is constructed with goodsType instead of this
        // instance, so the callback is the only link back to LifeServiceLogic.
        GetBuyingSpreeListRequest request = new GetBuyingSpreeListRequest(goodsType, new BuyingSpreeCallback(this,
                type));
        request.queryInfo = queryInfo;
        request.exec();
        return request.getRequestId();
    }

    /**
     * 生活服务获取商品列表接口
     */
    @Override
    public String getGoodsList(String requestUrl, String intelligentSort, GlobalEnums.DataReqType type,
                               QueryInfo queryInfo) {
        // requestUrl is handed to the request's constructor, while intelligentSort and type go
        // only to GoodsListCallback, so the sort choice travels with the reply handling rather
        // than with the request.
        GoodsListApi api = new GoodsListApi(requestUrl, new GoodsListCallback(this, intelligentSort, type));
        api.queryInfo = queryInfo;
        api.exec();

        return api.getRequestId();
    }

    /**
     * 获取商品详情
     */
    @Override
    public void getHtgGoodsDetail(String productId, String memberNo) {
        GoodsDetailApi api = new GoodsDetailApi(this, new HtgGoodsDetailCallback(this));
        // memberNo is stored as memberId. The method returns nothing, unlike
        // getOnlineShopGoodDetail, which sets the same two fields on a different request and
        // returns its id.
        api.memberId = memberNo;
        api.productId = productId;
        api.exec();
    }

    /**
     * 获取网店商品详情
     */
    @Override
    public String getOnlineShopGoodDetail(String productId, String memberNo) {
        OnlineGoodsDetailApi api = new OnlineGoodsDetailApi(this, new OnlineGoodsDetailCallback(this));
        api.productId = productId;
        api.memberId = memberNo;
        api.exec();
        return api.getRequestId();
    }

    /**
     * 获取订单列表
     */
    @Override
    public String getOrderList(String userNo, OrderTabType tabType, GlobalEnums.DataReqType type, QueryInfo queryInfo) {
        // userNo goes to the constructor, while both the data request type and the order tab type
        // are held by OrderListCallback, not set on the request.
        OrderListApi api = new OrderListApi(userNo, new OrderListCallback(this, type, tabType));
        api.queryInfo = queryInfo;
        api.exec();
        return api.getRequestId();
    }

    /**
     * 删除订单
     */
    @Override
    public String deleteOrder(OrderTabType tabType, String userNo, String orderNo) {
        // The tab type goes to DeleteOrderCallback, while userNo and orderNo become the request's
        // memberNo and orderNo.
        CheckDeleteRequest request = new CheckDeleteRequest(this, new DeleteOrderCallback(this, tabType));
        request.memberNo = userNo;
        request.orderNo = orderNo;
        request.exec();
        return request.getRequestId();
    }

    /**
     * 获取Htg商品列表
     */
    @Override
    public String getHtgList(String catId, GlobalEnums.DataReqType type, QueryInfo queryInfo) {
        // catId is passed to the GroupBuyListApi constructor; type reaches only HtgListCallback.
        GroupBuyListApi api = new GroupBuyListApi(catId, new HtgListCallback(this, type));
        api.queryInfo = queryInfo;
        api.exec();
        return api.getRequestId();
    }

    /**
     * 获取门店的服务类型
     */
    @Override
    public void queryAllService(String storeId) {
        ServiceTypeApi api = new ServiceTypeApi(this, new ServiceCallback(this));
        api.storeId = storeId;
        api.exec();
    }

    /**
     * 获取所有门店
     */
    @Override
    public String queryAllStore(String tag, String longlat, GlobalEnums.DataReqType type, QueryInfo queryInfo) {
        // The tag argument is not used to build the request. AllStoreCallback keeps it as the
        // business type and copies it onto the response, together with the sender and type.
        // longlat goes to the constructor.
        GetAllStoreRequest request = new GetAllStoreRequest(longlat, new AllStoreCallback(this, type, tag));
        request.queryInfo = queryInfo;
        request.exec();
        return request.getRequestId();
    }

    /**
     * 获取抢购过期时间
     */
    @Override
    public String getRobExpiredDate() {
        // Nothing is set on the request before exec; only the owner and the callback are supplied.
        RobExpiredDateApi api = new RobExpiredDateApi(this, new RobExpiredDateCallback(this));
        api.exec();
        return api.getRequestId();
    }

    /**
     * 查询商品评论列表
     */
    @Override
    public void getGoodsCommentList(String goodsCateName, GlobalEnums.DataReqType type, QueryInfo queryInfo) {
        // goodsCateName and type are kept by GoodsCommentListCallback. geGoodstCommentInfoList
        // uses the same request class with a different callback, so the two calls differ in how
        // the reply is reported.
        GoodsCommentListApi api = new GoodsCommentListApi(this, new GoodsCommentListCallback(this, type, goodsCateName));
        api.queryInfo = queryInfo;
        api.exec();
    }

    /**
     * 查询商家评论列表
     */
    @Override
    public void getStoreCommentInfoList(GlobalEnums.DataReqType type, String storeCateName, QueryInfo queryInfo) {
        // Store comments are requested with StoreCommentListApi but reported through
        // GoodsCommentByTypeCallback, which receives storeCateName as its invoker string. The
        // argument order here is type before the name, the reverse of that callback's constructor.
        StoreCommentListApi api = new StoreCommentListApi(this, new GoodsCommentByTypeCallback(this, storeCateName, type));
        api.queryInfo = queryInfo;
        api.exec();
    }

    /**
     * 获取商家详情
     */
    @Override
    public String getStorteDetail(String storeNo, String customerNo) {
        StoreDetailApi api = new StoreDetailApi(this, new StoreDetailCallback(this));
        api.storeId = storeNo;
        api.memberId = customerNo;
        api.exec();
        return api.getRequestId();
    }

    /**
     * 获取订单详情
     */
    @Override
    public String getOrderDetail(String storeNo, QueryInfo queryInfo) {
        // Reuses OrderListApi, the request class of getOrderList, passing storeNo to its
        // constructor, but reports through OrderDetailCallback instead of OrderListCallback.
        OrderListApi api = new OrderListApi(storeNo, new OrderDetailCallback(this));
        api.queryInfo = queryInfo;
        api.exec();
        return api.getRequestId();
    }

    /**
     * 根据商城订单获取tn
     */
    @Override
    public String getTnForShop(ShopOrderInfo shopOrderInfo) {
        // Replies arrive through TnForShopCallback, which posts 1610612781 on success and
        // 1610612782 on failure. These are the same codes TnForShopRetryCallback uses for
        // getNewTnForShop.
        ReceiveOrderApi api = new ReceiveOrderApi(this, new TnForShopCallback(this));
        api.orderInfo = shopOrderInfo;
        api.exec();
        return api.getRequestId();
    }

    /**
     * 获取商城订单tn
     */
    @Override
    public void getNewTnForShop(ShopOrderInfo shopOrderInfo) {
        // Uses a different request class from getTnForShop but sets the same orderInfo field.
        // Because the two callbacks share message codes, a handler receives both results alike,
        // and this method returns no request id to tell them apart.
        ShopOrderPaymentApi api = new ShopOrderPaymentApi(this, new TnForShopRetryCallback(this));
        api.orderInfo = shopOrderInfo;
        api.exec();
    }

    /**
     * 提交商品评价
     */
    @Override
    public String submitGoodsCommentInfo(StoreCommentInfo info) {
        // The reply goes through SubmitGoodsCommentCallback, which attaches no data, only the
        // outcome code.
        SaveCommentApi api = new SaveCommentApi(this, new SubmitGoodsCommentCallback(this));
        api.commentInfo = info;
        api.exec();
        return api.getRequestId();
    }

    /**
     * 提交订单评价
     */
    @Override
    public String submitOrderEvaInfo(OrderEvaInfo orderEvaInfo) {
        SaveOrderCommentRequest request = new SaveOrderCommentRequest(this, new SubmitOrderEvaCallback(this));
        request.orderEvaInfo = orderEvaInfo;
        request.exec();
        return request.getRequestId();
    }

    /**
     * 提交商家评价
     */
    @Override
    public String submitStoreCommentInfo(StoreCommentInfo info) {
        // Shares the StoreCommentInfo type with submitGoodsCommentInfo but is sent by
        // SaveStoreCommentRequest and reported through SubmitStoreCommentCallback.
        SaveStoreCommentRequest request = new SaveStoreCommentRequest(this, new SubmitStoreCommentCallback(this));
        request.storeCommentInfo = info;
        request.exec();
        return request.getRequestId();
    }

    /**
     * 用户确认收货
     */
    @Override
    public String confirmReceipt(String uniqueKey, OrderTabType tabType, String customerNo, String orderNo) {
        // uniqueKey and the tab type are held by ConfirmReceiptCallback, while customerNo and
        // orderNo are set on the request as memberNo and orderNo.
        ConfirmReceiptRequest request = new ConfirmReceiptRequest(this, new ConfirmReceiptCallback(this, uniqueKey,
                tabType));
        request.memberNo = customerNo;
        request.orderNo = orderNo;
        request.exec();
        return request.getRequestId();
    }

    /**
     * 用户取消订单
     */
    @Override
    public String cancelOrder(String uniqueKey, GlobalEnums.OrderTabType orderTabType, String orderNo) {
        CancelOrderRequest req = new CancelOrderRequest(this, new CancelOrderCallback(this, uniqueKey,
                orderTabType));
        // The orderNo argument is sent as the request's orderSubNo, while uniqueKey and
        // orderTabType stay with CancelOrderCallback.
        req.orderSubNo = orderNo;
        req.exec();
        return req.getRequestId();
    }

    /**
     * 查询商品评论信息列表
     */
    @Override
    public void geGoodstCommentInfoList(QueryInfo queryInfo) {
        // Only queryInfo is set. GoodsCommentListCallback2 carries no request type or invoker, so
        // this reply cannot be told apart by list mode.
        GoodsCommentListApi api = new GoodsCommentListApi(this, new GoodsCommentListCallback2(this));
        api.queryInfo = queryInfo;
        api.exec();
    }
}
