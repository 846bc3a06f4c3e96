package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One request to the stand-in backend as the app sends it: query and form parameters, a JSON body
 * (an object, a fastjson QueryInfo, or an array), plus the helpers for the app's answer envelope
 * ({"code":"success"|"fail","message":…}) and for paging.
 */
final class Call {

	final String method;
	/** Service host and path, e.g. "sup.service.example/sup-rs/member/login". */
	final String route;
	final Map<String, String> params = new HashMap<String, String>();
	final String body;
	/** The JSON body when it is an object, else an empty object. */
	final JSONObject json;
	/** The JSON body when it is an array, else null. */
	final JSONArray array;

	Call(String method, String route, String query, String body, String contentType) {
		this.method = method;
		this.route = route;
		this.body = body == null ? "" : body;
		parseForm(query);
		JSONObject object = new JSONObject();
		JSONArray list = null;
		String text = this.body.trim();
		if (text.startsWith("{")) {
			object = JSON.parseObject(text);
		} else if (text.startsWith("[")) {
			list = JSON.parseArray(text);
		} else if (!text.isEmpty() && (contentType == null || contentType.contains("form"))) {
			parseForm(text);
		}
		json = object;
		array = list;
	}

	private void parseForm(String text) {
		if (text == null) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			try {
				String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				params.put(key, value);
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** A parameter from the query/form, else from the JSON body, else from its queryMap. */
	String get(String name) {
		String value = params.get(name);
		if (value == null) {
			value = json.getString(name);
		}
		if (value == null) {
			value = filters().get(name);
		}
		return value;
	}

	String get(String name, String fallback) {
		String value = get(name);
		return value == null || value.isEmpty() ? fallback : value;
	}

	/** The QueryInfo conditions (queryMap, or keyMap where a body names it so). */
	Map<String, String> filters() {
		JSONObject map = json.getJSONObject("queryMap");
		if (map == null) {
			map = json.getJSONObject("keyMap");
		}
		Map<String, String> out = new HashMap<String, String>();
		if (map != null) {
			for (String key : map.keySet()) {
				out.put(key, map.getString(key));
			}
		}
		return out;
	}

	// ---- answers ----

	static JSONObject ok() {
		JSONObject answer = new JSONObject();
		answer.put("code", "success");
		answer.put("message", "操作成功");
		return answer;
	}

	static JSONObject ok(String key, Object value) {
		JSONObject answer = ok();
		answer.put(key, value);
		return answer;
	}

	static JSONObject fail(String message) {
		JSONObject answer = new JSONObject();
		answer.put("code", "fail");
		answer.put("message", message);
		return answer;
	}

	/**
	 * One page of rows as {"code":"success","list":[…],"totalCount":n}. Page number (from 1) and
	 * size come from the QueryInfo body or the parameters; size 0 means all. Rows are sorted by
	 * the orderBy field (a time field a record does not hold, e.g. dateUpdated, by its stored time),
	 * orderType "desc" the highest first; equal rows stay in the order they were made, the newest
	 * first for "desc".
	 */
	JSONObject page(List<JSONObject> rows) {
		List<JSONObject> sorted = new ArrayList<JSONObject>(rows);
		boolean desc = "desc".equalsIgnoreCase(get("orderType"));
		if (desc) {
			Collections.reverse(sorted);
		}
		String field = get("orderBy");
		if (field != null) {
			Comparator<JSONObject> order = Comparator.comparing(row -> sortKey(row, field));
			sorted.sort(desc ? order.reversed() : order);
		}
		int number = Math.max(1, toInt(get("pageNumber"), 1));
		int size = toInt(get("pageSize"), 0);
		List<JSONObject> part = sorted;
		if (size > 0) {
			int from = Math.min(sorted.size(), (number - 1) * size);
			part = sorted.subList(from, Math.min(sorted.size(), from + size));
		}
		JSONObject answer = ok("list", new JSONArray(new ArrayList<Object>(part)));
		answer.put("totalCount", rows.size());
		return answer;
	}

	/** The fields that hold a record's time, as the tables store it. */
	static final List<String> TIMES = java.util.Arrays.asList("createTimeStr", "dateCreateStr", "dateCreated", "orderTimeStr", "changeTime");

	/** The row's value of field, else its stored time, else "". */
	static String sortKey(JSONObject row, String field) {
		String value = row.getString(field);
		for (int i = 0; value == null && i < TIMES.size(); i++) {
			value = row.getString(TIMES.get(i));
		}
		return value == null ? "" : value;
	}

	static int toInt(String text, int fallback) {
		try {
			return text == null ? fallback : (int) Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	static double toDouble(String text) {
		try {
			return text == null ? 0 : Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
