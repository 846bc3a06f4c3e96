/*
 * Holds, as one Serializable value, what a pending payment needs once the payment app returns: app
 * order number, pay type, amount, goods type, the order's TN info, an address and two untyped
 * business objects. PayCacheManager keeps one instance between handlePayPrepare and
 * handlePayResult and puts it into a Bundle for the success screens, so whatever is stored in
 * these fields has to be serializable for that to work.
 */
package cn.albeza.community.logic.pay;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.api.life.data.model.order.CommonTnInfo;
import cn.albeza.community.logic.api.mine.data.model.AddressInfo;

import java.io.Serializable;

/**
 * 类 描 述：支付缓存对象, 为支付等相关业务的回调及相关跳转处理提供相关操作依赖
 */
public class PayCacheInfo implements Serializable {
    /**
     * Fixed stream version id; changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -597307017815054322L;
    /**
     * 应用订单号
     */
    private String appOrderNo;
    /**
     * 支付类型
     */
    private GlobalEnums.PayType payType;
    /**
     * 支付的金额
     */
    private double payMoney;
    /**
     * 用于支付单据的业务数据对象
     */
    private Object payGoodsObj;
    /**
     * 支付订单数据,用于后续跳转时的操作及处理
     */
    private Object payOrderObj;
    /**
     * 订单中的商品类型
     */
    private GlobalEnums.PayGoodsType payGoodsType;
    /**
     * 支付所需要的TN号信息
     */
    private CommonTnInfo payOrderTnInfo;
    /**
     * 地址信息
     */
    private AddressInfo addressInfo;

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public String getAppOrderNo() {
        return appOrderNo;
    }

    public void setAppOrderNo(String appOrderNo) {
        this.appOrderNo = appOrderNo;
    }

    public Object getPayGoodsObj() {
        return payGoodsObj;
    }

    public void setPayGoodsObj(Object payGoodsObj) {
        this.payGoodsObj = payGoodsObj;
    }

    public GlobalEnums.PayGoodsType getPayGoodsType() {
        return payGoodsType;
    }

    public void setPayGoodsType(GlobalEnums.PayGoodsType payGoodsType) {
        this.payGoodsType = payGoodsType;
    }

    public double getPayMoney() {
        return payMoney;
    }

    /**
     * No unit conversion happens here; WxPayHelper.calPayMoney and restorePayMoney switch between
     * yuan and fen for the WX and HB pay types.
     */
    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public Object getPayOrderObj() {
        return payOrderObj;
    }

    public void setPayOrderObj(Object payOrderObj) {
        this.payOrderObj = payOrderObj;
    }

    public CommonTnInfo getPayOrderTnInfo() {
        return payOrderTnInfo;
    }

    public void setPayOrderTnInfo(CommonTnInfo payOrderTnInfo) {
        this.payOrderTnInfo = payOrderTnInfo;
    }

    public GlobalEnums.PayType getPayType() {
        return payType;
    }

    /**
     * handlePayResult compares this by identity with the pay type passed back, so it must be set
     * before the result arrives or nothing is handled.
     */
    public void setPayType(GlobalEnums.PayType payType) {
        this.payType = payType;
    }
}
