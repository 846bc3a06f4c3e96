/*
 * Keeps a single pending payment in a process-wide singleton and opens the matching follow-up
 * screen when a payment result comes back. Callers store a PayCacheInfo with handlePayPrepare
 * before paying; handlePayResult later checks it against the returned pay type, routes by goods
 * type and clears it, so each prepared payment is acted on at most once.
 */
package cn.albeza.community.logic.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.ui.finance.CashActivity;
import cn.albeza.community.ui.life.OnlinePaySuccessActivity2;
import cn.albeza.community.ui.payment.PropertyPaySuccessActivity;
import cn.albeza.community.utils.KeyboardUtils;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.platform.base.manager.MessageManager;

/**
 * 类 描 述：支付缓存管理
 */
public class PayCacheManager {

    private PayCacheInfo cacheInfo;

    /**
     * volatile, together with the second null check inside the lock, lets getInstance create one
     * instance without locking on every call.
     */
    private static volatile PayCacheManager instance;

    private PayCacheManager() {
    }

    public static PayCacheManager getInstance() {
        if (instance == null) {
            synchronized (PayCacheManager.class) {
                if (instance == null) {
                    instance = new PayCacheManager();
                }
            }
        }
        return instance;
    }


    /**
     * 清空缓冲数据
     */
    public void clear() {
        cacheInfo = null;
    }

    public PayCacheInfo getPayCacheInfo() {
        return cacheInfo;
    }

    /**
     * 实际处理支付结果后续跳转的地方(非支付完成的回调)
     *
     * @param activity 当前activity
     * @param payType  支付方式
     */
    public void handlePayResult(Context activity, GlobalEnums.PayType payType) {
        // A missing cache or a different pay type returns without clearing, so a result from
        // another payment channel leaves the prepared data in place.
        if (cacheInfo == null || payType != cacheInfo.getPayType()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_key_pay_cache_data", cacheInfo);
        // payGoodsType must be set, since switching on a null enum throws NullPointerException.
        // WALLET ignores the bundle and opens CashActivity with FLAG_ACTIVITY_CLEAR_TOP; the other
        // listed types hand the cached info to their success screen.
        switch (cacheInfo.getPayGoodsType()) {
            case WALLET:
                ToastUtils.showDefaultToast(activity, "钱包充值成功!");
                // 通知钱包充值成功
                MessageManager.getInstance().sendEmptyMesage(24593);
                KeyboardUtils.openActivity(activity, CashActivity.class,Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            case ORDER:
                KeyboardUtils.openActivity(activity, OnlinePaySuccessActivity2.class, bundle);
                break;
            case PAYMENT:
                KeyboardUtils.openActivity(activity, PropertyPaySuccessActivity.class, bundle);
                break;
            case SHOP_CART:
            case HTG:
                KeyboardUtils.openActivity(activity, OnlinePaySuccessActivity2.class, bundle);
                break;
            // Any other goods type opens nothing, but the cache is still cleared below.
            default:
                break;
        }

        //处理完毕后清除缓存数据
        clear();
    }

    /**
     * 支付准备(设置缓存数据对象)
     *
     * @param cacheInfo 支付缓存数据
     */
    public void handlePayPrepare(PayCacheInfo cacheInfo) {
        // Replaces any earlier pending payment; only the latest one can be matched by
        // handlePayResult.
        this.cacheInfo = cacheInfo;
    }

}
