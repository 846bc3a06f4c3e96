package stub.server;

import static stub.server.BackendServer.SUP;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adverts, comments (on topics, rent and flea-market posts, complaints) and file uploads.
 */
final class CommonRoutes {

	final Store store;

	CommonRoutes(BackendServer server) {
		this.store = server.store;
		server.route(SUP + "/propAdvert/getPropAdvertId", c -> Call.ok("list", new JSONArray(new ArrayList<Object>(adverts(c)))));
		server.route(SUP + "/propAdvert/getPropAdvertPager", c -> c.page(adverts(c)));
		server.route(SUP + "/wyXqComplaint/findByPagerComment", this::comments);
		server.route(SUP + "/wyXqComplaint/saveMbWxComment", this::saveComment);
		server.route(SUP + "/wyXqComplaint/delComment", c -> store.remove("comments", c.get("id")) ? Call.ok() : Call.fail("评论不存在"));
		server.route(SUP + "/upload/AppUploads", this::upload);
	}

	/**
	 * The adverts placed at the code's position, of the company (or of every company), for the
	 * community (or for every community).
	 */
	List<JSONObject> adverts(Call c) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject advert : store.where("adverts", "code", c.get("code"))) {
			String community = advert.getString("communityhouseId");
			String company = advert.getString("companyId");
			if ((community == null || community.equals(c.get("communityhouseId")))
					&& (company == null || company.equals(c.get("companyId")))) {
				out.add(advert);
			}
		}
		return out;
	}

	/**
	 * Comments matching the queryMap. With a complaintId the list is that post's comments, whoever
	 * wrote them (memberId/memberid then name the asker, e.g. "0"); without one, memberId picks the
	 * comments on the member's own rent and flea-market posts (租售消息, 跳蚤消息), whoever wrote
	 * them, and the member's own comments of other types.
	 */
	JSONObject comments(Call c) {
		Map<String, String> filters = c.filters();
		String poster = null;
		if (filters.get("complaintId") != null && !filters.get("complaintId").isEmpty()) {
			filters.remove("memberId");
			filters.remove("memberid");
		} else if (java.util.Arrays.asList("HOUSESALE", "FLEAMARKET").contains(filters.get("complaintType"))) {
			poster = filters.remove("memberId");
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject comment : store.where("comments", filters)) {
			JSONObject post = store.byId("activities", comment.getString("complaintId"));
			if (poster == null || post != null && Store.same(post.get("memberid"), poster)) {
				rows.add(comment);
			}
		}
		JSONObject answer = c.page(rows);
		JSONArray views = new JSONArray();
		for (Object row : answer.getJSONArray("list")) {
			JSONObject view = Store.copy(row);
			view.put("mbMember", memberBrief(store, view.getString("memberId")));
			view.put("imgPath", Store.imageUrls(view.get("fileId")));
			views.add(view);
		}
		answer.put("list", views);
		return answer;
	}

	/** {nickname, photourl} of a member, as lists show the poster. */
	static JSONObject memberBrief(Store store, String memberId) {
		JSONObject member = store.first("members", "memberId", memberId);
		JSONObject brief = new JSONObject();
		brief.put("nickname", member == null ? "匿名用户" : member.getString("nickName"));
		brief.put("nickName", brief.getString("nickname"));
		brief.put("photourl", member == null ? null : member.getString("headerURL"));
		return brief;
	}

	JSONObject saveComment(Call c) {
		if (store.first("members", "memberId", c.get("memberId")) == null) {
			return Call.fail("请先登录");
		}
		if (c.get("content") == null || c.get("content").trim().isEmpty()) {
			return Call.fail("评论内容不能为空");
		}
		JSONObject comment = new JSONObject(c.json);
		comment.put("status", "0"); // shown (the app's MarketStatusType.NORMAL)
		store.insert("comments", comment);
		return Call.ok("id", comment.getString("id"));
	}

	JSONObject upload(Call c) {
		String data = c.get("data");
		if (data == null || data.isEmpty()) {
			return Call.fail("文件为空");
		}
		JSONObject file = new JSONObject();
		file.put("fileName", c.get("fileName"));
		file.put("entityType", c.get("entityType"));
		file.put("data", data);
		store.insert("files", file);
		return Call.ok("id", file.getString("id"));
	}
}
