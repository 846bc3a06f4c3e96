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
 * appointments, and the wallet card (activation, pay password, balance, recharge, payment).
 * A recharge is a prepay order; its money arrives only when a test marks it paid (setPaid).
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
		server.route(MDM + "/pointBusinessRecord/getPointRecordByMemberId", c -> c.page(store.where("points", "memberId", c.get("memberId"))));
		server.route(SUP + "/propAdvert/addAppointment", this::addAppointment);
		server.route(SUP + "/propAdvert/getTmdmId", c -> c.page(store.where("appointments", "userId", c.get("userId"))));
		server.route(SUP + "/propAdvert/updateAppointment", this::cancelAppointment);
		String card = MDM + "/mycard/";
		server.route(card + "activateMyCard", this::activateCard);
		server.route(card + "queryMycard", this::queryCard);
		server.route(card + "getMyCardList", c -> c.page(store.where("cardRecords", "memberId", c.get("memberId"))));
		server.route(card + "checkResetPayPsd", this::checkCardOwner);
		server.route(card + "editPayPassword", this::editPayPassword);
		server.route(card + "resetPayPsd", this::resetPayPassword);
		server.route(card + "onlineRecharge", this::recharge);
		server.route(card + "payment", this::payment);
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

	/** The stores or goods the member keeps in a favourites table, newest first. */
	List<JSONObject> favorites(Call c, String table, String key, String things) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject row : store.where(table, "memberId", c.get("memberId"))) {
			JSONObject thing = store.byId(things, row.getString(key));
			if (thing != null) {
				out.add(0, LifeRoutes.view(store, things, thing));
			}
		}
		return out;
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
		appointment.put("status", "1");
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
			appointment.put("status", "3");
		}
		return Call.ok();
	}

	JSONObject activateCard(Call c) {
		JSONObject member = member(c);
		if (member == null) {
			return Call.fail("用户不存在");
		}
		if (!server.checkSmsCode(c.get("phone"), null, c.get("code"))) {
			return Call.fail("验证码错误");
		}
		synchronized (store) {
			if (member.getBooleanValue("isCardActivate")) {
				return Call.fail("钱包已开通");
			}
			member.put("isCardActivate", true);
			member.put("paymentPassword", c.get("payPassword"));
			member.put("cardName", c.get("name"));
			member.put("cardNo", c.get("cardNo"));
		}
		return Call.ok();
	}

	JSONObject queryCard(Call c) {
		JSONObject member = member(c);
		if (member == null || !member.getBooleanValue("isCardActivate")) {
			return Call.fail("钱包未开通");
		}
		JSONObject card = new JSONObject();
		card.put("amount", member.getDoubleValue("tradeMenoy"));
		card.put("name", member.getString("cardName"));
		card.put("idNumber", member.getString("cardNo"));
		card.put("isFreeze", false);
		return Call.ok("mycardBean", card);
	}

	/** Before a pay-password reset: the owner's name, ID number and an SMS code must match. */
	JSONObject checkCardOwner(Call c) {
		JSONObject member = member(c);
		if (member == null || !member.getBooleanValue("isCardActivate")) {
			return Call.fail("钱包未开通");
		}
		if (!Store.same(member.get("cardName"), c.get("name")) || !Store.same(member.get("cardNo"), c.get("cardNo"))) {
			return Call.fail("姓名或身份证号不正确");
		}
		if (!server.checkSmsCode(c.get("phone"), null, c.get("code"))) {
			return Call.fail("验证码错误");
		}
		synchronized (store) {
			member.put("payResetAllowed", true);
		}
		return Call.ok();
	}

	JSONObject editPayPassword(Call c) {
		JSONObject member = member(c);
		if (member == null) {
			return Call.fail("用户不存在");
		}
		synchronized (store) {
			if (!Store.same(member.get("paymentPassword"), c.get("oldpayPassword"))) {
				return Call.fail("原支付密码错误");
			}
			member.put("paymentPassword", c.get("payPassword"));
		}
		return Call.ok();
	}

	JSONObject resetPayPassword(Call c) {
		JSONObject member = member(c);
		if (member == null) {
			return Call.fail("用户不存在");
		}
		synchronized (store) {
			if (member.remove("payResetAllowed") == null) {
				return Call.fail("请先验证身份");
			}
			member.put("paymentPassword", c.get("payPassword"));
		}
		return Call.ok();
	}

	/** A wallet recharge: a prepay order (total_fee in fen) whose id is the prepay id. */
	JSONObject recharge(Call c) {
		if (member(c) == null) {
			return Call.fail("用户不存在");
		}
		int fen = Call.toInt(c.get("total_fee"), 0);
		if (fen <= 0) {
			return Call.fail("充值金额不正确");
		}
		JSONObject order = LifeRoutes.newOrder(store, c.get("memberId"), "recharge", fen / 100.0, c.get("body"));
		return Call.ok("id", order.getString("id"));
	}

	/** Pays an order from the wallet balance, checked by the pay password. */
	JSONObject payment(Call c) {
		JSONObject member = member(c);
		JSONObject order = store.first("orders", "orderNo", c.get("payOrderNo"));
		if (order == null) {
			order = store.byId("orders", c.get("payOrderNo"));
		}
		if (member == null || order == null) {
			return Call.fail("订单不存在");
		}
		double amount = Call.toDouble(c.get("amount"));
		synchronized (store) {
			if (!Store.same(member.get("paymentPassword"), c.get("payPassWord"))) {
				return Call.fail("支付密码错误");
			}
			if (order.getBooleanValue("paid")) {
				return Call.fail("订单已支付");
			}
			if (amount <= 0 || member.getDoubleValue("tradeMenoy") < amount) {
				return Call.fail("余额不足");
			}
			member.put("tradeMenoy", member.getDoubleValue("tradeMenoy") - amount);
			LifeRoutes.markPaid(order);
			cardRecord(store, member.getString("memberId"), -amount, "payment");
		}
		return Call.ok();
	}

	static void cardRecord(Store store, String memberId, double amount, String type) {
		JSONObject record = new JSONObject();
		record.put("memberId", memberId);
		record.put("businessAmount", amount);
		record.put("businessType", type);
		record.put("dateCreated", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		store.insert("cardRecords", record);
	}
}
