/*
 * Builds lists of MenuItemInfo entries for popup menus. The entries come from four sources: fixed
 * sample text, GlobalEnums constants with their label and value, string-array resources, and
 * half-hour time slots between two HH:mm times. Every method returns a new collection and keeps no
 * state. Several methods use the Context only to resolve string resources, while others do not
 * read it. Items appear in the order each method adds them.
 */
package cn.albeza.community.utils;

import android.content.Context;

import cn.albeza.community.R;
import cn.albeza.community.common.GlobalEnums;
import cn.albeza.community.logic.model.MenuItemInfo;
import cn.albeza.platform.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Filename MenuUtils.java
 * @Description 弹出菜单辅助类
 * 
 */
public final class MenuUtils {

	/**
	 * 
	 * @Description 返回测试菜单列表
	 * @param context
	 * @return
	 */
	public static List<MenuItemInfo> getTestMenuList(final Context context) {
		// Five placeholder items with text "菜单0" through "菜单4".
		final List<MenuItemInfo> menuInfoList = new ArrayList<MenuItemInfo>();
		for (int i=0; i<5; i++) {
			menuInfoList.add(new MenuItemInfo("菜单" + i));
		}
		return menuInfoList;
	}

	/**
	 * 
	 * @Description 返回家政服务类型列表
	 * @param context
	 * @return
	 */
	public static List<MenuItemInfo> getSingleTypeListForLife(final Context context) {
		// Ten placeholder items, "家政服务0" to "家政服务9". getDoubleTypeListForLife uses this list as
		// its first level.
		final List<MenuItemInfo> singleMenuInfoList = new ArrayList<MenuItemInfo>();
		for (int i=0; i<10; i++) {
			singleMenuInfoList.add(new MenuItemInfo("家政服务"+i));
		}
		return singleMenuInfoList;
	}
	/**
	 * 
	 * @Description 返回家政服务类型列表
	 * @param context
	 * @return
	 */
	public static Map<MenuItemInfo, List<MenuItemInfo>> getDoubleTypeListForLife(final Context context) {
		// HashMap keeps no insertion order, so iterating this map does not follow the order of the
		// first-level list.
		final Map<MenuItemInfo, List<MenuItemInfo>> menuInfoList = new HashMap<MenuItemInfo, List<MenuItemInfo>>();
		final List<MenuItemInfo> singleMenuInfoList = getSingleTypeListForLife(context);
		for (final MenuItemInfo menuItemInfo : singleMenuInfoList) {
			final List<MenuItemInfo> doubleMenuInfoList = new ArrayList<MenuItemInfo>();
			for (int i=0; i<15; i++) {
				// Each of the ten first-level items gets fifteen children. A child's text is the
				// parent text, then "--->", then the index; for example "家政服务3--->7".
				doubleMenuInfoList.add(new MenuItemInfo(menuItemInfo.getMenuText() + "--->" + i));
			}
			menuInfoList.put(menuItemInfo, doubleMenuInfoList);
		}
		return menuInfoList;
	}

	/**
	 * 
	 * @Description 返回跳蚤市场的类型
	 * @param context
	 * @return
	 */
	public static List<MenuItemInfo> getTypeListForFleaMarket(final Context context) {
		final List<MenuItemInfo> menuList = new ArrayList<MenuItemInfo>();
		// Both the text and the value come from the FleaMarketType constant, with SELL before BUY.
		menuList.add(new MenuItemInfo(GlobalEnums.FleaMarketType.SELL.getText(), GlobalEnums.FleaMarketType.SELL.getVal()));
		menuList.add(new MenuItemInfo(GlobalEnums.FleaMarketType.BUY.getText(), GlobalEnums.FleaMarketType.BUY.getVal()));
		return menuList;
	}
	
	/**
	 * 
	 * @Description 返回租赁房屋的类型
	 * @param context
	 * @return
	 */
	public static List<MenuItemInfo> getTypeListForHouse(final Context context) {
		final List<MenuItemInfo> menuList = new ArrayList<MenuItemInfo>();
		// Three entries in the order rent, buy, QZ, each taking the HouseTabType text and value.
		menuList.add(new MenuItemInfo(GlobalEnums.HouseTabType.RENT_HOUSE.getText(), GlobalEnums.HouseTabType.RENT_HOUSE.getVal()));
		menuList.add(new MenuItemInfo(GlobalEnums.HouseTabType.BUY_HOUSE.getText(), GlobalEnums.HouseTabType.BUY_HOUSE.getVal()));
		menuList.add(new MenuItemInfo(GlobalEnums.HouseTabType.QZ_HOUSE.getText(), GlobalEnums.HouseTabType.QZ_HOUSE.getVal()));
		return menuList;
	}
	
	/**
	 * 
	 * @Description 返回周边信息的类型
	 * @param context
	 * @return
	 */
	public static List<MenuItemInfo> getTypeListForLifeCircle(final Context context) {
		final List<MenuItemInfo> menuList = new ArrayList<MenuItemInfo>();
		// Here getVal() fills the text argument and getCode() the value argument. This differs
		// from FleaMarketType and HouseTabType, where getVal() is the value.
		menuList.add(new MenuItemInfo(GlobalEnums.MerchantType.PERIPHERAL_MERCHANT.getVal(), GlobalEnums.MerchantType.PERIPHERAL_MERCHANT.getCode()));
		menuList.add(new MenuItemInfo(GlobalEnums.MerchantType.CONVENIENT_SERVICE.getVal(), GlobalEnums.MerchantType.CONVENIENT_SERVICE.getCode()));
		return menuList;
	}

	/**
	 * 
	 * @Description 返回证通行类型
	 * @param context
	 * @return
	 */
	public static List<MenuItemInfo> getTypeListForPass(final Context context) {
		final List<MenuItemInfo> menuList = new ArrayList<MenuItemInfo>();
		// One fixed entry with a literal label and no value.
		menuList.add(new MenuItemInfo("修改支付密码"));
		return menuList;
	}

	/**
	 * 
	 * @Description 拍照上传投诉图片时使用的菜单，和发布拍照类别稍不同
	 * @param context
	 * @return
	 */
	public static List<MenuItemInfo> getTypeListForComplain(final Context context) {
		final List<MenuItemInfo> menuList = new ArrayList<MenuItemInfo>();
		// Builds the same two entries as getTypeListForPicture, take-photo first and gallery
		// second. Each label is resolved from the enum's text resource, and the GetPictureType
		// constant itself is stored on the item.
		menuList.add(new MenuItemInfo(context.getString(GlobalEnums.GetPictureType.GET_BY_TAKEPHOTO.getTextId()), GlobalEnums.GetPictureType.GET_BY_TAKEPHOTO));
		menuList.add(new MenuItemInfo(context.getString(GlobalEnums.GetPictureType.GET_BY_GALLERY.getTextId()), GlobalEnums.GetPictureType.GET_BY_GALLERY));
		return menuList;
	}

	/**
	 * 
	 * @Description 拍照或从相册选择图片时使用菜单
	 * @param context
	 * @return
	 */
	public static List<MenuItemInfo> getTypeListForPicture(final Context context) {
		final List<MenuItemInfo> menuList = new ArrayList<MenuItemInfo>();
		// Here the enum constant is stored on the item rather than a string value; only the label
		// goes through the string resource.
		menuList.add(new MenuItemInfo(context.getString(GlobalEnums.GetPictureType.GET_BY_TAKEPHOTO.getTextId()), GlobalEnums.GetPictureType.GET_BY_TAKEPHOTO));
		menuList.add(new MenuItemInfo(context.getString(GlobalEnums.GetPictureType.GET_BY_GALLERY.getTextId()), GlobalEnums.GetPictureType.GET_BY_GALLERY));
		return menuList;
	}

	/**
	 * 
	 * @Description 用户小区关系类型列表项
	 * @param context
	 * @return
	 */
	public static List<MenuItemInfo> getTypeListForRelation(final Context context) {
		final List<MenuItemInfo> menuList = new ArrayList<MenuItemInfo>();
		// The numeric RelationType value is turned into a string with String.valueOf, so a value
		// of 1 would be carried as "1". The order is owner, tenant, relative.
		menuList.add(new MenuItemInfo(context.getString(GlobalEnums.RelationType.OWNER.getTextId()), String.valueOf(GlobalEnums.RelationType.OWNER.getVal())));
		menuList.add(new MenuItemInfo(context.getString(GlobalEnums.RelationType.TENANTS.getTextId()), String.valueOf(GlobalEnums.RelationType.TENANTS.getVal())));
		menuList.add(new MenuItemInfo(context.getString(GlobalEnums.RelationType.RELATIVES.getTextId()), String.valueOf(GlobalEnums.RelationType.RELATIVES.getVal())));
		return menuList;
	}

	/**
	 * 
	 * @Description 门店分类
	 * @param context
	 * @return
	 */
	public static List<MenuItemInfo> getStoreCategoryType(final Context context) {
		final List<MenuItemInfo> menuList = new ArrayList<MenuItemInfo>();
		final List<GlobalEnums.FeatureType> storeMenuList = new ArrayList<GlobalEnums.FeatureType>();
		storeMenuList.add(GlobalEnums.FeatureType.ALL_SHOP);
		storeMenuList.add(GlobalEnums.FeatureType.CONVENIENCE_STORE);
		storeMenuList.add(GlobalEnums.FeatureType.HOUSEKEEPING);
		storeMenuList.add(GlobalEnums.FeatureType.EDUCATION_TRAINING);
		storeMenuList.add(GlobalEnums.FeatureType.COSMETOLOGY);
		storeMenuList.add(GlobalEnums.FeatureType.ENTERTAINMENT);
        // Six categories, starting with ALL_SHOP. Each FeatureType gives its text resource as the
        // label and its getValue() converted to a string as the value.
        for (int i = 0; i < storeMenuList.size(); i++) {
        	GlobalEnums.FeatureType type = storeMenuList.get(i);
        	menuList.add(new MenuItemInfo(context.getString(type.getTextId()), String.valueOf(type.getValue())));
        }
		return menuList;
	}
	
	/**
	 * 	获取门店订单列表排序的方式
	 * @param context
	 * @return
	 */
	public static List<MenuItemInfo> getStoreOrderType(final Context context) {
		final List<MenuItemInfo> menuList = new ArrayList<MenuItemInfo>();
		// Three sort options in the order DEFUALT, INTELLIGENT, LATEST, each using the enum code
		// as its value. getGoodsType builds the same shape from GoodOrderType.
		menuList.add(new MenuItemInfo(context.getString(GlobalEnums.StoreOrderType.DEFUALT.getTextId()), GlobalEnums.StoreOrderType.DEFUALT.getCode()));
		menuList.add(new MenuItemInfo(context.getString(GlobalEnums.StoreOrderType.INTELLIGENT.getTextId()), GlobalEnums.StoreOrderType.INTELLIGENT.getCode()));
		menuList.add(new MenuItemInfo(context.getString(GlobalEnums.StoreOrderType.LATEST.getTextId()), GlobalEnums.StoreOrderType.LATEST.getCode()));
		return menuList;
	}
	
	/**
	 * 	获取商品排序的方式
	 * @param context
	 * @return
	 */
	public static List<MenuItemInfo> getGoodsType(final Context context) {
		final List<MenuItemInfo> menuList = new ArrayList<MenuItemInfo>();
		menuList.add(new MenuItemInfo(context.getString(GlobalEnums.GoodOrderType.DEFUALT.getTextId()), GlobalEnums.GoodOrderType.DEFUALT.getCode()));
		menuList.add(new MenuItemInfo(context.getString(GlobalEnums.GoodOrderType.INTELLIGENT.getTextId()), GlobalEnums.GoodOrderType.INTELLIGENT.getCode()));
		menuList.add(new MenuItemInfo(context.getString(GlobalEnums.GoodOrderType.LATEST.getTextId()), GlobalEnums.GoodOrderType.LATEST.getCode()));
		return menuList;
	}

	/**
	 * 
	 * @Description 获取省列表信息
	 * @param context
	 * @return
	 */
	public static List<MenuItemInfo> getProvinceMenuList(final Context context) {
		// One text-only item per entry of the province_list string array, in resource order. An
		// empty array gives an empty list.
		String[] provinceList = context.getResources().getStringArray(R.array.province_list);
		final List<MenuItemInfo> menuList = new ArrayList<MenuItemInfo>();
		for (int i=0; i < provinceList.length; i++) {
			menuList.add(new MenuItemInfo(provinceList[i]));
		}
		return menuList;
	}
	/*
	 * 展示城市信息
	 */
	public static List<MenuItemInfo> getCityMenuList(final Context context) {
		// Works like getProvinceMenuList but reads the province_list_city array.
		String[] provinceList = context.getResources().getStringArray(R.array.province_list_city);
		final List<MenuItemInfo> menuList = new ArrayList<MenuItemInfo>();
		for (int i=0; i < provinceList.length; i++) {
			menuList.add(new MenuItemInfo(provinceList[i]));
		}
		return menuList;
	}

	/**
	 * 
	 * @Description 获取生日对应月份信息
	 * @param context
	 * @return
	 */
	public static List<MenuItemInfo> getMonthMenuList(final Context context) {
		// One text-only item per entry of month_list, in resource order.
		String[] monthList = context.getResources().getStringArray(R.array.month_list);
		final List<MenuItemInfo> menuList = new ArrayList<MenuItemInfo>();
		for (int i=0; i < monthList.length; i++) {
			menuList.add(new MenuItemInfo(monthList[i]));
		}
		return menuList;
	}

	/**
	 * 
	 * @Description 返回城市类型列表
	 * @param context
	 * @return
	 */
	public static List<MenuItemInfo> getTypeListForCity(final Context context) {
		final List<MenuItemInfo> menuList = new ArrayList<MenuItemInfo>();
		// A single entry: the CityType CITYSZ text, with its value as a string.
		menuList.add(new MenuItemInfo(context.getString(GlobalEnums.CityType.CITYSZ.getTextId()), String.valueOf(GlobalEnums.CityType.CITYSZ.getVal())));
		return menuList;
	}

	/**
	 * 
	 * @Description 在起止时间之间按三十分钟间隔生成时间菜单项
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public static List<MenuItemInfo> getHourMenuList(final String startTime, final String endTime) {
		final List<MenuItemInfo> menuList = new ArrayList<MenuItemInfo>();
		// Both bounds are parsed as HH:mm times on the same day. A range that crosses midnight,
		// such as 23:00 to 01:00, therefore has its end before its start and yields an empty list.
		final SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		try {
			final Date stDate = df.parse(startTime);
			final Date enDate = df.parse(endTime);
			// step is one second in milliseconds. Multiplied by 60 and by 30 below, it gives
			// 1,800,000 ms, which is thirty minutes.
			final long step = 1000;// 默认走三十分钟
			// The end time is included only when it lies a whole number of half hours after the
			// start. 09:00 to 10:00 gives 09:00, 09:30 and 10:00, while 09:00 to 09:50 gives only
			// 09:00 and 09:30.
			for(long st = stDate.getTime(); st <= enDate.getTime();){
				String t = df.format(new Date(st));
				menuList.add(new MenuItemInfo(String.valueOf(t)));
				st = st + step * 60 * 30;
			}
		} catch (Exception e) {
			// A failure is logged and the list built so far is returned. Both times are parsed
			// before the loop starts, so an unparsable bound gives an empty list.
			Logger.e("MenuUtils", e);
		}
		return menuList;
	}

}
