package stub.server;

import static stub.server.BackendServer.SUP;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cities, communities, buildings/units/rooms and house binding, notices, complaints and repairs,
 * and the activity posts one table holds by "type" (1 topic, 2 rent, 3 service, 4 report,
 * 5 government, 6 flea market, 7 suggestion) with their flowers.
 */
final class PropertyRoutes {

	static final String[] FLAGS = {"cooperation", "propertyConst", "parkingFees", "pass", "complaints", "repair", "opinion"};

	final BackendServer server;
	final Store store;

	PropertyRoutes(BackendServer server) {
		this.server = server;
		this.store = server.store;
		String base = SUP + "/wyXqComplaint/";
		server.route(base + "findByCity", c -> Call.ok("list", new JSONArray(new ArrayList<Object>(store.all("cities")))));
		server.route(base + "findByXq", this::communities);
		server.route(base + "findHouseInfoByXqId", this::houses);
		server.route(base + "saveHouse", c -> addCommunity(c.get("memberId"), c.get("xqNo")));
		server.route(base + "changexq", c -> addCommunity(c.get("memberId"), c.get("xqId")));
		server.route(base + "findByPagerMbHouseBinding", this::bindings);
		server.route(base + "saveMbHouseBinding", this::bind);
		server.route(base + "findByPagerNotice", c -> withImages(c.page(store.where("notices", c.filters()))));
		server.route(base + "getWqXqComplaitType", c -> Call.ok("list", new JSONArray(new ArrayList<Object>(store.where("complaintTypes", "type", c.get("type"))))));
		server.route(base + "saveWyXqComplaint", this::saveComplaint);
		server.route(base + "findByPagerWyXqComplaint", this::complaints);
		server.route(base + "findByPagerActivity", this::activities);
		server.route(base + "saveWyXqActivity", this::saveActivity);
		server.route(base + "delUniversal", this::deleteActivity);
		server.route(base + "saveFlowerRecord", this::saveFlower);
		server.route(base + "getTopicType", c -> Call.ok("list", new JSONArray(new ArrayList<Object>(store.where("topicTypes", "wyId", c.get("wyId"))))));
	}

	/** All communities (comapyanyId "-1"), or a property company's; permissions as booleans. */
	JSONObject communities(Call c) {
		Map<String, String> match = c.filters();
		if ("-1".equals(match.get("comapyanyId"))) {
			match.remove("comapyanyId");
		}
		JSONObject answer = c.page(store.where("communities", match));
		JSONArray views = new JSONArray();
		for (Object row : answer.getJSONArray("list")) {
			JSONObject view = Store.copy(row);
			for (String flag : FLAGS) {
				view.put(flag, "Y".equals(view.getString(flag)));
			}
			views.add(view);
		}
		answer.put("list", views);
		return answer;
	}

	/** Buildings (type 1), a building's units (type 2) or a unit's rooms (type 3) of a community. */
	JSONObject houses(Call c) {
		Map<String, String> match = new HashMap<String, String>();
		match.put("xqId", c.get("xqId"));
		match.put("type", c.get("type"));
		match.put("pId", c.get("parentId"));
		return Call.ok("list", new JSONArray(new ArrayList<Object>(store.where("houses", match))));
	}

	/** The member's record for a community (made by saveHouse or changexq), or null. */
	static JSONObject binding(Store store, String memberId, String communityId) {
		Map<String, String> match = new HashMap<String, String>();
		match.put("memberId", memberId);
		match.put("xqId", communityId);
		List<JSONObject> rows = store.where("bindings", match);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** A binding as the app reads it, the house names looked up, with its community if asked. */
	static JSONObject bindingView(Store store, JSONObject binding, boolean withCommunity) {
		JSONObject view = new JSONObject();
		view.put("id", binding.getString("id"));
		view.put("isBinding", binding.getString("isBinding"));
		view.put("isCheckPass", binding.get("isCheckPass"));
		String[] numbers = {"floorNumber", "unitNumber", "roomNumber"};
		String[] names = {"floorName", "unitName", "roomName"};
		for (int i = 0; i < numbers.length; i++) {
			view.put(numbers[i], binding.getString(numbers[i]));
			JSONObject house = store.byId("houses", binding.getString(numbers[i]));
			if (house != null) {
				view.put(names[i], house.getString("houseName"));
			}
		}
		if (withCommunity) {
			view.put("propCommunityhouse", communityFlags(store.byId("communities", binding.getString("xqId"))));
		}
		return view;
	}

	/** A community with its permissions as "Y"/"N", as the member and binding answers carry it. */
	static JSONObject communityFlags(JSONObject community) {
		JSONObject view = Store.copy(community);
		view.put("imgPath", Store.imageUrls(community.get("fileId")));
		return view;
	}

	/** Adds the community to the member's list (once) and makes it the current one. */
	JSONObject addCommunity(String memberId, String communityId) {
		JSONObject member = store.first("members", "memberId", memberId);
		if (member == null) {
			return Call.fail("用户不存在");
		}
		if (store.byId("communities", communityId) == null) {
			return Call.fail("小区不存在");
		}
		synchronized (store) {
			if (binding(store, memberId, communityId) == null) {
				JSONObject binding = new JSONObject();
				binding.put("memberId", memberId);
				binding.put("xqId", communityId);
				binding.put("isBinding", "N");
				store.insert("bindings", binding);
			}
			member.put("xqId", communityId);
		}
		return Call.ok("member", MemberRoutes.memberView(store, member));
	}

	JSONObject bindings(Call c) {
		JSONArray views = new JSONArray();
		for (JSONObject binding : store.where("bindings", "memberId", c.get("memberId"))) {
			views.add(bindingView(store, binding, true));
		}
		return Call.ok("list", views);
	}

	/** Binds the member to a room of the community, checked by the SMS code sent to userPhone. */
	JSONObject bind(Call c) {
		String memberId = c.get("memberId");
		String communityId = c.get("xqNo");
		if (!server.checkSmsCode(c.get("userPhone"), c.get("smstype"), c.get("code"))) {
			return Call.fail("验证码错误");
		}
		JSONObject room = store.byId("houses", c.get("roomNumber"));
		JSONObject unit = store.byId("houses", c.get("unitNumber"));
		if (room == null || unit == null || !Store.same(room.get("pId"), unit.getString("id"))
				|| !Store.same(unit.get("pId"), c.get("floorNumber")) || !Store.same(room.get("xqId"), communityId)) {
			return Call.fail("房号不存在");
		}
		if (addCommunity(memberId, communityId).getString("code").equals("fail")) {
			return Call.fail("小区或用户不存在");
		}
		synchronized (store) {
			JSONObject binding = binding(store, memberId, communityId);
			for (String key : new String[] {"floorNumber", "unitNumber", "roomNumber", "identity", "userName", "userPhone"}) {
				binding.put(key, c.get(key));
			}
			binding.put("isBinding", "Y");
			binding.put("isCheckPass", 2);
		}
		return Call.ok();
	}

	JSONObject saveComplaint(Call c) {
		if (store.first("members", "memberId", c.get("memberid")) == null) {
			return Call.fail("请先登录");
		}
		JSONObject complaint = new JSONObject(c.json);
		complaint.put("type", Call.toInt(c.get("type"), 1));
		complaint.put("complaintStatus", 1);
		store.insert("complaints", complaint);
		return Call.ok("id", complaint.getString("id"));
	}

	JSONObject complaints(Call c) {
		JSONObject answer = withImages(c.page(store.where("complaints", c.filters())));
		for (Object row : answer.getJSONArray("list")) {
			JSONObject community = store.byId("communities", ((JSONObject) row).getString("xqNo"));
			if (community != null) {
				JSONObject name = new JSONObject();
				name.put("communityName", community.getString("communityName"));
				((JSONObject) row).put("propCommunityhouse", name);
			}
		}
		return answer;
	}

	/** Replaces the page's rows by copies carrying imgPath urls for their fileId. */
	static JSONObject withImages(JSONObject answer) {
		JSONArray views = new JSONArray();
		for (Object row : answer.getJSONArray("list")) {
			JSONObject view = Store.copy(row);
			view.put("imgPath", Store.imageUrls(view.get("fileId")));
			views.add(view);
		}
		answer.put("list", views);
		return answer;
	}

	JSONObject activities(Call c) {
		JSONObject answer = withImages(c.page(store.where("activities", c.filters())));
		for (Object row : answer.getJSONArray("list")) {
			JSONObject view = (JSONObject) row;
			String id = view.getString("id");
			view.put("mbMember", CommonRoutes.memberBrief(store, view.getString("memberid")));
			if (!view.containsKey("cityid")) {
				view.put("cityid", view.getString("cityId"));
			}
			view.put("flowerCount", String.valueOf(store.where("flowers", "activityId", id).size()));
			view.put("commentNumber", String.valueOf(store.where("comments", "complaintId", id).size()));
			JSONObject topicType = "1".equals(view.getString("type")) ? store.byId("topicTypes", view.getString("activityType")) : null;
			if (topicType != null) {
				view.put("activityType", topicType.getString("typeName"));
			}
		}
		return answer;
	}

	JSONObject saveActivity(Call c) {
		if (store.first("members", "memberId", c.get("memberid")) == null) {
			return Call.fail("请先登录");
		}
		JSONObject activity = new JSONObject(c.json);
		if (activity.containsKey("status")) {
			activity.put("status", activity.getString("status"));
		}
		if ("7".equals(activity.getString("type"))) {
			activity.put("opinionStatus", "0");
		}
		store.insert("activities", activity);
		return Call.ok("id", activity.getString("id"));
	}

	JSONObject deleteActivity(Call c) {
		JSONObject activity = store.byId("activities", c.get("id"));
		if (activity == null || !Store.same(activity.get("memberid"), c.get("memberid"))) {
			return Call.fail("信息不存在或无权删除");
		}
		store.remove("activities", activity.getString("id"));
		return Call.ok();
	}

	JSONObject saveFlower(Call c) {
		Map<String, String> match = new HashMap<String, String>();
		match.put("memberid", c.get("memberid"));
		match.put("activityId", c.get("activityId"));
		synchronized (store) {
			if (store.byId("activities", c.get("activityId")) == null) {
				return Call.fail("话题不存在");
			}
			if (!store.where("flowers", match).isEmpty()) {
				return Call.fail("您已经送过花了");
			}
			store.insert("flowers", new JSONObject(c.json));
		}
		return Call.ok();
	}
}
