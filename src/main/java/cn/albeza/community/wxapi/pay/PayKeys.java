/*
 * Holds the WeChat payment app ID, app signing secret and merchant key, set once by a static block
 * that picks a credential set from the build environment in GlobalConstants.
 */
package cn.albeza.community.wxapi.pay;

import cn.albeza.community.common.GlobalConstants;

/**
 * 
 * 类PayKeys.java的实现描述：支付密钥
 * 
 */
public final class PayKeys {
    /**
     * 商户应用ID
     */
    public static String appId = "";
    /**
     * 商户应用签名密钥
     */
    public static String appSecret = "";
    /**
     * 商户密钥
     */
    public static String partnerKey = "";

    static {
        // Runs once when the class is first loaded, so a later change to versionEnv leaves these
        // values as they are; the fields are public and non-final, so other code can still
        // overwrite them.
        switch (GlobalConstants.versionEnv) {
        case XW_RELEASE:
            appId = "30f525cc25aa2512327af24c53003e2994f3f1224add8921fecf34247a6a15c9";
            appSecret = "a42f69e412df91814cc08c20b550fb58";
            partnerKey = "de68cc68ec48b67da534f45a57ce0859072b6f4d17d4ba319214b79c2679a29eef3b075ad783a40d470a9ce4bb4c4a5b";
            break;

        case XW_DEBUG:
        case NW_DEBUG:
            appId = "7860b600e25c27ccd124b8f5f343f2b24d10f04b2e48ccb6d32e00ac0e835e23";
            appSecret = "6600e9bb4f04b13009c7c5e46f7eccbf";
            partnerKey = "f756d521c465380494b27a32fe3c5f917d40c10d70c011c2cc04b747383edaf24922c772d7a1e2be5474e510c571e962";
            break;

        // Any other environment keeps the field initializers.
        default:
            break;
        }
    }

}
