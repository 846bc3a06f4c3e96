package stub.server;

import static stub.server.BackendServer.MDM;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The member's wallet card (mdm-rs/mycard/…): activation, balance, records, the pay password and
 * its reset, recharge and payment. Pay passwords are kept as the app sends them (its MD5 text).
 * A recharge is a prepay order whose money arrives only when a test marks it paid (setPaid); a
 * wallet payment checks the pay password and the balance but stays unpaid, unless a test has
 * marked the order paid: then it takes the amount from the balance and records it.
 */
final class WalletRoutes {

	final BackendServer server;
	final Store store;

	WalletRoutes(BackendServer server) {
		this.server = server;
		this.store = server.store;
		String card = MDM + "/mycard/";
		server.route(card + "activateMyCard", this::activateCard);
		server.route(card + "queryMycard", this::queryCard);
		server.route(card + "getMyCardList", this::records);
		server.route(card + "checkResetPayPsd", this::checkCardOwner);
		server.route(card + "editPayPassword", this::editPayPassword);
		server.route(card + "resetPayPsd", this::resetPayPassword);
		server.route(card + "onlineRecharge", this::recharge);
		server.route(card + "payment", this::payment);
	}

	JSONObject member(Call c) {
		return store.first("members", "memberId", c.get("memberId"));
	}

	/** The member whose wallet is open, else null. */
	JSONObject cardMember(Call c) {
		JSONObject member = member(c);
		return member != null && member.getBooleanValue("isCardActivate") ? member : null;
	}

	static boolean empty(String text) {
		return text == null || text.trim().isEmpty();
	}

	/** Opens the wallet: the owner's name and ID number, the SMS code sent for it, a pay password. */
	JSONObject activateCard(Call c) {
		JSONObject member = member(c);
		if (member == null) {
			return Call.fail("用户不存在");
		}
		if (empty(c.get("name")) || empty(c.get("cardNo")) || empty(c.get("payPassword"))) {
			return Call.fail("请填写完整的开通信息");
		}
		if (!Store.same(member.get("phone"), c.get("phone")) || !server.checkSmsCode(c.get("phone"), "activateMycard", c.get("code"))) {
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
		JSONObject member = cardMember(c);
		if (member == null) {
			return Call.fail("钱包未开通");
		}
		JSONObject card = new JSONObject();
		card.put("amount", member.getDoubleValue("tradeMenoy"));
		card.put("name", member.getString("cardName"));
		card.put("idNumber", member.getString("cardNo"));
		card.put("isFreeze", member.getBooleanValue("cardFrozen"));
		return Call.ok("mycardBean", card);
	}

	/** The wallet's records, newest first, a page at a time. */
	JSONObject records(Call c) {
		if (cardMember(c) == null) {
			return Call.fail("钱包未开通");
		}
		List<JSONObject> rows = new ArrayList<JSONObject>(store.where("cardRecords", "memberId", c.get("memberId")));
		Collections.sort(rows, (a, b) -> b.getString("dateCreated").compareTo(a.getString("dateCreated")));
		return c.page(rows);
	}

	/** Before a pay-password reset: the owner's name, ID number and the SMS code must match. */
	JSONObject checkCardOwner(Call c) {
		JSONObject member = cardMember(c);
		if (member == null) {
			return Call.fail("钱包未开通");
		}
		if (!Store.same(member.get("cardName"), c.get("name")) || !Store.same(member.get("cardNo"), c.get("cardNo"))) {
			return Call.fail("姓名或身份证号不正确");
		}
		if (!Store.same(member.get("phone"), c.get("phone")) || !server.checkSmsCode(c.get("phone"), "resetPayPsd", c.get("code"))) {
			return Call.fail("验证码错误");
		}
		synchronized (store) {
			member.put("payResetAllowed", true);
		}
		return Call.ok();
	}

	JSONObject editPayPassword(Call c) {
		JSONObject member = cardMember(c);
		if (member == null) {
			return Call.fail("钱包未开通");
		}
		if (empty(c.get("payPassword"))) {
			return Call.fail("新支付密码为空");
		}
		synchronized (store) {
			if (!Store.same(member.get("paymentPassword"), c.get("oldpayPassword"))) {
				return Call.fail("原支付密码错误");
			}
			member.put("paymentPassword", c.get("payPassword"));
		}
		return Call.ok();
	}

	/** Sets a new pay password once checkResetPayPsd has verified the owner (one use). */
	JSONObject resetPayPassword(Call c) {
		JSONObject member = cardMember(c);
		if (member == null) {
			return Call.fail("钱包未开通");
		}
		if (empty(c.get("payPassword"))) {
			return Call.fail("新支付密码为空");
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
		if (cardMember(c) == null) {
			return Call.fail("钱包未开通");
		}
		int fen = Call.toInt(c.get("total_fee"), 0);
		if (fen <= 0) {
			return Call.fail("充值金额不正确");
		}
		if (fen > 500000) {
			return Call.fail("单次充值金额不能超过5000元");
		}
		JSONObject order = LifeRoutes.newOrder(store, c.get("memberId"), "recharge", fen / 100.0, c.get("body"));
		return Call.ok("id", order.getString("id"));
	}

	/**
	 * A wallet payment for the orders named by payOrderNo (an order number or id, a batch or its
	 * "wx" prepay number). The pay password and the balance are checked; the payment then stays
	 * unpaid, and is answered paid only where a test's own setPaid has marked the orders paid: the
	 * amount then leaves the balance, as a "payment" record.
	 */
	JSONObject payment(Call c) {
		JSONObject member = cardMember(c);
		if (member == null) {
			return Call.fail("钱包未开通");
		}
		String payOrderNo = c.get("payOrderNo");
		List<JSONObject> orders = new ArrayList<JSONObject>();
		for (JSONObject order : store.all("orders")) {
			String batch = order.getString("batchNum");
			if (payOrderNo != null && (payOrderNo.equals(order.getString("orderNo")) || payOrderNo.equals(order.getString("id"))
					|| batch != null && (payOrderNo.equals(batch) || payOrderNo.equals("wx" + batch)))) {
				orders.add(order);
			}
		}
		if (orders.isEmpty()) {
			return Call.fail("订单不存在");
		}
		if (member.getBooleanValue("cardFrozen")) {
			return Call.fail("钱包已冻结");
		}
		if (!Store.same(member.get("paymentPassword"), c.get("payPassWord"))) {
			return Call.fail("支付密码错误");
		}
		double amount = Call.toDouble(c.get("amount"));
		if (amount <= 0 || member.getDoubleValue("tradeMenoy") < amount) {
			return Call.fail("余额不足");
		}
		for (JSONObject order : orders) {
			if (!order.getBooleanValue("paid")) {
				return Call.fail("支付未完成,订单未支付");
			}
		}
		synchronized (store) {
			member.put("tradeMenoy", member.getDoubleValue("tradeMenoy") - amount);
			cardRecord(store, member.getString("memberId"), amount, "payment");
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
