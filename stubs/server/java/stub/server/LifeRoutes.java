package stub.server;

import static stub.server.BackendServer.MDM;
import static stub.server.BackendServer.OMS;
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
 * Stores, their categories and services, goods, goods and store comments, and shop orders.
 * An order is made unpaid ("0130"/"0410"); only a test's setPaid marks it paid.
 */
final class LifeRoutes {

	final Store store;

	LifeRoutes(BackendServer server) {
		this.store = server.store;
		server.route(PDM + "/category/StoreCatalog", c -> Call.ok("list", list(store.where("categories", "catalogId", "store"))));
		server.route(PDM + "/category/findGroup", c -> {
			Map<String, String> match = new HashMap<String, String>(c.params);
			match.keySet().retainAll(java.util.Arrays.asList("catalogId", "parentCategoryId"));
			return Call.ok("list", list(store.where("categories", match)));
		});
		server.route(PDM + "/category/getPopular", c -> c.page(store.where("hotKeys", c.filters())));
		server.route(PDM + "/category/findStoreAll", this::stores);
		server.route(PDM + "/category/selectMerchantList", c -> Call.ok("list", views("stores", store.where("stores", "commId", c.get("commId")))));
		server.route(SUP + "/propAdvert/getCommunityId", c -> Call.ok("list", views("stores", store.where("stores", "communityId", c.get("communityId")))));
		server.route(PDM + "/category/StoreId", c -> favoriteState(entity("stores", c.get("storeId")), "storeFavorites", "storeId", c));
		server.route(SUP + "/propAdvert/getStoreType", c -> Call.ok("list", list(store.where("services", "storeid", c.get("storeId")))));
		server.route(PDM + "/category/findProductAll", this::goods);
		server.route(PDM + "/category/findProductID", c -> favoriteState(entity("goods", c.get("productId")), "goodsFavorites", "productId", c));
		server.route(PDM + "/bundle/getFindProductId", c -> favoriteState(entity("goods", c.get("productId")), "goodsFavorites", "productId", c));
		server.route(MDM + "/memberProductComments/findCommentList", c -> c.page(store.where("goodsComments", "productId", c.get("productId"))));
		server.route(MDM + "/memberProductComments/findCommentStoreId", c -> c.page(store.where("storeComments", "storeId", c.get("storeId"))));
		server.route(MDM + "/memberProductComments/saveProductComments", c -> saveComment("goodsComments", c.json));
		server.route(MDM + "/memberProductComments/saveStoreComments", c -> saveComment("storeComments", c.json));
		server.route(MDM + "/memberProductComments/saveOrderProductComments", this::saveOrderComments);
		server.route(OMS + "/btcoms/b2-oms-receive-order", this::receiveOrder);
		server.route(OMS + "/btcoms/appPayment", this::receiveOrder);
		server.route(OMS + "/oms-wd/findByOrderInfo", c -> c.page(store.where("orders", orderMatch(c))));
		server.route(OMS + "/oms-retchg/b2c-oms-cancel-order", this::cancelOrder);
		server.route(OMS + "/oms-wd/confirmReceipt", c -> moveOrder(c, "0170", "0180"));
		server.route(OMS + "/oms-wd/isDelete", this::deleteOrder);
	}

	static JSONArray list(List<JSONObject> rows) {
		return new JSONArray(new ArrayList<Object>(rows));
	}

	JSONArray views(String table, List<JSONObject> rows) {
		JSONArray out = new JSONArray();
		for (JSONObject row : rows) {
			out.add(view(store, table, row));
		}
		return out;
	}

	/** A store with its services (tmdmService) and score, or a goods record with its store's name. */
	static JSONObject view(Store store, String table, JSONObject thing) {
		JSONObject view = Store.copy(thing);
		if (table.equals("stores")) {
			view.put("tmdmService", list(store.where("services", "storeid", thing.getString("id"))));
			view.put("OptionCode", thing.getString("optionCode"));
		} else {
			JSONObject shop = store.byId("stores", thing.getString("storeId"));
			if (shop != null) {
				view.put("storeName", shop.getString("name"));
				view.put("storePhone", shop.getString("phone"));
				view.put("storeAddress", shop.getString("storeAddress"));
				view.put("address", shop.getString("storeAddress"));
				view.put("storeScore", shop.getString("score"));
				view.put("atStatus", shop.getString("rzStatus"));
				view.put("storeStartDate", shop.getString("storeStartDate"));
				view.put("storeEndDate", shop.getString("storeEndDate"));
			}
			view.put("productId", thing.getString("id"));
			view.put("productName", thing.getString("name"));
			view.put("salePrice", thing.get("price"));
			view.put("marketPrice", thing.get("market_price"));
			view.put("productImg", thing.getString("img"));
			view.put("listImg", new JSONArray(java.util.Collections.<Object>singletonList(thing.getString("img"))));
		}
		return view;
	}

	JSONObject entity(String table, String id) {
		JSONObject thing = store.byId(table, id);
		return thing == null ? Call.fail("信息不存在") : Call.ok("entity", view(store, table, thing));
	}

	/**
	 * The stores of a type (optionId; 2600, all shops, or none: every type) and kind (convenient:
	 * peripheral merchant or convenience service), found by name, sorted by the screening code.
	 */
	/** The detail's status: "Y" once the member has it among their favourites, else "N". */
	JSONObject favoriteState(JSONObject answer, String table, String key, Call c) {
		JSONObject entity = answer.getJSONObject("entity");
		if (entity != null) {
			Map<String, String> match = new HashMap<String, String>();
			match.put("memberId", c.get("memberId"));
			match.put(key, c.get(key));
			entity.put("status", c.get("memberId") != null && !store.where(table, match).isEmpty() ? "Y" : "N");
		}
		return answer;
	}

	JSONObject stores(Call c) {
		Map<String, String> match = c.filters();
		match.put("name", match.remove("storeName"));
		if ("2600".equals(match.get("optionId"))) {
			match.remove("optionId");
		}
		String kind = match.remove("convenient");
		String screening = match.remove("screening");
		match.keySet().retainAll(java.util.Arrays.asList("name", "optionId", "commId", "companyId"));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : store.where("stores", match)) {
			if (kind == null || kind.isEmpty() || java.util.Arrays.asList(row.getString("convenient").split(",")).contains(kind)) {
				rows.add(row);
			}
		}
		if ("HIGHEST_EVALUATION".equals(screening)) {
			rows.sort((a, b) -> Double.compare(b.getDoubleValue("score"), a.getDoubleValue("score")));
		} else if ("AWAY_NEAREST".equals(screening)) {
			rows.sort((a, b) -> Double.compare(a.getDoubleValue("distance"), b.getDoubleValue("distance")));
		} else if ("LATEST_RELEASE".equals(screening)) {
			java.util.Collections.reverse(rows);
		}
		JSONObject answer = c.page(rows);
		answer.put("list", views("stores", castList(answer.getJSONArray("list"))));
		return answer;
	}

	/** Goods of a catalog, store and category, found by name, sorted by the Sort code. */
	JSONObject goods(Call c) {
		Map<String, String> match = c.filters();
		match.put("name", match.remove("productName"));
		String sort = match.remove("Sort");
		match.keySet().retainAll(java.util.Arrays.asList("name", "storeId", "catalogId", "categoryId"));
		List<JSONObject> rows = store.where("goods", match);
		if ("LOWEST_PRICE".equals(sort)) {
			rows.sort((a, b) -> Double.compare(a.getDoubleValue("price"), b.getDoubleValue("price")));
		} else if ("EVALUATION_HIGHEST".equals(sort)) {
			rows.sort((a, b) -> Double.compare(rating(b), rating(a)));
		} else if ("LATEST_SHELVES".equals(sort)) {
			java.util.Collections.reverse(rows);
		}
		JSONObject answer = c.page(rows);
		answer.put("list", views("goods", castList(answer.getJSONArray("list"))));
		return answer;
	}

	/** The mean rating of the goods' comments, 0 without any. */
	double rating(JSONObject goods) {
		double sum = 0;
		List<JSONObject> comments = store.where("goodsComments", "productId", goods.getString("id"));
		for (JSONObject comment : comments) {
			sum += comment.getDoubleValue("rating");
		}
		return comments.isEmpty() ? 0 : sum / comments.size();
	}

	static List<JSONObject> castList(JSONArray array) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Object row : array) {
			out.add((JSONObject) row);
		}
		return out;
	}

	JSONObject saveComment(String table, JSONObject body) {
		JSONObject member = store.first("members", "memberId", body.containsKey("memberId") ? body.getString("memberId") : body.getString("userId"));
		if (member == null) {
			return Call.fail("请先登录");
		}
		JSONObject comment = Store.copy(body);
		comment.put("memberId", member.getString("memberId"));
		comment.put("memberName", member.getString("nickName"));
		comment.put("memberUrl", member.getString("headerURL"));
		comment.put("dateCreated", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		if (comment.containsKey("imgId")) {
			JSONArray files = new JSONArray();
			for (Object url : Store.imageUrls(comment.get("imgId"))) {
				JSONObject file = new JSONObject();
				file.put("url", url);
				files.add(file);
			}
			comment.put("file", files);
		}
		if (!comment.containsKey("rating")) {
			comment.put("rating", comment.get("score"));
		}
		store.insert(table, comment);
		return Call.ok();
	}

	/**
	 * The store comment of an order and one comment per bought goods item; the rated order (each
	 * item's orderItemId is its order number) is then done ("0182").
	 */
	JSONObject saveOrderComments(Call c) {
		JSONObject storeComment = Store.copy(c.json);
		storeComment.remove("memberProductComment");
		JSONObject answer = saveComment("storeComments", storeComment);
		JSONArray items = c.json.getJSONArray("memberProductComment");
		for (int i = 0; items != null && i < items.size() && "success".equals(answer.getString("code")); i++) {
			answer = saveComment("goodsComments", items.getJSONObject(i));
			JSONObject order = store.first("orders", "orderNo", items.getJSONObject(i).getString("orderItemId"));
			if (order != null) {
				synchronized (store) {
					order.put("statusTotal", "0182");
				}
			}
		}
		return answer;
	}

	static JSONObject newOrder(Store store, String memberNo, String orderType, double amount, String body) {
		JSONObject order = new JSONObject();
		order.put("memberNo", memberNo);
		order.put("orderType", orderType);
		order.put("body", body);
		order.put("totalPayAmount", amount);
		order.put("statusPay", "0410");
		order.put("statusTotal", "0130");
		order.put("paid", false);
		order.put("orderTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		store.insert("orders", order);
		order.put("orderNo", "SO" + order.getString("id"));
		order.put("aliasOrderNo", order.getString("orderNo"));
		return order;
	}

	/**
	 * Makes one unpaid order per merchant part (omDTO) of the shop order, or takes the orders
	 * named by orderNo again; answers the batch and the prepay number to pay it with.
	 */
	JSONObject receiveOrder(Call c) {
		JSONArray parts = c.json.getJSONArray("omDTO");
		JSONArray bean = new JSONArray();
		String batch = c.json.getString("batchNum");
		if (parts != null && !parts.isEmpty()) {
			batch = store.newId();
			for (int i = 0; i < parts.size(); i++) {
				JSONObject part = parts.getJSONObject(i);
				if (store.first("members", "memberId", part.getString("memberNo")) == null) {
					return Call.fail("请先登录");
				}
				JSONObject order = newOrder(store, part.getString("memberNo"), part.getString("orderType"), part.getDoubleValue("totalPayAmount"), c.json.getString("body"));
				order.put("batchNum", batch);
				order.put("payType", c.json.getString("payType"));
				for (String key : new String[] {"merchantNo", "merchantName", "transportFee", "customerName", "wyNo"}) {
					order.put(key, part.get(key));
				}
				JSONArray subs = new JSONArray();
				JSONArray shipments = part.getJSONArray("osDTOs");
				for (int j = 0; shipments != null && j < shipments.size(); j++) {
					JSONObject shipment = Store.copy(shipments.getJSONObject(j));
					shipment.put("orderSubNo", order.getString("orderNo") + "-" + (j + 1));
					JSONArray items = new JSONArray();
					JSONArray lines = shipment.getJSONArray("oiDTOs");
					for (int k = 0; lines != null && k < lines.size(); k++) {
						JSONObject item = Store.copy(lines.getJSONObject(k));
						JSONObject goods = store.byId("goods", item.getString("commodityId"));
						if (goods != null) {
							item.put("imgPath", goods.getString("img"));
						}
						items.add(item);
					}
					shipment.remove("oiDTOs");
					shipment.put("orderItemInfoList", items);
					subs.add(shipment);
				}
				order.put("orderSubInfoList", subs);
				bean.add(orderBrief(order));
			}
		} else {
			for (JSONObject order : store.where("orders", "orderNo", c.json.getString("orderNo"))) {
				if (order.getBooleanValue("paid")) {
					return Call.fail("订单已支付");
				}
				batch = order.getString("batchNum");
				bean.add(orderBrief(order));
			}
			if (bean.isEmpty()) {
				return Call.fail("订单不存在");
			}
		}
		JSONObject answer = Call.ok("batchNum", batch);
		answer.put("wxOrderNo", "wx" + batch);
		answer.put("orderBean", bean);
		return answer;
	}

	/** The order's state once its payment has arrived. */
	static void markPaid(JSONObject order) {
		order.put("paid", true);
		order.put("statusPay", "0420");
		order.put("statusTotal", "0120");
	}

	static JSONObject orderBrief(JSONObject order) {
		JSONObject brief = new JSONObject();
		brief.put("orderNo", order.getString("orderNo"));
		brief.put("totalPayAmount", order.get("totalPayAmount"));
		return brief;
	}

	Map<String, String> orderMatch(Call c) {
		Map<String, String> match = new HashMap<String, String>();
		Map<String, String> filters = c.filters();
		// the QueryInfo's own orderType is the sort order: its queryMap's orderType is the order's
		for (String key : new String[] {"memberNo", "statusTotal", "orderType", "orderNo"}) {
			match.put(key, filters.containsKey(key) ? filters.get(key) : c.get(key));
		}
		return match;
	}

	JSONObject cancelOrder(Call c) {
		String orderSubNo = c.get("orderSubNo");
		for (JSONObject order : store.all("orders")) {
			if (orderSubNo != null && (orderSubNo.equals(order.getString("orderNo")) || orderSubNo.startsWith(order.getString("orderNo") + "-"))) {
				synchronized (store) {
					if (!"0130".equals(order.getString("statusTotal"))) {
						return Call.fail("订单当前状态不能取消");
					}
					order.put("statusTotal", "0131");
					order.put("statusPay", "0430");
				}
				return Call.ok();
			}
		}
		return Call.fail("订单不存在");
	}

	/** Moves the member's order from one state to the next (e.g. received → to be rated). */
	JSONObject moveOrder(Call c, String from, String to) {
		JSONObject order = store.first("orders", "orderNo", c.get("orderNo"));
		if (order == null || !Store.same(order.get("memberNo"), c.get("memberNo"))) {
			return Call.fail("订单不存在");
		}
		synchronized (store) {
			if (!from.equals(order.getString("statusTotal")) && !("0170".equals(from) && "0120".equals(order.getString("statusTotal")))) {
				return Call.fail("订单当前状态不能操作");
			}
			order.put("statusTotal", to);
		}
		return Call.ok();
	}

	/** Deletes the member's order once it is cancelled or done. */
	JSONObject deleteOrder(Call c) {
		JSONObject order = store.first("orders", "orderNo", c.get("orderNo"));
		if (order == null || !Store.same(order.get("memberNo"), c.get("memberNo"))) {
			return Call.fail("订单不存在");
		}
		if (!java.util.Arrays.asList("0131", "0180", "0182").contains(order.getString("statusTotal"))) {
			return Call.fail("订单未完成，不能删除");
		}
		store.remove("orders", order.getString("id"));
		return Call.ok();
	}
}
