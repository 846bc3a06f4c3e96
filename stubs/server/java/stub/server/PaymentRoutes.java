package stub.server;

import static stub.server.BackendServer.SUP;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Bills and their payments: property bills per house, parking by plate, water/electric/gas
 * accounts with their collecting units, traffic tickets per car, phone top-ups and the phone
 * number lookup (the outside juhe.cn host, reached through the proxy setting). Each pay call
 * makes one unpaid order ("orders", orderType "payment") whose lines are the bills it covers;
 * the order number is the prepay id the app pays with. Only a paid order (a test's setPaid, or
 * the wallet payment) settles its bills. Records (findCount) list the member's payment orders.
 */
final class PaymentRoutes {

	/** Record key of each sdmType: S water, D electric, M gas. */
	static final Map<String, String> SDM_KEYS = new LinkedHashMap<String, String>();

	static {
		SDM_KEYS.put("6011", "S");
		SDM_KEYS.put("6012", "D");
		SDM_KEYS.put("6013", "M");
	}

	final Store store;

	PaymentRoutes(BackendServer server) {
		this.store = server.store;
		server.route(SUP + "/bizincr1/listWT", this::propertyBills);
		server.route(SUP + "/bizincr1/saveWT", this::payPropertyBills);
		server.route(SUP + "/bizincr1/listWTCar", this::parkBill);
		server.route(SUP + "/bizincr1/saveCar", this::payParking);
		server.route(SUP + "/bizincr1/listSdmUnit", c -> Call.ok("list", new JSONArray(new ArrayList<Object>(sdmUnits(c)))));
		server.route(SUP + "/bizincr1/listSdmQuery", this::sdmBill);
		server.route(SUP + "/bizincr1/saveSdm", this::paySdm);
		server.route(SUP + "/bizincr1/findCount", this::records);
		server.route(SUP + "/input/jtfkInput", this::trafficRule);
		server.route(SUP + "/bizincr/listjtfkFromThird", this::tickets);
		server.route(SUP + "/bizincr/save", this::payTickets);
		server.route(SUP + "/bizincr/saveMobileChar", this::payPhone);
		server.route("apis.juhe.cn/mobile/get", this::phoneLocation);
	}

	/** An amount sent in fen for WeChat and HeBao payments, in yuan for the wallet, as yuan. */
	static double yuan(Object amount, String payType) {
		double value = Call.toDouble(amount == null ? null : String.valueOf(amount));
		return "wxPay".equalsIgnoreCase(payType) || "hbPay".equalsIgnoreCase(payType) ? value / 100 : value;
	}

	/** Whether a paid payment order holds a line whose field equals value. */
	boolean settled(String field, String value) {
		for (JSONObject order : store.where("orders", "orderType", "payment")) {
			if (!order.getBooleanValue("paid")) {
				continue;
			}
			for (Object line : order.getJSONArray("lines")) {
				if (Store.same(((JSONObject) line).get(field), value)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Makes the unpaid payment order of the member with these lines; answers its prepay id. */
	JSONObject order(String memberId, String kind, String body, List<JSONObject> lines, String payType) {
		if (store.first("members", "memberId", memberId) == null) {
			return Call.fail("请先登录");
		}
		if (lines.isEmpty()) {
			return Call.fail("没有要缴的费用");
		}
		double total = 0;
		for (JSONObject line : lines) {
			total += line.getDoubleValue("saleAmount");
		}
		if (total <= 0) {
			return Call.fail("支付金额不正确");
		}
		JSONObject order = LifeRoutes.newOrder(store, memberId, "payment", Math.round(total * 100) / 100.0, body);
		order.put("kind", kind);
		order.put("payType", payType);
		order.put("lines", new JSONArray(new ArrayList<Object>(lines)));
		return Call.ok("thirdBizIncrOrderId", order.getString("orderNo"));
	}

	// ---- property fee ----

	JSONObject propertyBills(Call c) {
		JSONArray bills = new JSONArray();
		for (JSONObject bill : store.where("propertyBills", houseMatch(c.get("xqNo"), c.get("buildNo"), c.get("unitNo"), c.get("houseNo")))) {
			if (!settled("infoId", bill.getString("id"))) {
				bills.add(bill);
			}
		}
		return Call.ok("wt", bills);
	}

	static Map<String, String> houseMatch(String xqNo, String buildNo, String unitNo, String houseNo) {
		Map<String, String> match = new LinkedHashMap<String, String>();
		String[] keys = {"xqNo", "buildNo", "unitNo", "houseNo"};
		String[] values = {xqNo, buildNo, unitNo, houseNo};
		for (int i = 0; i < keys.length; i++) {
			match.put(keys[i], values[i] == null || values[i].isEmpty() ? "-" : values[i]);
		}
		return match;
	}

	JSONObject payPropertyBills(Call c) {
		if (c.array == null) {
			return Call.fail("参数错误");
		}
		List<JSONObject> lines = new ArrayList<JSONObject>();
		String memberId = null;
		String payType = null;
		for (int i = 0; i < c.array.size(); i++) {
			JSONObject row = c.array.getJSONObject(i);
			JSONObject bill = store.byId("propertyBills", row.getString("infoId"));
			if (bill == null || !Store.same(bill.get("houseNo"), row.getString("houseNo")) || settled("infoId", bill.getString("id"))) {
				return Call.fail("账单不存在或已缴清");
			}
			memberId = row.getString("memberInfoPid");
			payType = row.getString("payType");
			JSONObject line = new JSONObject();
			line.put("infoId", bill.getString("id"));
			line.put("saleAmount", yuan(row.get("total_fee"), payType));
			line.put("chargeUnit", bill.getString("chargeUnit"));
			line.put("consumeCycle", bill.getString("consumeCycle"));
			line.put("address", bill.getString("address"));
			line.put("name", bill.getString("ownerName"));
			lines.add(line);
		}
		return order(memberId, "W", "物业费", lines, payType);
	}

	// ---- parking ----

	JSONObject parkBill(Call c) {
		Map<String, String> match = new LinkedHashMap<String, String>();
		match.put("xqNo", c.get("xqNo", "-"));
		match.put("licenseNumber", c.get("licenseNumber", "-"));
		List<JSONObject> cars = store.where("parkCars", match);
		if (cars.isEmpty()) {
			return Call.fail("未查询到该车辆的停车信息");
		}
		return Call.ok("map", cars.get(0));
	}

	JSONObject payParking(Call c) {
		JSONObject car = store.byId("parkCars", c.get("infoNo"));
		if (car == null || !Store.same(car.get("licenseNumber"), c.get("licenseNumber"))) {
			return Call.fail("未查询到该车辆的停车信息");
		}
		int months = Call.toInt(c.get("mouths"), 0);
		double amount = yuan(c.get("total_fee"), c.get("payType"));
		if (months <= 0 || Math.abs(amount - months * car.getDoubleValue("monthlyFee")) > 0.001) {
			return Call.fail("缴费金额不正确");
		}
		JSONObject line = new JSONObject();
		line.put("infoId", car.getString("id"));
		line.put("saleAmount", amount);
		line.put("licenseNumber", car.getString("licenseNumber"));
		line.put("parkingType", car.getString("parkingType"));
		line.put("payMonths", String.valueOf(months));
		line.put("chargeUnit", car.getString("chargeUnit"));
		line.put("address", car.getString("address"));
		line.put("name", car.getString("ownerName"));
		return order(c.get("memberInfoPid"), "T", "停车费", Collections.singletonList(line), c.get("payType"));
	}

	// ---- water, electric, gas ----

	List<JSONObject> sdmUnits(Call c) {
		Map<String, String> match = new LinkedHashMap<String, String>();
		match.put("sdmType", c.get("sdmType", "-"));
		match.put("areaCity", c.get("areaCity", "-"));
		return store.where("sdmUnits", match);
	}

	JSONObject sdmAccount(String sdmType, String unitId, String userNumber) {
		Map<String, String> match = new LinkedHashMap<String, String>();
		String[] keys = {"sdmType", "sdmCompanyId", "consNo"};
		String[] values = {sdmType, unitId, userNumber};
		for (int i = 0; i < keys.length; i++) {
			match.put(keys[i], values[i] == null || values[i].isEmpty() ? "-" : values[i]);
		}
		List<JSONObject> accounts = store.where("sdmAccounts", match);
		return accounts.isEmpty() ? null : accounts.get(0);
	}

	/** What the account still owes: its bill less the paid payments made for it. */
	double owed(JSONObject account) {
		double owed = account.getDoubleValue("sdmMoney");
		for (JSONObject order : store.where("orders", "kind", SDM_KEYS.get(account.getString("sdmType")))) {
			JSONObject line = order.getJSONArray("lines").getJSONObject(0);
			if (order.getBooleanValue("paid") && Store.same(line.get("accountId"), account.getString("id"))) {
				owed -= line.getDoubleValue("saleAmount");
			}
		}
		return Math.max(0, Math.round(owed * 100) / 100.0);
	}

	JSONObject sdmBill(Call c) {
		JSONObject account = sdmAccount(c.get("sdmType"), c.get("sdmCompanyId"), c.get("consNo"));
		if (account == null || !Store.same(account.get("areaCity"), c.get("areaCity"))) {
			return Call.fail("未查询到该户号的账单，请核对用户编号");
		}
		JSONObject bean = Store.copy(account);
		bean.put("sdmMoney", owed(account));
		if (!"1".equals(account.getString("prepaIdFlag")) && bean.getDoubleValue("sdmMoney") <= 0) {
			return Call.fail("该户号暂无欠费");
		}
		return Call.ok("bean", bean);
	}

	JSONObject paySdm(Call c) {
		JSONObject account = sdmAccount(c.get("sdmType"), c.get("thirdIncrementCompany"), c.get("userNumber"));
		if (account == null) {
			return Call.fail("未查询到该户号的账单，请核对用户编号");
		}
		JSONObject line = new JSONObject();
		line.put("accountId", account.getString("id"));
		line.put("saleAmount", yuan(c.get("total_fee"), c.get("payType")));
		line.put("userNumber", account.getString("consNo"));
		line.put("chargeUnit", c.get("chargeUnit"));
		line.put("consumeCycle", account.getString("consumeCycle"));
		line.put("userAddress", account.getString("address"));
		line.put("customerName", account.getString("sdmName"));
		line.put("preapidFlag", account.getString("prepaIdFlag"));
		if (!"1".equals(account.getString("prepaIdFlag")) && Math.abs(line.getDoubleValue("saleAmount") - owed(account)) > 0.001) {
			return Call.fail("缴费金额与账单不符");
		}
		return order(c.get("memberInfoPid"), SDM_KEYS.get(account.getString("sdmType")), "生活缴费", Collections.singletonList(line), c.get("payType"));
	}

	// ---- traffic fines ----

	JSONObject trafficRule(Call c) {
		Map<String, String> match = new LinkedHashMap<String, String>();
		match.put("province", c.get("province", "-"));
		match.put("city", c.get("city", "-"));
		List<JSONObject> rules = store.where("trafficRules", match);
		if (rules.isEmpty()) {
			return Call.fail("暂不支持该地区的违章查询");
		}
		return Call.ok("carCodeLen", rules.get(0).getString("carCodeLen")).fluentPut("carEngineLen", rules.get(0).getString("carEngineLen"));
	}

	/** The car's unpaid tickets, when its identifier and engine number end as given. */
	JSONObject tickets(Call c) {
		JSONObject car = store.first("cars", "carnumber", c.get("carnumber"));
		JSONArray list = new JSONArray();
		if (car != null && car.getString("carcode").endsWith(c.get("carcode", "")) && car.getString("cardrivenumber").endsWith(c.get("cardrivenumber", ""))) {
			for (JSONObject ticket : store.where("tickets", "carnumber", car.getString("carnumber"))) {
				if (!settled("archive", ticket.getString("Archive"))) {
					list.add(ticket);
				}
			}
		}
		return Call.ok("list", list);
	}

	JSONObject payTickets(Call c) {
		if (c.array == null) {
			return Call.fail("参数错误");
		}
		List<JSONObject> lines = new ArrayList<JSONObject>();
		String memberId = null;
		String payType = null;
		for (int i = 0; i < c.array.size(); i++) {
			JSONObject row = c.array.getJSONObject(i);
			JSONObject ticket = store.first("tickets", "Archive", row.getString("archive"));
			if (ticket == null || !Store.same(ticket.get("carnumber"), row.getString("carnumber")) || settled("archive", ticket.getString("Archive"))) {
				return Call.fail("罚单不存在或已缴");
			}
			memberId = row.getString("memberInfoPid");
			payType = row.getString("payType");
			JSONObject line = new JSONObject();
			line.put("archive", ticket.getString("Archive"));
			line.put("saleAmount", ticket.getDoubleValue("count") + ticket.getDoubleValue("Poundage"));
			line.put("count", yuan(row.get("count"), payType));
			line.put("carnumber", ticket.getString("carnumber"));
			lines.add(line);
		}
		return order(memberId, "J", "交通罚款", lines, payType);
	}

	// ---- phone ----

	JSONObject payPhone(Call c) {
		String number = c.get("usernumber", "");
		if (!number.matches("1\\d{10}")) {
			return Call.fail("手机号码不正确");
		}
		JSONObject line = new JSONObject();
		line.put("usernumber", number);
		line.put("saleAmount", yuan(c.get("total_fee"), c.get("payType")));
		line.put("payAmount", String.valueOf(line.getDoubleValue("saleAmount")));
		return order(c.get("memberInfoPid"), "H", "话费充值", Collections.singletonList(line), c.get("payType"));
	}

	/** The carrier and area of a number, by its first seven digits (the number segment). */
	JSONObject phoneLocation(Call c) {
		String phone = c.get("phone", "");
		JSONObject answer = new JSONObject();
		JSONObject segment = phone.length() < 7 ? null : store.first("phoneSegments", "prefix", phone.substring(0, 7));
		if (segment == null) {
			answer.put("error_code", "201102");
			answer.put("message", "错误的手机号码");
			return answer;
		}
		answer.put("error_code", "0");
		answer.put("message", "Return Successd!");
		answer.put("result", segment);
		return answer;
	}

	// ---- records ----

	/** The member's payment orders as records, one listObj entry per month, newest first. */
	JSONObject records(Call c) {
		List<JSONObject> orders = store.where("orders", "memberNo", c.get("memberId", "-"));
		Collections.reverse(orders);
		Map<String, JSONObject> months = new LinkedHashMap<String, JSONObject>();
		for (JSONObject order : orders) {
			if (!"payment".equals(order.getString("orderType"))) {
				continue;
			}
			String time = order.getString("orderTimeStr");
			JSONObject month = months.get(time.substring(0, 7));
			if (month == null) {
				month = new JSONObject();
				months.put(time.substring(0, 7), month);
			}
			String kind = order.getString("kind");
			JSONArray rows = month.getJSONArray(kind);
			if (rows == null) {
				rows = new JSONArray();
				month.put(kind, rows);
			}
			String status = order.getBooleanValue("paid") ? "6002" : "6001";
			for (Object item : order.getJSONArray("lines")) {
				JSONObject row = Store.copy(item);
				row.put("orderId", order.getString("orderNo"));
				row.put("dateCreated", time);
				row.put("createTime", time);
				row.put("status", status);
				row.put("sdmStatus", status);
				row.put("STATUS", status);
				rows.add(row);
			}
		}
		return Call.ok("listObj", new JSONArray(new ArrayList<Object>(months.values())));
	}
}
