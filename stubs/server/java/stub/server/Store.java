package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend's data: named collections of records (JSON objects), seeded from data.json,
 * kept in memory only. Every record has an "id"; new ones get the next free number.
 */
final class Store {

	private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
	private long nextId = 50001;

	Store(String seedJson) {
		JSONObject seed = JSON.parseObject(seedJson);
		for (String name : seed.keySet()) {
			JSONArray rows = seed.getJSONArray(name);
			List<JSONObject> table = table(name);
			for (int i = 0; i < rows.size(); i++) {
				table.add(rows.getJSONObject(i));
			}
		}
	}

	private List<JSONObject> table(String name) {
		List<JSONObject> table = tables.get(name);
		if (table == null) {
			table = new ArrayList<JSONObject>();
			tables.put(name, table);
		}
		return table;
	}

	synchronized String newId() {
		return String.valueOf(nextId++);
	}

	/** A copy of the table, oldest first. */
	synchronized List<JSONObject> all(String name) {
		return new ArrayList<JSONObject>(table(name));
	}

	/** Adds the record (giving it an id and creation times when it has none) and returns it. */
	synchronized JSONObject insert(String name, JSONObject row) {
		if (row.getString("id") == null || row.getString("id").isEmpty()) {
			row.put("id", newId());
		}
		if (!row.containsKey("createTimeStr")) {
			Date now = new Date();
			row.put("createTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
			row.put("createDateStr", new SimpleDateFormat("yyyy-MM-dd").format(now));
			row.put("dateCreateStr", row.getString("createTimeStr"));
		}
		table(name).add(row);
		return row;
	}

	synchronized JSONObject byId(String name, String id) {
		return first(name, "id", id);
	}

	/** The first record whose field equals value (compared as text), or null. */
	synchronized JSONObject first(String name, String field, Object value) {
		for (JSONObject row : table(name)) {
			if (same(row.get(field), value)) {
				return row;
			}
		}
		return null;
	}

	/** The records matching every non-empty entry of match (compared as text). */
	synchronized List<JSONObject> where(String name, Map<String, ?> match) {
		return filter(all(name), match);
	}

	synchronized List<JSONObject> where(String name, String field, Object value) {
		Map<String, Object> match = new HashMap<String, Object>();
		match.put(field, value);
		return filter(all(name), match);
	}

	synchronized boolean remove(String name, String id) {
		Iterator<JSONObject> it = table(name).iterator();
		while (it.hasNext()) {
			if (same(it.next().get("id"), id)) {
				it.remove();
				return true;
			}
		}
		return false;
	}

	/** Fields matched as a part of the text (searches), not as the whole. */
	static final List<String> SEARCHED = java.util.Arrays.asList("title", "name", "productName", "storeName");

	/** Keeps the rows matching every non-empty entry; SEARCHED fields match as parts. */
	static List<JSONObject> filter(List<JSONObject> rows, Map<String, ?> match) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject row : rows) {
			boolean keep = true;
			if (match != null) {
				for (Map.Entry<String, ?> e : match.entrySet()) {
					String want = e.getValue() == null ? "" : String.valueOf(e.getValue());
					if (want.isEmpty()) {
						continue;
					}
					String key = e.getKey();
					if (SEARCHED.contains(key)) {
						String have = row.getString(key);
						keep = have != null && have.contains(want);
					} else {
						keep = same(row.get(key), want);
					}
					if (!keep) {
						break;
					}
				}
			}
			if (keep) {
				out.add(row);
			}
		}
		return out;
	}

	/** A shallow copy of a record, to add answer-only fields to. */
	static JSONObject copy(Object row) {
		return (JSONObject) ((JSONObject) row).clone();
	}

	static boolean same(Object have, Object want) {
		return have != null && want != null && String.valueOf(have).equals(String.valueOf(want));
	}

	/** The urls of the image ids in fileId (a comma list or an array), under the image host. */
	static JSONArray imageUrls(Object fileId) {
		JSONArray urls = new JSONArray();
		if (fileId instanceof List) {
			for (Object id : (List<?>) fileId) {
				urls.add(BackendServer.IMAGE_URL + "/" + id);
			}
		} else if (fileId != null) {
			for (String id : String.valueOf(fileId).split(",")) {
				if (!id.trim().isEmpty()) {
					urls.add(BackendServer.IMAGE_URL + "/" + id.trim());
				}
			}
		}
		return urls;
	}
}
