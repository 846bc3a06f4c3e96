package stub.server;

import static stub.server.BackendServer.MDM;
import static stub.server.BackendServer.PDM;
import static stub.server.BackendServer.SUP;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The member's own things: addresses, areas, favourite stores and goods, coupons, points,
 * appointments. The wallet card's calls are in WalletRoutes.
 */
final class MineRoutes {

	final BackendServer server;
	final Store store;

	MineRoutes(BackendServer server) {
		this.server = server;
		this.store = server.store;
		server.route(MDM + "/address/getAll", c -> Call.ok("list", new JSONArray(new ArrayList<Object>(store.where("addresses", "memberId", c.get("memberId"))))));
		server.route(MDM + "/address/saveAddress", this::saveAddress);
		server.route(MDM + "/address/deleteAddress", c -> store.remove("addresses", c.get("addressId")) ? Call.ok() : Call.fail("地址不存在"));
		server.route(MDM + "/address/setAddress", this::setDefaultAddress);
		server.route(MDM + "/address/getmemberId", this::defaultAddress);
		server.route(MDM + "/address/findAddressList", c -> Call.ok("list", new JSONArray(new ArrayList<Object>(store.where("areas", "parentId", c.get("areaId"))))));
		server.route(MDM + "/favoritesStore/saveFavoritesStore", this::favoriteStore);
		server.route(MDM + "/memberProduct/saveMemberProduct", c -> favoriteGoods(c, true));
		server.route(MDM + "/memberProduct/deleteMemberProduct", c -> favoriteGoods(c, false));
		server.route(PDM + "/category/getFavoritesStoreList", c -> c.page(favorites(c, "storeFavorites", "storeId", "stores")));
		server.route(PDM + "/category/getMemberProductAll", c -> c.page(favorites(c, "goodsFavorites", "productId", "goods")));
		server.route(PDM + "/coupon/myFindCoupons", c -> c.page(store.where("coupons", c.filters())));
		server.route(MDM + "/pointBusinessRecord/getPointRecordByMemberId", this::points);
		server.route(SUP + "/propAdvert/addAppointment", this::addAppointment);
		server.route(SUP + "/propAdvert/getTmdmId", c -> c.page(store.where("appointments", "userId", c.get("userId"))));
		server.route(SUP + "/propAdvert/updateAppointment", this::cancelAppointment);
	}

	JSONObject member(Call c) {
		return store.first("members", "memberId", c.get("memberId"));
	}

	JSONObject saveAddress(Call c) {
		if (member(c) == null) {
			return Call.fail("请先登录");
		}
		JSONObject address = new JSONObject(c.json);
		address.put("isDefault", store.where("addresses", "memberId", c.get("memberId")).isEmpty());
		store.insert("addresses", address);
		return Call.ok("id", address.getString("id"));
	}

	JSONObject setDefaultAddress(Call c) {
		JSONObject chosen = store.byId("addresses", c.get("addressId"));
		if (chosen == null) {
			return Call.fail("地址不存在");
		}
		synchronized (store) {
			for (JSONObject address : store.where("addresses", "memberId", chosen.getString("memberId"))) {
				address.put("isDefault", address == chosen);
			}
		}
		return Call.ok();
	}

	/** The member's default address (else the newest one) as "entity". */
	JSONObject defaultAddress(Call c) {
		List<JSONObject> addresses = store.where("addresses", "memberId", c.get("memberId"));
		if (addresses.isEmpty()) {
			return Call.fail("暂无收货地址");
		}
		JSONObject entity = addresses.get(addresses.size() - 1);
		for (JSONObject address : addresses) {
			if (address.getBooleanValue("isDefault")) {
				entity = address;
			}
		}
		return Call.ok("entity", entity);
	}

	/** isDeleted "0" adds the store to the member's favourites, "1" removes it. */
	JSONObject favoriteStore(Call c) {
		if (store.byId("stores", c.get("storeId")) == null) {
			return Call.fail("商家不存在");
		}
		return favorite("storeFavorites", "storeId", c.get("memberId"), c.get("storeId"), !"1".equals(c.get("isDeleted")));
	}

	JSONObject favoriteGoods(Call c, boolean add) {
		if (add && store.byId("goods", c.get("productId")) == null) {
			return Call.fail("商品不存在");
		}
		return favorite("goodsFavorites", "productId", c.get("memberId"), c.get("productId"), add);
	}

	JSONObject favorite(String table, String key, String memberId, String thingId, boolean add) {
		if (store.first("members", "memberId", memberId) == null) {
			return Call.fail("请先登录");
		}
		Map<String, String> match = new HashMap<String, String>();
		match.put("memberId", memberId);
		match.put(key, thingId);
		synchronized (store) {
			List<JSONObject> rows = store.where(table, match);
			if (add && rows.isEmpty()) {
				store.insert(table, new JSONObject(new HashMap<String, Object>(match)));
			} else if (!add) {
				for (JSONObject row : rows) {
					store.remove(table, row.getString("id"));
				}
			}
		}
		return Call.ok();
	}

	/** The stores or goods the member keeps in a favourites table, each with the time it was added (dateCreate), to page them by. */
	List<JSONObject> favorites(Call c, String table, String key, String things) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject row : store.where(table, "memberId", c.get("memberId"))) {
			JSONObject thing = store.byId(things, row.getString(key));
			if (thing != null) {
				out.add(LifeRoutes.view(store, things, thing).fluentPut("dateCreate", row.getString("createTimeStr")));
			}
		}
		return out;
	}

	/** The member's point records, newest first, after the balance record (the member's current points). */
	JSONObject points(Call c) {
		List<JSONObject> records = store.where("points", "memberId", c.get("memberId"));
		java.util.Collections.reverse(records);
		records.add(0, new JSONObject().fluentPut("afterBusinessPoint", member(c).getString("integral")));
		return c.page(records);
	}

	JSONObject addAppointment(Call c) {
		JSONObject shop = store.byId("stores", c.get("storeid"));
		JSONObject service = store.byId("services", c.get("serverId"));
		if (shop == null || service == null) {
			return Call.fail("服务不存在");
		}
		JSONObject appointment = new JSONObject();
		appointment.put("userId", c.get("userId"));
		appointment.put("storeId", shop.getString("id"));
		appointment.put("storeName", shop.getString("name"));
		appointment.put("storeImg", shop.getString("img"));
		appointment.put("serverId", service.getString("id"));
		appointment.put("serverName", service.getString("serverName"));
		appointment.put("cost", service.getString("cost"));
		appointment.put("severTime", c.get("serviceTime"));
		appointment.put("appointAddress", c.get("address"));
		appointment.put("appointPhone", c.get("phone"));
		appointment.put("name", c.get("name"));
		appointment.put("remarks", c.get("remarks"));
		appointment.put("status", "Order_Submit");
		appointment.put("orderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		store.insert("appointments", appointment);
		appointment.put("appontId", appointment.getString("id"));
		appointment.put("appointOrder", "YY" + appointment.getString("id"));
		return Call.ok();
	}

	/** Cancels the user's own appointment. */
	JSONObject cancelAppointment(Call c) {
		JSONObject appointment = store.byId("appointments", c.get("id"));
		if (appointment == null || !Store.same(appointment.get("userId"), c.get("userId"))) {
			return Call.fail("预约不存在");
		}
		synchronized (store) {
			appointment.put("status", "Order_Cancel");
		}
		return Call.ok();
	}

}
