package cn.albeza.platform.net.base;

import cn.albeza.platform.util.CollectionUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * One parsed JSON object: nested objects are ResultItems, arrays are Lists, JSON null is null.
 */
public class ResultItem extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	public ResultItem() {
	}

	public ResultItem(JSONObject json) throws JSONException {
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			put(key, toValue(json.get(key)));
		}
	}

	static Object toValue(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			return new ResultItem((JSONObject) value);
		} else if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			List<Object> list = new ArrayList<Object>(array.length());
			for (int i = 0; i < array.length(); i++) {
				list.add(toValue(array.get(i)));
			}
			return list;
		}
		return value == JSONObject.NULL ? null : value;
	}

	/** The value under key, typed as the caller's variable (a ResultItem, a List...). */
	@SuppressWarnings("unchecked")
	public <T> T get(String key) {
		return (T) super.get(key);
	}

	public String getString(String key) {
		Object value = get(key);
		return value == null ? null : String.valueOf(value);
	}

	public boolean isValueNEmpty(String key) {
		return CollectionUtils.isEmpty(get(key));
	}

	public boolean contianKey(String key) {
		return containsKey(key);
	}

	public int getInt(String key) {
		Object value = get(key);
		return value instanceof Number ? ((Number) value).intValue() : (int) getDouble(key);
	}

	/** As getInt, with defaultValue for a missing or null value. */
	public int getInt(String key, int defaultValue) {
		return get(key) == null ? defaultValue : getInt(key);
	}

	public long getLong(String key) {
		Object value = get(key);
		return value instanceof Number ? ((Number) value).longValue() : (long) getDouble(key);
	}

	public float getFloat(String key) {
		return (float) getDouble(key);
	}

	/** Numbers and numeric strings convert; anything else gives 0. */
	public double getDouble(String key) {
		Object value = get(key);
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		try {
			return value == null ? 0 : Double.parseDouble(value.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** true for a boolean true, "true" or a non-zero number. */
	public boolean getBoolean(String key) {
		Object value = get(key);
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		return "true".equalsIgnoreCase(getString(key)) || getDouble(key) != 0;
	}

	/** The list under key; a single object gives a list of one. */
	@SuppressWarnings("unchecked")
	public List<ResultItem> getItems(String key) {
		Object value = get(key);
		if (value instanceof ResultItem) {
			return Collections.singletonList((ResultItem) value);
		}
		return value instanceof List ? (List<ResultItem>) value : null;
	}
}
