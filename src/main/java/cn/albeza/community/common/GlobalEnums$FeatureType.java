package cn.albeza.community.common;

import cn.albeza.community.ui.common.BrowseWebActivity;
import cn.albeza.community.ui.life.FeatureListActivity;
import cn.albeza.community.ui.life.HourShopActivity;
import cn.albeza.community.ui.life.LifeCircleActivity;
import cn.albeza.community.ui.life.OnlineShopActivity;
import cn.albeza.community.ui.life.ShopMerchantListActivity;
import cn.albeza.community.ui.market.RentHouseActivity;
import cn.albeza.community.ui.payment.ParkActivity;
import cn.albeza.community.ui.payment.PhoneActivity;
import cn.albeza.community.ui.payment.PropertyActivity;
import cn.albeza.community.ui.payment.SdmSearchActivity;
import cn.albeza.community.ui.payment.TrafficSearchActivity;
import cn.albeza.community.ui.property.BSServiceActivity;
import cn.albeza.community.ui.property.NoticeListActivity;
import cn.albeza.community.ui.property.PassActivity;
import cn.albeza.community.ui.property.PaymentHomeActivity;
import cn.albeza.community.ui.property.SubmitComplainActivity;
import cn.albeza.community.ui.property.SubmitMaintenanceActivity;

public enum GlobalEnums$FeatureType
{
	/**
	 * Values fall in loose groups: MORE is 0, then 100–108, 301–307, 603, 2600–2659, 2700 and
	 * 2800. Several constants share a target class, e.g. SdmSearchActivity for water, electric and
	 * gas, so the target alone does not identify a feature.
	 */
	MORE(0, 2131034232, 2130837746, FeatureListActivity.class), NOTICE(100, 2131034334, 2130837747,
			NoticeListActivity.class), PAYMENT(101, 2131034335, 2130837749, PaymentHomeActivity.class),
			MAINTENANCE(102, 2131034336, 2130837745, SubmitMaintenanceActivity.class),
			COMPLAIN(103, 2131034337, 2130837736, SubmitComplainActivity.class), PASS(104, 2131034338, 2130837748,
					PassActivity.class), EXPRESS(105, 2131034339, 2130837742,
					BrowseWebActivity.class), HOUR_EXPRESS(106, 2131034349, 2130837743,
					HourShopActivity.class), LOVE_CHEF(107, 2131034365, 2130837735,
					null), AIR_TICKET(108, 2131034366, 2130837734, null), ALL_SHOP(2600, 2131034340, 0,
					null), HOUSEKEEPING(2602, 2131034350, 2130837744,
					ShopMerchantListActivity.class), TAKEOUT(2700, 2131034351, 2130837870,
					BrowseWebActivity.class), RENTHOUSE(2800, 2131034352, 2130837870,
					RentHouseActivity.class), LIFECIRCLE(2800, 2131034353, 2130837870,
					LifeCircleActivity.class), BSSERVICE(2800, 2131034354, 2130837870,
					BSServiceActivity.class), HOUSE_SHOP(603, 2131034356, 2130837741,
					OnlineShopActivity.class), E_SHOP(2603, 2131034355, 2130837741,
					OnlineShopActivity.class), CONVENIENCE_STORE(2601, 2131034357, 2130837737,
					ShopMerchantListActivity.class), EDUCATION_TRAINING(2604, 2131034358, 2130837739,
					ShopMerchantListActivity.class), COSMETOLOGY(2650, 2131034359, 2130837738,
					ShopMerchantListActivity.class), ENTERTAINMENT(2651, 2131034360, 2130837740,
					ShopMerchantListActivity.class), CART(2652, 2131034341, 0, null), SPORTS(2653, 2131034342, 0,
					null), WEDDING(2654, 2131034343, 0, null), FLOWR(2655, 2131034344, 0,
					null), SCENERY(2656, 2131034345, 0, null), HOTEL(2657, 2131034346, 0,
					null), FLY(2658, 2131034347, 0, null), TRAIN(2659, 2131034348, 0,
					null), PAYMENT_WATER(301, 2131034367, 2130837803, SdmSearchActivity.class),
			PAYMENT_ELECTRIC(302, 2131034368, 2130837797,
					SdmSearchActivity.class), PAYMENT_GAS(303, 2131034369, 2130837798,
					SdmSearchActivity.class), PAYMENT_PROPERTY(304, 2131034370, 2130837801,
					PropertyActivity.class), PAYMENT_PARK(305, 2131034371, 2130837799,
					ParkActivity.class), PAYMENT_TRAFFIC(306, 2131034372, 2130837802,
					TrafficSearchActivity.class), PAYMENT_PHONE(307, 2131034373, 2130837800, PhoneActivity.class);

	private int value;
	private int textId;
	private int iconId;
	private Class<?> target;

	private GlobalEnums$FeatureType(int value, int textId, int iconId, Class<?> target)
	{
		this.value = value;
		this.textId = textId;
		this.iconId = iconId;
		this.target = target;
	}

	/**
	 * This is a linear scan in declaration order, and the first match wins. RENTHOUSE, LIFECIRCLE
	 * and BSSERVICE all use 2800, so enumOf(2800) always returns RENTHOUSE. Unmatched values fall
	 * back to CONVENIENCE_STORE (2601), never null.
	 */
	public static GlobalEnums$FeatureType enumOf(int value)
	{
		for (GlobalEnums$FeatureType type : values())
		{
			if (type.value == value)
				return type;
		}
		return CONVENIENCE_STORE;
	}

	/**
	 * Returns 0 for ALL_SHOP and for CART through TRAIN.
	 */
	public int getIconId()
	{
		return this.iconId;
	}

	/**
	 * Returns null for LOVE_CHEF, AIR_TICKET, ALL_SHOP and CART through TRAIN, so check it before
	 * use.
	 */
	public Class<?> getTarget()
	{
		return this.target;
	}

	public int getTextId()
	{
		return this.textId;
	}

	public int getValue()
	{
		return this.value;
	}
}
