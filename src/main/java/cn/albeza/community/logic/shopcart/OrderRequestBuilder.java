/*
 * Turns cart and order data into ShopOrderInfo requests for the pay call. The PayOrderInfo
 * overload nests one OMDTOInfo per merchant cart. Each of those holds at most one OSDTOInfo
 * carrying the delivery address, and that in turn holds one OIDTOInfo per goods line built by
 * buildOrderItems. Per-merchant totals and freight come from calcTotalAndFreight. The OrderInfo
 * overload fills only the top-level fields for an order that already has an order number, and
 * every method is static with no shared state.
 */
package cn.albeza.community.logic.shopcart;

import android.content.Context;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.common.ServerConfig;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.api.life.data.model.MerchantInfo;
import cn.albeza.community.logic.api.life.data.model.OrderInfo;
import cn.albeza.community.logic.api.life.data.model.ShopCartInfo;
import cn.albeza.community.logic.api.life.data.model.order.OIDTOInfo;
import cn.albeza.community.logic.api.life.data.model.order.OMDTOInfo;
import cn.albeza.community.logic.api.life.data.model.order.OSDTOInfo;
import cn.albeza.community.logic.api.life.data.model.order.PayOrderInfo;
import cn.albeza.community.logic.api.life.data.model.order.ShopOrderInfo;
import cn.albeza.community.logic.api.mine.data.model.AddressInfo;
import cn.albeza.community.logic.api.user.data.model.UserInfo;
import cn.albeza.community.logic.pay.WxPayHelper;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.MathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 下单时，构造支付参数
 */

public final class OrderRequestBuilder {

    /**
     * Maps each non-null goods line to one OIDTOInfo, skipping null entries; a null or empty list
     * yields an empty list, never null. The goods id serves as both commodity id and code, and
     * unit price and deducted unit price are both set to the goods price.
     */
    private static List<OIDTOInfo> buildOrderItems(List<GoodsInfo> goodsInfoList) {
        List<OIDTOInfo> oidtoInfoList = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(goodsInfoList)) {
            for (GoodsInfo goodsInfo : goodsInfoList) {
                if (goodsInfo == null) {
                    continue;
                }
                OIDTOInfo oidtoInfo = new OIDTOInfo();
                // Line amount is count times price, e.g. 3 pieces at 1.99 give 5.97 before
                // MathUtils.round is applied.
                double totalPayAmount = MathUtils.round(goodsInfo.getCartCount() * goodsInfo.getPrice());

                oidtoInfo.setCommodityId(goodsInfo.getId());
                oidtoInfo.setCommodityCode(goodsInfo.getId());
                oidtoInfo.setCommodityName(goodsInfo.getName());
                oidtoInfo.setPayAmount(totalPayAmount);
                // These category, flag, unit and weight values are fixed literals, the same for
                // every item whatever the goods.
                oidtoInfo.setProductCategory("type");
                oidtoInfo.setProductPropertyFlag("0");
                oidtoInfo.setPromotionType("1");
                oidtoInfo.setSaleNum(goodsInfo.getCartCount());
                oidtoInfo.setSaleUnit("kg");
                oidtoInfo.setUnitDeductedPrice(goodsInfo.getPrice());
                oidtoInfo.setUnitPrice(goodsInfo.getPrice());
                oidtoInfo.setWeight(150.00);

                oidtoInfoList.add(oidtoInfo);
            }
        }

        return oidtoInfoList;
    }

    /**
     * Returns a two-slot array: slot 0 is the goods total plus freight, and slot 1 is the freight
     * alone. Freight is charged once per cart. Example: 2 × 12.5 = 25 against a threshold of 30
     * and a freight of 5 gives {30, 5}, while a goods total of exactly 30 is not below the
     * threshold and gives {30, 0}. A null cart or an empty goods list gives zero in both slots.
     */
    private static double[] calcTotalAndFreight(ShopCartInfo shopCartInfo) {
        double[] retArr = new double[2]; //价格和运费
        double totalMoney = 0.0;
        double freight = 0.0;
        if (shopCartInfo != null && CollectionUtils.isNotEmpty(shopCartInfo.getGoodsList())) {
            List<GoodsInfo> goodsInfoList = shopCartInfo.getGoodsList();
            for (GoodsInfo goodsInfo : goodsInfoList) {
                if (goodsInfo == null) {
                    continue;
                }
                double cartCount = (double) goodsInfo.getCartCount();
                totalMoney = totalMoney + goodsInfo.getPrice() * cartCount;
            }

            MerchantInfo merchantInfo = shopCartInfo.getMerchantInfo();
            // A threshold of zero or less means this merchant never charges freight; a null
            // merchant also adds none.
            if (merchantInfo != null
                    && merchantInfo.getTotalMoneyForFreight() > 0
                    && totalMoney < merchantInfo.getTotalMoneyForFreight()) {
                freight = freight + merchantInfo.getFreight();
            }
        }

        // Only slot 0 goes through rounding; slot 1 holds the merchant freight value as it is.
        retArr[0] = MathUtils.round(MathUtils.add(totalMoney, freight));
        retArr[1] = freight;

        return retArr;
    }

    /**
     * A null order or empty goods list counts as 0, and null goods entries are skipped.
     */
    public static int calGoodsCounts(OrderInfo order) {
        int total = 0;

        if (order != null
                && CollectionUtils.isNotEmpty(order.getGoodsList())) {
            List<GoodsInfo> goodsInfoList = order.getGoodsList();
            for (GoodsInfo goodsInfo : goodsInfoList) {
                if (goodsInfo == null) {
                    continue;
                }
                total = total + goodsInfo.getCartCount();
            }
        }

        return total;
    }

    /**
     * Sets only top-level pay fields, with no merchant or item lists attached. order and payType
     * are dereferenced without checks, so both must be non-null. The fee is whatever
     * WxPayHelper.calPayMoney returns for the order total and pay type.
     */
    public static ShopOrderInfo createOrderInfo(Context context, OrderInfo order, UserInfo userInfo, GlobalEnums.PayType payType) {
        ShopOrderInfo shopOrderInfo = new ShopOrderInfo();

        shopOrderInfo.setOrderNo(order.getOrderNo());
        // Attach carries the name of the ServerConfig.wxPayEnv value.
        shopOrderInfo.setAttach(ServerConfig.wxPayEnv.name());
        shopOrderInfo.setBody("网购");
        shopOrderInfo.setNonce_str("c5ls2v7znidfowbg4ua6q3impg6uwm2p");
        shopOrderInfo.setOpenid("");
        shopOrderInfo.setPayType(payType.getPayType());
        shopOrderInfo.setSpbill_create_ip("8.8.8.8");
        shopOrderInfo.setTotal_fee(WxPayHelper.calPayMoney(order.getTotalMoney(), payType.getPayType()));
        shopOrderInfo.setTrade_type("APP");

        return shopOrderInfo;
    }

    /**
     * 构造支付接口入参
     */
    public static ShopOrderInfo createOrderInfo(Context context, PayOrderInfo payOrderInfo) {
        // Returns null when the pay info, or its pay type, user, cart list or address, is null, so
        // callers must handle a null result. An empty cart list passes and gives a request with an
        // empty merchant list.
        ShopOrderInfo shopOrderInfo = null;
        if (payOrderInfo == null
                || payOrderInfo.getPayType() == null
                || payOrderInfo.getUserInfo() == null
                || payOrderInfo.getShopCartInfoList() == null
                || payOrderInfo.getAddrInfo() == null) {
            return shopOrderInfo;
        }

        GlobalEnums.PayType payType = payOrderInfo.getPayType();

        shopOrderInfo = new ShopOrderInfo();
        shopOrderInfo.setAttach(ServerConfig.wxPayEnv.name());
        shopOrderInfo.setBatchNum("1"); //批次号
        shopOrderInfo.setBody("网购");
        shopOrderInfo.setNonce_str("c5ls2v7znidfowbg4ua6q3impg6uwm2p");
        shopOrderInfo.setOpenid("");
        shopOrderInfo.setPayType(payType.getPayType());
        shopOrderInfo.setSpbill_create_ip("8.8.8.8");
        // The fee is copied from payOrderInfo as given and is not checked against the per-merchant
        // totals built below.
        shopOrderInfo.setTotal_fee(payOrderInfo.getTotalMoney());
        shopOrderInfo.setTrade_type("APP");

        List<OMDTOInfo> omItems = new ArrayList<>();
        List<ShopCartInfo> shopCartInfoList = payOrderInfo.getShopCartInfoList();
        if (CollectionUtils.isNotEmpty(shopCartInfoList)) {
            UserInfo userInfo = payOrderInfo.getUserInfo();

            for (ShopCartInfo shopCartInfo : shopCartInfoList) {
                // Carts without merchant info are skipped entirely and contribute no OMDTOInfo.
                if (shopCartInfo == null || shopCartInfo.getMerchantInfo() == null) {
                    continue;
                }
                MerchantInfo merchantInfo = shopCartInfo.getMerchantInfo();

                OMDTOInfo omdtoInfo = new OMDTOInfo();

                // The member fields come from the same user for every merchant; the other fields
                // in this block are fixed literals.
                omdtoInfo.setCustomerName(userInfo.getAccount());
                omdtoInfo.setIfPayOnArrival("0");
                omdtoInfo.setMemberNo(userInfo.getUserId());
                omdtoInfo.setMemberVipCardLevel("10");
                omdtoInfo.setMerchantNo(merchantInfo.getId());
                omdtoInfo.setMerchantType("自营");
                omdtoInfo.setNeedInvoice("0");
                omdtoInfo.setOrderSource("APP");
                omdtoInfo.setOrderType("GENERAL");

                // Total pay amount gets slot 0, which already includes freight; total product price
                // is slot 0 less the freight.
                double[] arr = calcTotalAndFreight(shopCartInfo);
                omdtoInfo.setTotalPayAmount(arr[0]);
                omdtoInfo.setTotalProductPrice(MathUtils.round(arr[0] - arr[1]));
                omdtoInfo.setTransportFee(arr[1]);

                omdtoInfo.setWyNo(payOrderInfo.getWyNo());
                omdtoInfo.setMerchantName(merchantInfo.getName());

                //地址信息
                AddressInfo addrInfo = payOrderInfo.getAddrInfo();
                List<OSDTOInfo> osdtoInfoList = new ArrayList<>();
                // A cart with no goods still adds its OMDTOInfo, but with an empty OSDTO list and
                // no address; otherwise one OSDTOInfo holds the address and all item lines.
                if (CollectionUtils.isNotEmpty(shopCartInfo.getGoodsList())) {
                    OSDTOInfo osdtoInfo = new OSDTOInfo();

                    osdtoInfo.setAddressDetail(addrInfo.getUserAddress());
                    osdtoInfo.setDistributeType("0");
                    osdtoInfo.setMobPhoneNum(addrInfo.getPhoneNumber());
                    osdtoInfo.setUserName(addrInfo.getUserName());

                    osdtoInfo.setOiDTOs(buildOrderItems(shopCartInfo.getGoodsList()));

                    osdtoInfoList.add(osdtoInfo);
                }
                omdtoInfo.setOsDTOs(osdtoInfoList);

                omItems.add(omdtoInfo);
            }
        }
        shopOrderInfo.setOmDTO(omItems);

        return shopOrderInfo;
    }
}
