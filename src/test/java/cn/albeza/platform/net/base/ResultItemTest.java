/*
 * Checks that ResultItem reads a parsed JSON tree. A number given as the text "12.5" reads as 12.5
 * with getDouble and 12 with getInt. An array of objects comes back as ResultItems and an array of
 * strings as Strings. A key whose value is null still counts as contained.
 */
package cn.albeza.platform.net.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

public class ResultItemTest {

	@Test
	public void readsNestedObjectsListsAndNumbersGivenAsText() throws Exception {
		ResultItem item = new ResultItem(new JSONObject(
				"{\"data\":{\"total\":\"12.5\",\"list\":[{\"id\":7,\"img\":[\"a.png\"]}],\"memo\":null}}"));
		ResultItem data = item.get("data");
		assertEquals(12.5, data.getDouble("total"), 0);
		// The int read of 12.5 drops the fraction and gives 12.
		assertEquals(12, data.getInt("total"));
		List<ResultItem> list = data.getItems("list");
		// The numeric id 7 reads as the string "7".
		assertEquals("7", list.get(0).getString("id"));
		List<String> images = list.get(0).get("img");
		assertEquals("a.png", images.get(0));
		// "memo" is present with a JSON null, and both contianKey and isValueNEmpty return true
		// for it.
		assertTrue(data.contianKey("memo") && data.isValueNEmpty("memo"));
	}
}
