/*
 * Holds the app's fixed code tables as nested enums. Each constant ties a number or string used as
 * a key to one or more of these: a label (as literal text or an Android resource id), an icon, a
 * colour, a wire code or a target Activity class. Most enums have a static enumOf that walks
 * values() in declaration order and returns the first constant whose key matches. When nothing
 * matches, some return null and others return a set default constant, so callers must check which
 * kind they are using. The only mutable state is the code field behind the setCode methods on a
 * few enums, and it is shared by everyone who holds that constant.
 */
package cn.albeza.community.common;

import cn.albeza.community.R;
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

/**
 * Works only as a namespace: it declares no fields or methods of its own. Nested enums are
 * implicitly static, so callers reach them as GlobalEnums.X without an instance.
 */
public final class GlobalEnums {
	/**
	 * @Description: 类型
	 * 
	 */
	public enum ActivityType {// 1 话题 2 租房 3 社区问答 4 小区报事 5 小区活动 6 跳蚤市场
		/**
		 * Codes are strings, not ints, so callers must pass the exact text: "1" gives TOPIC, but
		 * "01" or " 1" matches nothing.
		 */
		TOPIC("1"), RENTHOUSE("2"), QUESTION("3"), REPORT("4"), COMMUNITY("5"), FLEAMARKET("6"),SUGGEST("7");

		private String value;

		private ActivityType(String value) {
			this.value = value;
		}

		public String getVal() {
			return value;
		}

		/**
		 * The match uses equals on the stored code, so a null argument simply fails to match. Any
		 * unmatched value, null included, falls back to RENTHOUSE rather than to the first
		 * constant, so an unknown code cannot be told apart from a real "2".
		 */
		public static ActivityType enumOf(String value) {
			for (final ActivityType type : ActivityType.values()) {
				if (type.value.equals(value)) {
					return type;
				}
			}
			return ActivityType.RENTHOUSE;
		}

	}

	/**
	 * Only 0, 1 and 2 are defined, and enumOf returns null for anything else (for example 3), so
	 * callers need a null check before they use the result.
	 */
	public enum AddressActionType {
		NONE(0),
		SELECT(1), 
		SWITCH(2);

		private int value;

		private AddressActionType(int value) {
			this.value = value;
		}

		public static AddressActionType enumOf(int value) {
			for (AddressActionType t : values()) {
				if (t.value == value) {
					return t;
				}
			}
			return null;
		}

		public int getVal() {
			return value;
		}
	}

	/**
	 * The stored codes are lowercase, but enumOf uses equalsIgnoreCase, so "Notice" and "NOTICE"
	 * both give NOTICE. A null or unknown code returns null rather than a default.
	 */
	public enum AdvertContentType {
		NOTICE("notice"), PRODUCT("product"), MERCHANT("merchant"), ADVERTISEMENT("advertisement");

		private String value;

		private AdvertContentType(String value) {
			this.value = value;
		}

		public static AdvertContentType enumOf(String value) {
			for (AdvertContentType t : values()) {
				if (t.value.equalsIgnoreCase(value)) {
					return t;
				}
			}
			return null;
		}

		public String getValue() {
			return value;
		}
	}

	public enum AdvertLocationType {
		/**
		 * Each code is spelled like its constant name, yet lookup goes through the value field
		 * case-insensitively. So "app_index" resolves to APP_INDEX here, while the built-in
		 * valueOf would throw for it. An unknown code returns null.
		 */
		APP_INDEX("APP_INDEX"), APP_INDEX2("APP_INDEX2"), APP_XIAOQU1("APP_XIAOQU1"), APP_XIAOQU2("APP_XIAOQU2"), APP_XIAOQU3(
				"APP_XIAOQU3"), APP_LIFEI("APP_LIFEI"), APP_GROUP1("APP_GROUP1"), APP_GROUP2("APP_GROUP2"), APP_GROUP3(
				"APP_GROUP3");

		private String value;

		private AdvertLocationType(String value) {
			this.value = value;
		}

		public static AdvertLocationType enumOf(String value) {
			for (AdvertLocationType t : values()) {
				if (t.value.equalsIgnoreCase(value)) {
					return t;
				}
			}
			return null;
		}

		public String getValue() {
			return value;
		}
	}

	public enum BsServiceStateType
	{
		/**
		 * The keys 1, 2 and 7 are the same numbers that BsServiceTabType carries as strings.
		 * getText returns a string resource id, not text, so it must be resolved through Android
		 * resources. enumOf returns null for any other number, such as 3.
		 */
		COMPLAIN(1, R.string.bs_state_complain), MAINTENANCE(2, R.string.bs_state_maintenance), SUGGEST(7, R.string.bs_state_suggest);

		private int value;
		private int textId;

		private BsServiceStateType(int value, int textId)
		{
			this.value = value;
			this.textId = textId;
		}

		public static BsServiceStateType enumOf(int value)
		{
			for (BsServiceStateType type : values())
			{
				if (type.value == value)
					return type;
			}
			return null;
		}

		public int getText()
		{
			return this.textId;
		}

		public int getVal()
		{
			return this.value;
		}
	}

	public enum BsServiceTabType
	{
		/**
		 * The int is the tab position (0 to 2) and the string is a numeric code. For example, tab
		 * 2 maps to SUGGEST and its code "7", which is the value of BsServiceStateType.SUGGEST and
		 * the code of ActivityType.SUGGEST.
		 */
		COMPLAIN(0, "1"), MAINTENANCE(1, "2"), SUGGEST(2, "7");

		private int value;
		private String text;

		private BsServiceTabType(int value, String text)
		{
			this.value = value;
			this.text = text;
		}

		public static BsServiceTabType enumOf(int value)
		{
			for (BsServiceTabType type : values())
			{
				if (type.value == value)
					return type;
			}
			return null;
		}

		/**
		 * Returns null for a position outside 0 to 2, for example 3, because enumOf in this enum
		 * has no default.
		 */
		public static String getText(int value)
		{
			String text = null;
			BsServiceTabType type = enumOf(value);
			if (type != null)
				text = type.text;
			return text;
		}

		public String getText()
		{
			return this.text;
		}

		public int getVal()
		{
			return this.value;
		}
	}

	public enum CheckType
	{
		/**
		 * An unknown value, such as 0 or 4, falls back to ONGOING, so it is shown with the ongoing
		 * icon.
		 */
		ONGOING(1, R.drawable.ic_check_ongoing), SUCCESS(2, R.drawable.ic_check_success), FAILED(3, R.drawable.ic_check_failed);

		private int value;
		private int iconId;

		private CheckType(int value, int iconId)
		{
			this.value = value;
			this.iconId = iconId;
		}

		public static CheckType enumOf(int value)
		{
			for (CheckType type : values())
			{
				if (type.value == value)
					return type;
			}
			return ONGOING;
		}

		public int getIconId()
		{
			return this.iconId;
		}

		public int getVal()
		{
			return this.value;
		}
	}

	public enum ChitStatusType
	{
		/**
		 * DRAFT and ISSUED share the transparent drawable, so only USED and EXPIRED show a visible
		 * badge. Matching is case-sensitive and falls back to DRAFT, so "Used" or null is shown as
		 * a draft.
		 */
		DRAFT("draft", R.drawable.icon_transparent), ISSUED("issued", R.drawable.icon_transparent), USED("used", R.drawable.ic_chit_used), EXPIRED("expired", R.drawable.ic_chit_expired);

		private String value;
		private int iconId;

		private ChitStatusType(String value, int iconId)
		{
			this.value = value;
			this.iconId = iconId;
		}

		public static ChitStatusType enumOf(String value)
		{
			for (ChitStatusType type : values())
			{
				if (type.value.equals(value))
					return type;
			}
			return DRAFT;
		}

		public int getIconId()
		{
			return this.iconId;
		}

		public String getValue()
		{
			return this.value;
		}
	}

	public enum ChitTabType
	{
		/**
		 * Both lookups return null for positions other than 0 and 1.
		 */
		ALL_CHIT(0, "all_chit"), UN_USED_CHIT(1, "un_used_chit");

		private int value;
		private String text;

		private ChitTabType(int value, String text)
		{
			this.value = value;
			this.text = text;
		}

		public static ChitTabType enumOf(int value)
		{
			for (ChitTabType type : values())
			{
				if (type.value == value)
					return type;
			}
			return null;
		}

		public static String getText(int value)
		{
			String text = null;
			ChitTabType type = enumOf(value);
			if (type != null)
				text = type.text;
			return text;
		}

		public String getText()
		{
			return this.text;
		}

		public int getVal()
		{
			return this.value;
		}
	}

	public enum CityType
	{
		/**
		 * Each city has three keys: value is the int that enumOf matches, cityId is a separate
		 * string code, and textId is a string resource. For example, enumOf(4) matches nothing,
		 * falls back to CITYSZ and yields cityId "77".
		 */
		CITYSZ(1, "77", R.string.shenzhen), CITYZS(2, "95", R.string.zhongshan), CITYFS(3, "80", R.string.foshan);

		private int value;
		private String cityId;
		private int textId;

		private CityType(int value, String cityId, int textId)
		{
			this.value = value;
			this.cityId = cityId;
			this.textId = textId;
		}

		public static CityType enumOf(int value)
		{
			for (CityType type : values())
			{
				if (type.value == value)
					return type;
			}
			return CITYSZ;
		}

		public String getCityId()
		{
			return this.cityId;
		}

		public int getTextId()
		{
			return this.textId;
		}

		public int getVal()
		{
			return this.value;
		}
	}

	public enum CommentType {
		/**
		 * Has no payload, so a constant is known only by name() and ordinal(), and the ordinal
		 * changes if the constants are reordered.
		 */
		NOTICE, REPAIR, COMPLAINT, COMMUNITYHOUSE, UNIVERSAL,COMMUNITY,ACTIVITY
	}

	/**
	 * @Description: 投诉状态类型
	 */
	public enum ComplainStateType {
	    /**
	     * Text and icon are resource ids. CANCEL uses the transparent drawable, so a cancelled
	     * complaint shows no state icon.
	     */
	    SUBMIT(0,R.string.complain_state_submit,R.drawable.ic_complain_submit),
	    TREATMENT(1,R.string.complain_state_treatment,R.drawable.ic_complain_treatment),
	    COMPLETE(2,R.string.complain_state_complete,R.drawable.ic_complain_complete),
	    CANCEL(3,R.string.complain_state_cancel,R.drawable.icon_transparent);

	    private int value;

	    private int textId;

	    private int iconId;

	    private ComplainStateType(int value, int textId, int iconId){
	        this.value = value;
	        this.textId = textId;
	        this.iconId = iconId;
	    }

	    /**
	     * The fallback is TREATMENT, not the first constant SUBMIT. For example, enumOf(5) returns
	     * TREATMENT, so an unknown state is displayed as being handled.
	     */
	    public static ComplainStateType enumOf(int value){
	        for(final ComplainStateType state : values()){
	            if(state.value == value){
	                return state;
	            }
	        }
	        return TREATMENT;
	    }

	    public int getText(){
	        return textId;
	    }

	    public int getVal(){
	        return value;
	    }

	    public int getIconId() {
	        return iconId;
	    }
	}

	/**
	 * @Description: 数据请求类型
	 * 
	 */
	public enum DataReqType {
		/**
		 * Has no payload. Code that switches on these constants covers only the five listed here.
		 */
		NONE, INIT, BACKGROUND_INIT, MORE, REFRESH
	}

	/**
	 * @Description: 数据状态类型
	 * 
	 */
	public enum DataStatusType {
		/**
		 * Has no payload. A constant is known only by its name() or ordinal().
		 */
		LOADING, NORMAL, EMPTY, ERROR
	}

	public enum FavoriteTabType
	{
		/**
		 * enumOf and the static getText both return null for any position other than 0 and 1.
		 */
		MERCHANT(0, "merchant"), GOODS(1, "goods");

		private int value;
		private String text;

		private FavoriteTabType(int value, String text)
		{
			this.value = value;
			this.text = text;
		}

		public static FavoriteTabType enumOf(int value)
		{
			for (FavoriteTabType type : values())
			{
				if (type.value == value)
					return type;
			}
			return null;
		}

		public static String getText(int value)
		{
			String text = null;
			FavoriteTabType type = enumOf(value);
			if (type != null)
				text = type.text;
			return text;
		}

		public String getText()
		{
			return this.text;
		}

		public int getVal()
		{
			return this.value;
		}
	}

	public enum FeatureType
	{
		/**
		 * Each constant ties a feature id to a label resource, an icon drawable and the Activity
		 * class to open. LOVE_CHEF, AIR_TICKET, ALL_SHOP and CART through TRAIN have a null
		 * target. ALL_SHOP and CART through TRAIN also have iconId 0. Callers that start the
		 * target or load the icon must handle null and 0. HOUSE_SHOP and E_SHOP share
		 * OnlineShopActivity, and EXPRESS and TAKEOUT share BrowseWebActivity.
		 */
		MORE(0, R.string.feature_more, R.drawable.ic_feature_more, FeatureListActivity.class), NOTICE(100, R.string.feature_notice, R.drawable.ic_feature_notice,
				NoticeListActivity.class), PAYMENT(101, R.string.feature_payment, R.drawable.ic_feature_payment, PaymentHomeActivity.class),
				MAINTENANCE(102, R.string.feature_maintenance, R.drawable.ic_feature_maintenance, SubmitMaintenanceActivity.class),
				COMPLAIN(103, R.string.feature_complain, R.drawable.ic_feature_complain, SubmitComplainActivity.class), PASS(104, R.string.feature_pass, R.drawable.ic_feature_pass,
						PassActivity.class), EXPRESS(105, R.string.feature_express, R.drawable.ic_feature_express,
						BrowseWebActivity.class), HOUR_EXPRESS(106, R.string.feature_hour_express, R.drawable.ic_feature_hour_express,
						HourShopActivity.class), LOVE_CHEF(107, R.string.feature_love_chef, R.drawable.ic_feature_love_chef,
						null), AIR_TICKET(108, R.string.feature_air_ticket, R.drawable.ic_feature_air_ticket, null), ALL_SHOP(2600, R.string.feature_all_shop, 0,
						null), HOUSEKEEPING(2602, R.string.feature_housekeeping, R.drawable.ic_feature_housekeeping,
						ShopMerchantListActivity.class), TAKEOUT(2700, R.string.feature_takeout, R.drawable.ic_feature_default,
						BrowseWebActivity.class), RENTHOUSE(2800, R.string.feature_renthouse, R.drawable.ic_feature_default,
						RentHouseActivity.class), LIFECIRCLE(2800, R.string.feature_lifecircle, R.drawable.ic_feature_default,
						LifeCircleActivity.class), BSSERVICE(2800, R.string.feature_bsservice, R.drawable.ic_feature_default,
						BSServiceActivity.class), HOUSE_SHOP(603, R.string.feature_house_shop, R.drawable.ic_feature_shop,
						OnlineShopActivity.class), E_SHOP(2603, R.string.feature_e_shop, R.drawable.ic_feature_shop,
						OnlineShopActivity.class), CONVENIENCE_STORE(2601, R.string.feature_convenience_store, R.drawable.ic_feature_convenience_store,
						ShopMerchantListActivity.class), EDUCATION_TRAINING(2604, R.string.feature_education_training, R.drawable.ic_feature_education,
						ShopMerchantListActivity.class), COSMETOLOGY(2650, R.string.feature_cosmetology, R.drawable.ic_feature_cosmetology,
						ShopMerchantListActivity.class), ENTERTAINMENT(2651, R.string.feature_entertainment, R.drawable.ic_feature_entertainment,
						ShopMerchantListActivity.class), CART(2652, R.string.feature_cart, 0, null), SPORTS(2653, R.string.feature_sports, 0,
						null), WEDDING(2654, R.string.feature_wedding, 0, null), FLOWR(2655, R.string.feature_flower, 0,
						null), SCENERY(2656, R.string.feature_scenery, 0, null), HOTEL(2657, R.string.feature_hotel, 0,
						null), FLY(2658, R.string.feature_fly, 0, null), TRAIN(2659, R.string.feature_train, 0,
						null), PAYMENT_WATER(301, R.string.feature_payment_water, R.drawable.ic_payment_water, SdmSearchActivity.class),
				/**
				 * PAYMENT_WATER, PAYMENT_ELECTRIC and PAYMENT_GAS all target SdmSearchActivity, so
				 * the target class alone does not tell which of the three was chosen.
				 */
				PAYMENT_ELECTRIC(302, R.string.feature_payment_electric, R.drawable.ic_payment_electric,
						SdmSearchActivity.class), PAYMENT_GAS(303, R.string.feature_payment_gas, R.drawable.ic_payment_gas,
						SdmSearchActivity.class), PAYMENT_PROPERTY(304, R.string.feature_payment_property, R.drawable.ic_payment_property,
						PropertyActivity.class), PAYMENT_PARK(305, R.string.feature_payment_park, R.drawable.ic_payment_park,
						ParkActivity.class), PAYMENT_TRAFFIC(306, R.string.feature_payment_traffic, R.drawable.ic_payment_traffic,
						TrafficSearchActivity.class), PAYMENT_PHONE(307, R.string.feature_payment_phone, R.drawable.ic_payment_phone, PhoneActivity.class);

		private int value;
		private int textId;
		private int iconId;
		/**
		 * Holds a Class rather than an instance, so nothing is built until a caller uses it; it is
		 * null for features that have no screen.
		 */
		private Class<?> target;

		private FeatureType(int value, int textId, int iconId, Class<?> target)
		{
			this.value = value;
			this.textId = textId;
			this.iconId = iconId;
			this.target = target;
		}

		/**
		 * RENTHOUSE, LIFECIRCLE and BSSERVICE all use 2800. Because the scan stops at the first
		 * declared match, enumOf(2800) always yields RENTHOUSE, and the other two can be reached
		 * only by direct reference. An unknown id, such as 999, falls back to CONVENIENCE_STORE
		 * (2601), which opens ShopMerchantListActivity.
		 */
		public static FeatureType enumOf(int value)
		{
			for (FeatureType type : values())
			{
				if (type.value == value)
					return type;
			}
			return CONVENIENCE_STORE;
		}

		public int getIconId()
		{
			return this.iconId;
		}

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

	public enum FileType {
		/**
		 * Has no payload; each constant is known by its name() and ordinal() alone.
		 */
		USERPHOTO, NOTICE, REPAIR, COMPLAINT, COMMUNITYHOUSE, COMMUNITY, ACTIVITY,SHOPPING,HOUSESALE,FLEAMARKET,UNIVERSAL;
	}

	public enum FleaMarketTabType {
	    /**
	     * enumOf never returns null because it falls back to SELL, so getText(4) yields "sell".
	     * The static getText therefore always returns a string.
	     */
	    SELL(0, "sell"), PURCHASE(1, "purchase");

	    private int value;

	    private String text;

	    private FleaMarketTabType(int value, String text) {
	        this.value = value;
	        this.text = text;
	    }

	    public static FleaMarketTabType enumOf(int value) {
	        for (FleaMarketTabType t : values()) {
	            if (t.value == value) {
	                return t;
	            }
	        }
	        return SELL;
	    }

	    public static String getText(int value) {
	        FleaMarketTabType type = enumOf(value);
	        if (type != null) {
	            return type.text;
	        }
	        return SELL.text;
	    }

	    public String getText() {
	        return text;
	    }

	    public int getVal() {
	        return value;
	    }

	}

	/**
	 * @Description: 跳蚤市场状态类型
	 */
	public enum FleaMarketType {
	    /**
	     * The constructor takes the text before the icon, unlike the field order. Codes are "1"
	     * and "2" and are matched exactly, so null or "3" comes back as SELL.
	     */
	    SELL("1", "出售", R.drawable.icon_market_sell),
	    BUY("2", "求购", R.drawable.icon_market_buy);

	    private String value;

	    private int iconId;

	    private String text;

	    FleaMarketType(String value,String text, int iconId) {
	    	this.value = value;
	    	this.iconId = iconId;
	    	this.text = text;
	    }


	    public static FleaMarketType enumOf(String value) {
	        for (FleaMarketType t : values()) {
	            if (t.value.equals(value)) {
	                return t;
	            }
	        }
	        return SELL;
	    }
    
	    public int getIconId() {
	        return iconId;
	    }
    
	    public String getText() {
			return text;
		}
    
		public String getVal() {
			return value;
		}
	}

	public enum GetPictureType
	{
		/**
		 * Has no enumOf, so a caller holding an int must compare getValue itself; the value is the
		 * option's position, and textId is a string resource.
		 */
		GET_BY_TAKEPHOTO(0, R.string.get_picture_take_photo), GET_BY_GALLERY(1, R.string.get_picture_gallery);

		private int value;
		private int textId;

		private GetPictureType(int value, int textId)
		{
			this.value = value;
			this.textId = textId;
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

	// 商品列表下拉排序类型
	public enum GoodOrderType {
		/**
		 * The code sent for sorting does not follow the constant name: DEFUALT carries
		 * "LATEST_SHELVES", INTELLIGENT carries "LOWEST_PRICE" and LATEST carries
		 * "EVALUATION_HIGHEST". So callers should send getCode rather than name(). There is no
		 * enumOf here.
		 */
		DEFUALT(0, R.string.good_order_default, "LATEST_SHELVES"), INTELLIGENT(1, R.string.good_order_intelligent, "LOWEST_PRICE"), LATEST(2,
				R.string.good_order_latest, "EVALUATION_HIGHEST");

		private int value;

		private int textId;

		private String code;

		private GoodOrderType(int value, int textId, String code) {
			this.value = value;
			this.textId = textId;
			this.code = code;
		}

		public int getTextId() {
			return textId;
		}

		public int getValue() {
			return value;
		}

		public String getCode() {
			return code;
		}

		/**
		 * Writes to a field of the enum singleton, so the new code is seen by every later getCode
		 * call on this constant anywhere in the process, until it is set again.
		 */
		public void setCode(String code) {
			this.code = code;
		}

	}

	public enum GoodsInfoType
	{
		/**
		 * The values 0, 2603, 2 and 3 are not contiguous, so enumOf(1) returns null, as does any
		 * other value outside the list. 2603 is the same number as FeatureType.E_SHOP.
		 */
		HOURSHOP(0, "hourshop"), ONLINESHOP(2603, "Onlineshop"), APPOINTMENT(2, "Appointment"), GOODS(3, "goods");

		private int value;
		private String text;

		private GoodsInfoType(int value, String text)
		{
			this.value = value;
			this.text = text;
		}

		public static GoodsInfoType enumOf(int value)
		{
			for (GoodsInfoType type : values())
			{
				if (type.value == value)
					return type;
			}
			return null;
		}

		public static String getText(int value)
		{
			String text = null;
			GoodsInfoType type = enumOf(value);
			if (type != null)
				text = type.text;
			return text;
		}

		public String getText()
		{
			return this.text;
		}

		public int getVal()
		{
			return this.value;
		}
	}

	public enum GoodsValidteStatus
	{
		/**
		 * Matching is case-insensitive. A null or unknown code falls back to DOWN_MARKET, so an
		 * item with a missing status is treated as off the market.
		 */
		DOWN_MARKET("DOWN_MARKET"), ON_MARKET("ON_MARKET");

		private String code;

		private GoodsValidteStatus(String code)
		{
			this.code = code;
		}

		public static GoodsValidteStatus enumOf(String code)
		{
			for (GoodsValidteStatus status : values())
			{
				if (status.code.equalsIgnoreCase(code))
					return status;
			}
			return DOWN_MARKET;
		}

		public String getCode()
		{
			return this.code;
		}
	}

	public enum HomeTabType
	{
		/**
		 * An unknown position falls back to NEIGHBOR, so the static getText always returns a name,
		 * for example getText(7) gives "neighbor".
		 */
		NEIGHBOR(0, "neighbor"), HOME(1, "home"), MINE(2, "mine");

		private int value;
		private String text;

		private HomeTabType(int value, String text)
		{
			this.value = value;
			this.text = text;
		}

		public static HomeTabType enumOf(int value)
		{
			for (HomeTabType type : values())
			{
				if (type.value == value)
					return type;
			}
			return NEIGHBOR;
		}

		public static String getText(int value)
		{
			String text = null;
			HomeTabType type = enumOf(value);
			if (type != null)
				text = type.text;
			return text;
		}

		public String getText()
		{
			return this.text;
		}

		public int getVal()
		{
			return this.value;
		}
	}

	public enum HouseTabType
	{
		/**
		 * Each constant carries a string key for lookup, a four-digit code, a label, an icon
		 * drawable and entity, a string resource for the price unit. ALL has an empty code and 0
		 * for both resource ids, so its icon and unit cannot be loaded.
		 */
		ALL("0", "", "all", 0, 0), RENT_HOUSE("1", "0130", "租房", R.drawable.icon_market_buy, R.string.house_price_unit_rent), BUY_HOUSE("2", "0170", "买房",
				R.drawable.icon_market_sell, R.string.house_price_unit_buy), QZ_HOUSE("3", "0610", "求租", R.drawable.icon_market_buy, R.string.house_price_unit_rent);

		private String value;
		private String code;
		private String text;
		private int iconId;
		private int entity;

		private HouseTabType(String value, String code, String text, int iconId,
				int entity)
		{
			this.value = value;
			this.code = code;
			this.text = text;
			this.iconId = iconId;
			this.entity = entity;
		}

		/**
		 * Matching is exact and case-sensitive. "0" gives ALL, but "4" or null falls back to
		 * RENT_HOUSE, so the static getText never returns null.
		 */
		public static HouseTabType enumOf(String value)
		{
			for (HouseTabType type : values())
			{
				if (type.value.equals(value))
					return type;
			}
			return RENT_HOUSE;
		}

		public static String getText(String value)
		{
			String text = null;
			HouseTabType type = enumOf(value);
			if (type != null)
				text = type.text;
			return text;
		}

		public String getCode()
		{
			return this.code;
		}

		public int getEntity()
		{
			return this.entity;
		}

		public int getIconId()
		{
			return this.iconId;
		}

		public String getText()
		{
			return this.text;
		}

		public String getVal()
		{
			return this.value;
		}

		/**
		 * Changes the shared constant's code for the rest of the process, the same way as
		 * GoodOrderType.setCode.
		 */
		public void setCode(String code)
		{
			this.code = code;
		}
	}

	public enum LifeCircleTabType
	{
		/**
		 * GOODS carries the text "Service", not "goods". Both lookups return null for any position
		 * other than 0 and 1.
		 */
		MERCHANT(0, "merchant"), GOODS(1, "Service");

		private int value;
		private String text;

		private LifeCircleTabType(int value, String text)
		{
			this.value = value;
			this.text = text;
		}

		public static LifeCircleTabType enumOf(int value)
		{
			for (LifeCircleTabType type : values())
			{
				if (type.value == value)
					return type;
			}
			return null;
		}

		public static String getText(int value)
		{
			String text = null;
			LifeCircleTabType type = enumOf(value);
			if (type != null)
				text = type.text;
			return text;
		}

		public String getText()
		{
			return this.text;
		}

		public int getVal()
		{
			return this.value;
		}
	}

	/**
	 * @Description: 定位状态类型
	 */
	public enum LocationStatus {
		/**
		 * Has no payload; the three constants are compared by identity only.
		 */
		LOCATIONING, SUCCESS, ERROR
	}

	public enum ManagerialReportsTabType
	{
		/**
		 * An unknown position falls back to PROPERTY, so getText always returns a string; for
		 * example, getText(3) gives "property".
		 */
		PROPERTY(0, "property"), FINANCIAL(1, "financial");

		private int value;
		private String text;

		private ManagerialReportsTabType(int value, String text)
		{
			this.value = value;
			this.text = text;
		}

		public static ManagerialReportsTabType enumOf(int value)
		{
			for (ManagerialReportsTabType type : values())
			{
				if (type.value == value)
					return type;
			}
			return PROPERTY;
		}

		public static String getText(int value)
		{
			ManagerialReportsTabType type = enumOf(value);
			if (type != null)
				return type.text;
			return PROPERTY.text;
		}

		public String getText()
		{
			return this.text;
		}

		public int getVal()
		{
			return this.value;
		}
	}

	public enum MarketStatusType
	{
		/**
		 * An unknown value, such as 7, falls back to SHIELDING (1) rather than NORMAL (0).
		 */
		NORMAL(0), SHIELDING(1), NSUBMIT(2), SUBMIT(3), BACKOUT(4);

		private int value;

		private MarketStatusType(int value)
		{
			this.value = value;
		}

		public static MarketStatusType enumOf(int value)
		{
			for (MarketStatusType type : values())
			{
				if (type.value == value)
					return type;
			}
			return SHIELDING;
		}

		public int getVal()
		{
			return this.value;
		}
	}

	public enum MerchantType
	{
		/**
		 * value holds display text and code holds the lookup key. enumOf matches on code only, so
		 * enumOf("convenient_service") gives CONVENIENT_SERVICE, but passing getVal() output back
		 * in falls through to PERIPHERAL_MERCHANT.
		 */
		PERIPHERAL_MERCHANT("周边商家", "peripheral_merchant"), CONVENIENT_SERVICE("便民服务", "convenient_service");

		private String value;
		private String code;

		private MerchantType(String value, String code)
		{
			this.value = value;
			this.code = code;
		}

		public static MerchantType enumOf(String code)
		{
			for (MerchantType type : values())
			{
				if (type.code.equals(code))
					return type;
			}
			return PERIPHERAL_MERCHANT;
		}

		public String getCode()
		{
			return this.code;
		}

		public String getVal()
		{
			return this.value;
		}
	}

	public enum NeighborhoodActionType
	{
		/**
		 * Uses the same names as AddressActionType, but BIND is inserted, so SWITCH is 3 here and
		 * 2 there, and the numbers cannot be swapped between the two. Unknown values return null.
		 */
		NONE(0), SELECT(1), BIND(2), SWITCH(3);

		private int value;

		private NeighborhoodActionType(int value)
		{
			this.value = value;
		}

		public static NeighborhoodActionType enumOf(int value)
		{
			for (NeighborhoodActionType type : values())
			{
				if (type.value == value)
					return type;
			}
			return null;
		}

		public int getVal()
		{
			return this.value;
		}
	}

	public enum NoticeStatusType
	{
		/**
		 * An unknown value, such as 0 or 4, falls back to IMPOREMERGENCY and its icon.
		 */
		IMPOREMERGENCY(1, R.drawable.ic_notice_impor_emergency), EMERGENCY(2, R.drawable.ic_notice_emergency), IMPORTANT(3, R.drawable.ic_notice_important);

		private int value;
		private int iconId;

		private NoticeStatusType(int value, int iconId)
		{
			this.value = value;
			this.iconId = iconId;
		}

		public static NoticeStatusType enumOf(int value)
		{
			for (NoticeStatusType type : values())
			{
				if (type.value == value)
					return type;
			}
			return IMPOREMERGENCY;
		}

		public int getIconId()
		{
			return this.iconId;
		}

		public int getVal()
		{
			return this.value;
		}
	}

	public enum OnlineGoodsTabType
	{
		/**
		 * Both lookups return null for any position other than 0 and 1.
		 */
		INFO(0, "info"), EVA(1, "eva");

		private int value;
		private String text;

		private OnlineGoodsTabType(int value, String text)
		{
			this.value = value;
			this.text = text;
		}

		public static OnlineGoodsTabType enumOf(int value)
		{
			for (OnlineGoodsTabType type : values())
			{
				if (type.value == value)
					return type;
			}
			return null;
		}

		public static String getText(int value)
		{
			String text = null;
			OnlineGoodsTabType type = enumOf(value);
			if (type != null)
				text = type.text;
			return text;
		}

		public String getText()
		{
			return this.text;
		}

		public int getVal()
		{
			return this.value;
		}
	}

	/**
	 * @Description: 支付状态
	 * 
	 */
	public enum OrderPayStatus {
		/**
		 * Codes are four-digit strings, compared with equalsIgnoreCase. An unknown or null code
		 * makes enumOf and getText return null rather than a default.
		 */
		ORDER_PAYSTATUS_PAYING("0410", "待支付"), 
		ORDER_PAYSTATUS_SUCCESS("0420", "支付完成"), 
		ORDER_PAYSTATUS_CANCELLED("0430", "支付取消"), 
		ORDER_PAYSTATUS_CASH_PAYING("0450", "货到付款未支付"), 
		ORDER_PAYSTATUS_CASH_SUCCESS("0460", "货到付款已支付"), 
		ORDER_PAYSTATUS_CASH_NORETURN("0470", "货到付款无需退款");

		private String code;

		private String text;

		private OrderPayStatus(String code, String text) {
			this.code = code;
			this.text = text;
		}

		public static OrderPayStatus enumOf(String code) {
			for (OrderPayStatus s : values()) {
				if (s.code.equalsIgnoreCase(code)) {
					return s;
				}
			}
			return null;
		}

		public static String getText(String code) {
			OrderPayStatus status = enumOf(code);
			if (status != null) {
				return status.text;
			}
			return null;
		}

		public String getCode() {
			return code;
		}

		public String getText() {
			return text;
		}
	}

	/**
	 * @Description: 订单状态
	 * 
	 */
	public enum OrderStatus {
		/**
		 * CANCELED, WAIT_EVA and FINISHED share the gray drawable, and WAIT_SEND and WAIT_RECEIVE
		 * share the going drawable. enumOf returns null for any code not listed, including the
		 * empty string.
		 */
		WAIT_PAY("0130", "待支付", R.drawable.ic_order_status_wait_pay),
		CANCELED("0131", "已取消", R.drawable.ic_order_status_gray),
		WAIT_SEND("0120", "已支付", R.drawable.ic_order_status_going),
		WAIT_RECEIVE("0170", "待收货", R.drawable.ic_order_status_going),
		WAIT_EVA("0180", "待评价 ", R.drawable.ic_order_status_gray),
		FINISHED("0182", "已完成", R.drawable.ic_order_status_gray);

		private String code;

		private String text;

		private int iconId;

		private OrderStatus(String code, String text, int iconId) {
			this.code = code;
			this.text = text;
			this.iconId = iconId;
		}

		public static OrderStatus enumOf(String code) {
			for (OrderStatus s : values()) {
				if (s.code.equalsIgnoreCase(code)) {
					return s;
				}
			}
			return null;
		}

		public static String getText(String code) {
			OrderStatus status = enumOf(code);
			if (status != null) {
				return status.text;
			}
			return null;
		}

		public String getCode() {
			return code;
		}

		public String getText() {
			return text;
		}

		public int getIconId() {
			return iconId;
		}
	}

	public enum OrderTabType
	{
		/**
		 * The tab codes reuse OrderStatus codes. For example, tab 2 gives WAIT_RECEIVE and "0170",
		 * and OrderStatus.enumOf("0170") gives WAIT_RECEIVE. ALL carries "", for which
		 * OrderStatus.enumOf returns null.
		 */
		ALL(0, "", "all"), WAIT_PAY(1, "0130", "wait_pay"), WAIT_RECEIVE(2, "0170", "wait_receive"), WAIT_EVA(3, "0180",
				"wait_eva");

		private int value;
		private String code;
		private String text;

		private OrderTabType(int value, String code, String text)
		{
			this.value = value;
			this.code = code;
			this.text = text;
		}

		public static OrderTabType enumOf(int value)
		{
			for (OrderTabType type : values())
			{
				if (type.value == value)
					return type;
			}
			// An unknown position falls back to ALL, so getText never returns null; for example,
			// getText(9) gives "all".
			return ALL;
		}

		public static String getText(int value)
		{
			OrderTabType type = enumOf(value);
			if (type != null)
			{
				return type.text;
			}
			return ALL.text;
		}

		public String getCode()
		{
			return this.code;
		}

		public String getText()
		{
			return this.text;
		}

		public int getVal()
		{
			return this.value;
		}

		public void setCode(String code)
		{
			this.code = code;
		}
	}

	public enum PayBusinessType
	{
		/**
		 * Both lookups return null for any value outside 0 to 5.
		 */
		SDM(0, "sdm"), PROPERTY(1, "property"), PARK(2, "park"), TRAFFIC(3, "traffic"), PHONE(4, "phone"), ORDER(5,
				"order");

		private int value;
		private String text;

		private PayBusinessType(int value, String text)
		{
			this.value = value;
			this.text = text;
		}

		public static PayBusinessType enumOf(int value)
		{
			for (PayBusinessType type : values())
			{
				if (type.value == value)
					return type;
			}
			return null;
		}

		public static String getText(int value)
		{
			String text = null;
			PayBusinessType type = enumOf(value);
			if (type != null)
				text = type.text;
			return text;
		}

		public String getText()
		{
			return this.text;
		}

		public int getVal()
		{
			return this.value;
		}
	}

	/**
	 * @Description: 支付商品类型
	 * 
	 */
	public enum PayGoodsType {
		/**
		 * Has no payload; a constant is known only by name() and ordinal().
		 */
		WALLET, PAYMENT, SHOP_CART, ORDER, HTG
	}

	public enum PayStatType
	{
		/**
		 * color is an R.color resource id, not an ARGB value, so it must be resolved before
		 * drawing. PARK, PHONE and TRAFFIC share pay_stat_other. There is no enumOf; value is the
		 * position.
		 */
		WATER(0, R.string.pay_stat_water, R.drawable.ic_payment_water, R.color.pay_stat_water)
		, ELECTRIC(1, R.string.pay_stat_electric, R.drawable.ic_payment_electric, R.color.pay_stat_electric)
		, GAS(2, R.string.pay_stat_gas, R.drawable.ic_payment_gas, R.color.pay_stat_gas)
		, PROPERTY(3, R.string.pay_stat_property, R.drawable.ic_payment_property, R.color.pay_stat_property)
		, PARK(4, R.string.pay_stat_park, R.drawable.ic_payment_park, R.color.pay_stat_other)
		, PHONE(5, R.string.pay_stat_phone, R.drawable.ic_payment_phone, R.color.pay_stat_other)
		, TRAFFIC(6, R.string.pay_stat_traffic, R.drawable.ic_payment_traffic, R.color.pay_stat_other);

		private int value;
		private int textId;
		private int iconId;
		private int color;

		private PayStatType(int value, int textId, int iconId, int color)
		{
			this.value = value;
			this.textId = textId;
			this.iconId = iconId;
			this.color = color;
		}

		public int getColor()
		{
			return this.color;
		}

		public int getIconId()
		{
			return this.iconId;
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

	public enum PayType
	{
		/**
		 * orderNo is an int position, cmpCode and payType are separate string keys, and payName
		 * and payIcon are string and drawable resource ids.
		 */
		WX(0, "tx", "wxPay", R.string.pay_type_wx, R.drawable.ic_pay_wx), HB(1, "cm", "hbPay", R.string.pay_type_hb,
				R.drawable.ic_pay_hb), QB(2, "qb", "qbPay", R.string.pay_type_qb, R.drawable.ic_pay_qb);

		private int orderNo;
		private String cmpCode;
		private String payType;
		private int payName;
		private int payIcon;

		private PayType(int orderNo, String cmpCode, String payType, int payName, int payIcon)
		{
			this.orderNo = orderNo;
			this.cmpCode = cmpCode;
			this.payType = payType;
			this.payName = payName;
			this.payIcon = payIcon;
		}

		/**
		 * Matching uses the payType string, not cmpCode, and ignores case. "QBPAY" gives QB, but
		 * "qb" (its cmpCode) or null falls back to WX.
		 */
		public static PayType enumOf(String payType)
		{
			for (PayType type : values())
			{
				if (type.getPayType().equalsIgnoreCase(payType))
					return type;
			}
			return WX;
		}

		public String getCmpCode()
		{
			return this.cmpCode;
		}

		public int getOrderNo()
		{
			return this.orderNo;
		}

		public int getPayIcon()
		{
			return this.payIcon;
		}

		public int getPayName()
		{
			return this.payName;
		}

		public String getPayType()
		{
			return this.payType;
		}
	}

	public enum RelationType
	{
		/**
		 * enumOf returns null for anything other than 1, 2 or 3; textId is a string resource.
		 */
		OWNER(1, R.string.relation_owner), TENANTS(2, R.string.relation_tenants), RELATIVES(3, R.string.relation_relatives);

		private int value;
		private int textId;

		private RelationType(int value, int textId)
		{
			this.value = value;
			this.textId = textId;
		}

		public static RelationType enumOf(int value)
		{
			for (RelationType type : values())
			{
				if (type.value == value)
					return type;
			}
			return null;
		}

		public int getTextId()
		{
			return this.textId;
		}

		public int getVal()
		{
			return this.value;
		}
	}

	public enum RentHouseTabType
	{
		/**
		 * An unknown position falls back to TENEMENT, so the static getText always returns a
		 * string; for example, getText(5) gives "tenement".
		 */
		TENEMENT(0, "tenement"), BUY(1, "buy"), FORREAL(2, "forreal");

		private int value;
		private String text;

		private RentHouseTabType(int value, String text)
		{
			this.value = value;
			this.text = text;
		}

		public static RentHouseTabType enumOf(int value)
		{
			for (RentHouseTabType type : values())
			{
				if (type.value == value)
					return type;
			}
			return TENEMENT;
		}

		public static String getText(int value)
		{
			String text = null;
			RentHouseTabType type = enumOf(value);
			if (type != null)
				text = type.text;
			return text;
		}

		public String getText()
		{
			return this.text;
		}

		public int getVal()
		{
			return this.value;
		}
	}

	public enum ReqSendType {
		/**
		 * Has no payload; there are two constants, compared by identity.
		 */
		FOREGROUND, BACKGROUND
	}

	public enum SeekServiceTabType
	{
		/**
		 * An unknown position falls back to LAW, so getText never returns null.
		 */
		LAW(0, "law"), TAX(1, "tax"), FINANCIAL(2, "financial");

		private int value;
		private String text;

		private SeekServiceTabType(int value, String text)
		{
			this.value = value;
			this.text = text;
		}

		public static SeekServiceTabType enumOf(int value)
		{
			for (SeekServiceTabType type : values())
			{
				if (type.value == value)
					return type;
			}
			return LAW;
		}

		public static String getText(int value)
		{
			String text = null;
			SeekServiceTabType type = enumOf(value);
			if (type != null)
				text = type.text;
			return text;
		}

		public String getText()
		{
			return this.text;
		}

		public int getVal()
		{
			return this.value;
		}
	}

	/**
	 * The ids 2600, 2604, 2650 and 2651 match FeatureType and reuse its labels. 2602 uses
	 * service_life here where FeatureType uses housekeeping. The eight-digit ids fit well inside
	 * int range. An unknown id falls back to ALL_SHOP.
	 */
	public enum ServiceType {
	    ALL_SHOP(2600, R.string.feature_all_shop),
	    SERVICELIFE(2602, R.string.service_life),
	    EDUCATION_TRAINING(2604, R.string.feature_education_training),
	    COSMETOLOGY(2650, R.string.feature_cosmetology),
	    ENTERTAINMENT(2651, R.string.feature_entertainment),
	    COMMODITYRETAILING(25013753, R.string.service_commodity_retailing),
	    HOTEL(25013754, R.string.feature_hotel),
	    FOODSERVICE(25013750, R.string.service_food),
	    PHOTOGRAPHYPHOTO(25013752, R.string.service_photography);

	    private int value;

	    private int textId;

	    private ServiceType(int value, int textId) {
	        this.value = value;
	        this.textId = textId;
	    }

	    public static ServiceType enumOf(int value) {
	        for (final ServiceType type : values()) {
	            if (type.value == value) {
	                return type;
	            }
	        }
	        return ALL_SHOP;
	    }

	    public int getTextId() {
	        return textId;
	    }

	    public int getVal() {
	        return value;
	    }

	}

	public enum ShareBusinessType{
		/**
		 * Has no payload; the four constants are compared by identity.
		 */
		NOTICE,PASS,HOUSE,INVOTE
	}

	/**
	 * @Description: 排序类型
	 * 
	 */
	public enum SortOrderType {
		/**
		 * text is the lowercase sort direction, and value is its position. There is no enumOf, so
		 * callers map an int themselves.
		 */
		DESC(0, "desc"), ASC(1, "asc");

		private int value;

		private String text;

		private SortOrderType(int value, String text) {
			this.value = value;
			this.text = text;
		}

		public String getText() {
			return text;
		}

		public int getValue() {
			return value;
		}
	}

	public enum StoreOrderType
	{
		/**
		 * As with GoodOrderType, the codes do not follow the names: DEFUALT sends "LATEST_RELEASE"
		 * and LATEST sends "AWAY_NEAREST". setCode changes the shared constant for the rest of the
		 * process.
		 */
		DEFUALT(0, R.string.store_order_default, "LATEST_RELEASE"), INTELLIGENT(1, R.string.store_order_intelligent, "HIGHEST_EVALUATION"), LATEST(2, R.string.store_order_latest,
				"AWAY_NEAREST");

		private int value;
		private int textId;
		private String code;

		private StoreOrderType(int value, int textId, String code)
		{
			this.value = value;
			this.textId = textId;
			this.code = code;
		}

		public String getCode()
		{
			return this.code;
		}

		public int getTextId()
		{
			return this.textId;
		}

		public int getValue()
		{
			return this.value;
		}

		public void setCode(String code)
		{
			this.code = code;
		}
	}

	public enum SuggestStateType
	{
	    /**
	     * enumOf returns null for anything other than 0 or 1. getText returns a string resource
	     * id.
	     */
	    SEE(0, R.string.suggest_state_see, R.drawable.ic_suggest_see),
	    REPLY(1, R.string.suggest_state_reply, R.drawable.ic_suggest_reply);
    
	    private int value;
    
	    private int textId;
    
	    private int iconId;
    
	    private SuggestStateType(int value, int textId, int iconId)
	    {
	        this.value = value;
	        this.textId = textId;
	        this.iconId = iconId;
	    }
    
	    public static SuggestStateType enumOf(int value)
	    {
	        for (SuggestStateType type : values())
	        {
	            if (type.value == value) {
	                return type;
	            }
	        }
	        return null;
	    }
    
	    public int getIconId()
	    {
	        return this.iconId;
	    }
    
	    public int getText()
	    {
	        return this.textId;
	    }
    
	    public int getVal()
	    {
	        return this.value;
	    }
	}

	public enum WalletTradeType
	{
		/**
		 * Matching uses case-sensitive equals on the whole string, so "cz_rechargeing" gives only
		 * CZ_RECHARGEING. "Payment", null or an unlisted code falls back to CZ_RECHARGE, the third
		 * constant.
		 */
		CZ_RECHARGEING("cz_rechargeing", "充值中"), DC_RECHARGE("dc_recharge", "线下代充"), CZ_RECHARGE("cz_recharge",
				"网上充值"), PAYMENT("payment", "支付"), PAYMENT0000("payment0000", "购物"), PAYMENT4("payment4", "手机充值"), PAYMENT5(
				"payment5", "支付交通罚款"), PAYMENT6011("payment6011", "支付水费"), PAYMENT6012("payment6012", "支付电费"), PAYMENT6013(
				"payment6013", "支付煤气费"), PAYMENT6031("payment6031", "支付物业费"), PAYMENT6032("payment6032",
				"支付停车费"), REFUND("refund", "退款");

		private String value;
		private String text;

		private WalletTradeType(String value, String text)
		{
			this.value = value;
			this.text = text;
		}

		public static WalletTradeType enumOf(String value)
		{
			for (WalletTradeType type : values())
			{
				if (type.value.equals(value))
					return type;
			}
			return CZ_RECHARGE;
		}

		public String getText()
		{
			return this.text;
		}

		public String getVal()
		{
			return this.value;
		}
	}

	public enum HtgCouponStatus {
		/**
		 * Has a single constant and no payload or lookup.
		 */
		UNUSE
	}
}
