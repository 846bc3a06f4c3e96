/*
 * Starts a WeChat payment from a prepay id and converts amounts between yuan and fen for the WX
 * and HB pay types. payByWX fills a PayReq with the decoded app and partner ids, a random nonce
 * and a timestamp in seconds, signs those six fields through buildSign, registers the app and
 * sends the request to WeChat. isWXAppInstalledAndSupported is a separate check that shows a toast
 * when WeChat cannot be used.
 */
package cn.albeza.community.logic.pay;

import android.content.Context;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.utils.ToastUtils;
import cn.albeza.community.wxapi.pay.PayKeys;
import cn.albeza.platform.util.Logger;
import cn.albeza.platform.util.MathUtils;
import cn.albeza.platform.util.Md5Utils;

import com.encryption.aes.AesUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.security.SecureRandom;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 类 描 述：微信支付辅助类
 */
public final class WxPayHelper {

    /**
     * Joins the pairs as name=value& in list order, appends key= and the decoded partner key, and
     * returns the MD5 of the whole string, e.g.
     * appid=A&noncestr=N&package=Sign=WXPay&...&timestamp=T&key=K. Nothing is sorted here, so
     * callers must add the pairs already ordered by name.
     */
    private static String buildSign(List<NameValuePair> params) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            builder.append(params.get(i).getName());
            builder.append('=');
            builder.append(params.get(i).getValue());
            builder.append('&');
        }
        builder.append("key=").append(AesUtil.decode(PayKeys.partnerKey));

        String sign = Md5Utils.getMD5String(builder.toString());
        Logger.d("wxpay", sign);

        return sign;
    }

    public static String getAppId() {
        return AesUtil.decode(PayKeys.appId);
    }

    public static String getMchId() {
        return AesUtil.decode(PayKeys.appSecret);
    }

    /**
     * 金额转换(分和元的转换)
     *
     * @param money   原金额(元)
     * @param payType 支付方式
     * @return WX和HB支付时, 返回金额的单位为分, 其余为元
     */
    public static double calPayMoney(double money, String payType) {
        // WX or HB, compared ignoring case, are multiplied by 100, so 12.34 yuan becomes 1234 fen;
        // any other pay type, or null, returns the amount unchanged.
        double multiple = 100;
        return GlobalEnums.PayType.WX.getPayType().equalsIgnoreCase(payType) || GlobalEnums.PayType.HB.getPayType().equalsIgnoreCase(payType)
                ? MathUtils.multiply(money, multiple) : money;
    }

    /**
     * 是否支持微信支付
     *
     * @param api 微信的接口
     * @return 是否支持微信支付
     */
    public static boolean isWXAppInstalledAndSupported(Context context, IWXAPI api) {
        boolean sIsWXAppInstalledAndSupported = api.isWXAppInstalled()
                && api.isWXAppSupportAPI();
        if (!sIsWXAppInstalledAndSupported) {
            ToastUtils.showDefaultToast(context, context.getString(R.string.wx_install_or_nonsupport));
        }
        return sIsWXAppInstalledAndSupported;
    }

    /**
     * 微信支付
     *
     * @param prepayId 微信预支付订单ID
     */
    public static void payByWX(Context context, String prepayId) {
        // Created with no app id; registerApp below supplies it before sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        PayReq req = new PayReq();

        req.appId = getAppId();//APPID，应用的唯一标识
        req.partnerId = getMchId();//商户号
        req.prepayId = prepayId;//微信返回的支付交易会话ID
        req.packageValue = "Sign=WXPay";
        req.nonceStr = Md5Utils.getMD5String(String.valueOf(new SecureRandom().nextLong()));//随机串，防重发
        // Seconds, not milliseconds: 1700000000123 ms becomes "1700000000".
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000L);//时间戳，防重发

        // Names are added in ascending order because buildSign keeps list order; a new field must
        // go in its sorted place and be set on req before signing.
        List<NameValuePair> packageParams = new LinkedList<>();//参与签名的参数
        packageParams.add(new BasicNameValuePair("appid", req.appId));
        packageParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        packageParams.add(new BasicNameValuePair("package", req.packageValue));
        packageParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        packageParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        packageParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

        req.sign = buildSign(packageParams);//签名

        api.registerApp(getAppId());
        api.sendReq(req);
    }

    /**
     * 金额转换(分和元的转换)
     *
     * @param money   原金额
     * @param payType 支付方式
     * @return 将金额统一转换成元
     */
    public static double restorePayMoney(double money, String payType) {
        // Inverse of calPayMoney: 1234 fen for WX or HB becomes 12.34, other types pass through.
        double multiple = 100;
        return GlobalEnums.PayType.WX.getPayType().equalsIgnoreCase(payType) || GlobalEnums.PayType.HB.getPayType().equalsIgnoreCase(payType)
                ? MathUtils.divide(money, multiple) : money;
    }

}
