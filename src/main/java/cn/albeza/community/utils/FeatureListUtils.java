/*
 * Builds fixed lists of GlobalEnums.FeatureType for the life community, the property community,
 * the payment choices and the "more" choices. Every method creates a new ArrayList on each call,
 * so a caller can reorder or trim its copy without affecting other callers or later calls. The
 * order in which entries are added is the order returned, and no method reads any input or shared
 * state.
 */
package cn.albeza.community.utils;

import cn.albeza.community.common.GlobalEnums;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description 社区业务列表工具类
 * 
 */
public final class FeatureListUtils {

    /**
     * 
     * @Description 获取生活社区默认业务列表
     * @return
     */
    public static List<GlobalEnums.FeatureType> getDefaultLifeFeatures() {
        // The eight entries are the seven items of getTotalLifeFeatures, in the same order, with
        // MORE appended last. A change to the life feature set usually has to be made in both
        // methods.
        List<GlobalEnums.FeatureType> featureList = new ArrayList<GlobalEnums.FeatureType>();
        // 精选业务
        featureList.add(GlobalEnums.FeatureType.HOUSEKEEPING);
        featureList.add(GlobalEnums.FeatureType.TAKEOUT);
        featureList.add(GlobalEnums.FeatureType.E_SHOP);
        featureList.add(GlobalEnums.FeatureType.CONVENIENCE_STORE);
        featureList.add(GlobalEnums.FeatureType.EDUCATION_TRAINING);
        featureList.add(GlobalEnums.FeatureType.COSMETOLOGY);
        featureList.add(GlobalEnums.FeatureType.ENTERTAINMENT);
        featureList.add(GlobalEnums.FeatureType.MORE);
        return featureList;
    }

    /**
     * 
     * @Description 获取生活社区全部业务列表
     * @return
     */
    public static List<GlobalEnums.FeatureType> getTotalLifeFeatures() {
        // Same seven entries and order as getDefaultLifeFeatures, but without the trailing MORE
        // item.
        List<GlobalEnums.FeatureType> featureList = new ArrayList<GlobalEnums.FeatureType>();
        // 精选业务
        featureList.add(GlobalEnums.FeatureType.HOUSEKEEPING);
        featureList.add(GlobalEnums.FeatureType.TAKEOUT);
        featureList.add(GlobalEnums.FeatureType.E_SHOP);
        featureList.add(GlobalEnums.FeatureType.CONVENIENCE_STORE);
        featureList.add(GlobalEnums.FeatureType.EDUCATION_TRAINING);
        featureList.add(GlobalEnums.FeatureType.COSMETOLOGY);
        featureList.add(GlobalEnums.FeatureType.ENTERTAINMENT);
        return featureList;
    }

    /**
     * 
     * @Description 获取物业社区默认业务列表
     * @return
     */
    public static List<GlobalEnums.FeatureType> getDefaultPropertyFeatures() {
        // 业务列表
        List<GlobalEnums.FeatureType> fList = new ArrayList<GlobalEnums.FeatureType>();
        // Twelve entries ending with MORE. This is not the total property list plus MORE. It adds
        // TAKEOUT, RENTHOUSE, LIFECIRCLE, BSSERVICE and HOUSE_SHOP, which getTotalPropertyFeatures
        // lacks, and it omits E_SHOP, which that list has.
        fList.add(GlobalEnums.FeatureType.PAYMENT);
        fList.add(GlobalEnums.FeatureType.MAINTENANCE);
        fList.add(GlobalEnums.FeatureType.COMPLAIN);
        fList.add(GlobalEnums.FeatureType.TAKEOUT);
        fList.add(GlobalEnums.FeatureType.RENTHOUSE);
        fList.add(GlobalEnums.FeatureType.LIFECIRCLE);
        fList.add(GlobalEnums.FeatureType.BSSERVICE);
        fList.add(GlobalEnums.FeatureType.HOUSE_SHOP);
        fList.add(GlobalEnums.FeatureType.PASS);
        fList.add(GlobalEnums.FeatureType.EXPRESS);
        fList.add(GlobalEnums.FeatureType.HOUR_EXPRESS);
        fList.add(GlobalEnums.FeatureType.MORE);
        return fList;
    }

    /**
     * 
     * @Description 获取物业社区全部业务列表
     * @return
     */
    public static List<GlobalEnums.FeatureType> getTotalPropertyFeatures() {
        // 业务列表
        List<GlobalEnums.FeatureType> fList = new ArrayList<GlobalEnums.FeatureType>();
        // The entries it shares with getDefaultPropertyFeatures keep the same relative order.
        // E_SHOP is inserted after COMPLAIN, and there is no MORE item.
        fList.add(GlobalEnums.FeatureType.PAYMENT);
        fList.add(GlobalEnums.FeatureType.MAINTENANCE);
        fList.add(GlobalEnums.FeatureType.COMPLAIN);
        fList.add(GlobalEnums.FeatureType.E_SHOP);
        fList.add(GlobalEnums.FeatureType.PASS);
        fList.add(GlobalEnums.FeatureType.EXPRESS);
        fList.add(GlobalEnums.FeatureType.HOUR_EXPRESS);
        return fList;
    }

    /**
     * 
     * @Description 获取缴费业务列表
     * @return
     */
    public static List<GlobalEnums.FeatureType> getPaymentFeatures() {
        List<GlobalEnums.FeatureType> paymentList = new ArrayList<GlobalEnums.FeatureType>();
        // Seven payment kinds, returned in this order.
        paymentList.add(GlobalEnums.FeatureType.PAYMENT_PROPERTY);
        paymentList.add(GlobalEnums.FeatureType.PAYMENT_PARK);
        paymentList.add(GlobalEnums.FeatureType.PAYMENT_WATER);
        paymentList.add(GlobalEnums.FeatureType.PAYMENT_ELECTRIC);
        paymentList.add(GlobalEnums.FeatureType.PAYMENT_GAS);
        paymentList.add(GlobalEnums.FeatureType.PAYMENT_PHONE);
        paymentList.add(GlobalEnums.FeatureType.PAYMENT_TRAFFIC);
        return paymentList;
    }

    /**
     * 
     * @Description 获取更多业务列表
     * @return
     */
    public static List<GlobalEnums.FeatureType> getMoreFeatures() {
        // Six entries. TAKEOUT, PASS and EXPRESS also occur in other lists returned by this class,
        // so one FeatureType value can appear in several of them.
        List<GlobalEnums.FeatureType> moreFeatureList = new ArrayList<GlobalEnums.FeatureType>();
        moreFeatureList.add(GlobalEnums.FeatureType.NOTICE);
        moreFeatureList.add(GlobalEnums.FeatureType.PASS);
        moreFeatureList.add(GlobalEnums.FeatureType.EXPRESS);
        moreFeatureList.add(GlobalEnums.FeatureType.TAKEOUT);
        moreFeatureList.add(GlobalEnums.FeatureType.LOVE_CHEF);
        moreFeatureList.add(GlobalEnums.FeatureType.AIR_TICKET);
        return moreFeatureList;
    }

}
