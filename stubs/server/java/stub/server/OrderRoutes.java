package stub.server;

import static stub.server.BackendServer.PDM;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Flash sales ("bundles": goods of a bundle group sold at their own price until the group's end
 * date), found by goods name a page at a time.
 */
final class OrderRoutes {

	final Store store;

	OrderRoutes(BackendServer server) {
		this.store = server.store;
		server.route(PDM + "/bundle/findBuyingListPager", this::buyingSpree);
	}

	/** The group's sale goods whose name holds the keyword: one entry with the end date and a page of goods. */
	JSONObject buyingSpree(Call c) {
		JSONObject group = store.byId("bundleGroups", c.get("bundleGroupId"));
		if (group == null) {
			return Call.ok("list", new JSONArray());
		}
		Map<String, String> match = new HashMap<String, String>();
		match.put("name", c.get("name"));
		JSONArray goods = new JSONArray();
		for (JSONObject bundle : store.where("bundles", "bundleGroupId", group.getString("id"))) {
			JSONObject thing = store.byId("goods", bundle.getString("productId"));
			if (thing != null && !Store.filter(java.util.Collections.singletonList(thing), match).isEmpty()) {
				JSONObject view = LifeRoutes.view(store, "goods", thing);
				view.put("price", bundle.get("price"));
				goods.add(view);
			}
		}
		List<JSONObject> page = LifeRoutes.castList(c.page(LifeRoutes.castList(goods)).getJSONArray("list"));
		JSONObject entry = new JSONObject();
		entry.put("endDate", group.getString("endDate"));
		entry.put("list", LifeRoutes.list(page));
		JSONArray list = new JSONArray();
		if (!page.isEmpty()) {
			list.add(entry);
		}
		return Call.ok("list", list);
	}
}
