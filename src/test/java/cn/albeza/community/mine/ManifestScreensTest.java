/*
 * Opens screens directly by explicit intent, not through the app's navigation, and checks what
 * each one shows, starts or sends to the test server. The complaint and repair lists each open
 * their detail screen from a row, and the complaint row's close button opens CommentActivity. The
 * store-evaluation test builds an order in memory and passes it in. It rates one of the order's
 * goods and then the store, and matches each submission against the last record the server stored.
 * Every test logs in before its first screen, because opening a screen directly skips the login
 * that openFromMine would do.
 */
package cn.albeza.community.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.api.life.data.model.MerchantInfo;
import cn.albeza.community.logic.api.life.data.model.OrderInfo;
import cn.albeza.community.ui.mine.ComplainActivity;
import cn.albeza.community.ui.mine.ComplainDetailActivity;
import cn.albeza.community.ui.mine.GoodsEvaInfoActivity;
import cn.albeza.community.ui.mine.MaintenanceActivity;
import cn.albeza.community.ui.mine.MaintenanceDetailActivity;
import cn.albeza.community.ui.mine.MyFleaMarketDetailActivity;
import cn.albeza.community.ui.mine.OrderPayActivity;
import cn.albeza.community.ui.mine.StoreEvaInfoActivity;
import cn.albeza.community.ui.mine.WuLDetailActivity;
import cn.albeza.community.ui.property.CommentActivity;

/** Screens nothing in the app starts, opened from their manifest entries. */
public class ManifestScreensTest extends MineTestBase {

	/**
	 * Builds an explicit intent bound to the Robolectric application, so a test can add extras
	 * before starting the screen with it.
	 */
	static Intent entry(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	@Test
	public void complaintsAndRepairsLists() {
		login();
		ComplainActivity complaints = start(ComplainActivity.class);
		ListView list = (ListView) complaints.findViewById(R.id.listview);
		// count is -1 until the adapter is set, so this waits for the one seeded complaint, not
		// just for the adapter.
		waitUntil(() -> count(list) == 1);
		tapRow(list, 0);
		follow(complaints, ComplainDetailActivity.class);
		// row builds a fresh view from the adapter, and its close button still calls back into the
		// complaint screen, which starts the comment screen for that complaint.
		row(list, 0).findViewById(R.id.txt_close).performClick();
		follow(complaints, CommentActivity.class);

		// The repair list is started in the same test and session, with no second login.
		MaintenanceActivity repairs = start(MaintenanceActivity.class);
		ListView repairList = (ListView) repairs.findViewById(R.id.base_list_lv);
		waitUntil(() -> count(repairList) == 1);
		tapRow(repairList, 0);
		follow(repairs, MaintenanceDetailActivity.class);
	}

	/** Rates a store as its three bars show, then one of its goods through GoodsEvaInfoActivity's goods path. */
	@Test
	public void storeAndGoodsEvaluation() {
		login();
		OrderInfo order = new OrderInfo();
		MerchantInfo merchant = new MerchantInfo();
		merchant.setId("70001");
		merchant.setName("邻家便利店");
		order.setMerchantInfo(merchant);
		order.setOrderNo("SO88003");
		order.setPayOrderNo("SO88003");
		GoodsInfo goods = new GoodsInfo();
		goods.setId("80003");
		goods.setName("三只松鼠每日坚果 750g");
		List<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();
		goodsList.add(goods);
		order.setGoodsList(goodsList);
		// The order travels under the extra key the store screen reads, and its merchant name is
		// expected to fill the header.
		StoreEvaInfoActivity store = start(StoreEvaInfoActivity.class, entry(StoreEvaInfoActivity.class).putExtra("extra_order_list_data", order));
		assertEquals("邻家便利店", ((TextView) store.findViewById(R.id.merchantNameText)).getText().toString());

		ListView list = (ListView) store.findViewById(R.id.store_eva_goods_list);
		// The goods list holds the single GoodsInfo built above, so row 0 is the goods item with
		// id 80003.
		row(list, 0).findViewById(R.id.goods_button).performClick();
		GoodsEvaInfoActivity eva = follow(store, GoodsEvaInfoActivity.class);
		((RatingBar) eva.findViewById(R.id.ratingBar)).setRating(5);
		// A rating alone is refused, and the screen stays open until content is typed.
		click(eva, R.id.submit_btn);
		assertEquals("评价内容为空", lastToast());
		type(eva, R.id.content_edt, "好吃不贵");
		click(eva, R.id.submit_btn);
		// Server records are read only after the goods screen finishes, which happens once the
		// submit succeeds.
		waitUntil(eva::isFinishing);
		List<JSONObject> goodsComments = server.records("goodsComments");
		// The last record is taken so that comments seeded earlier on the server do not matter.
		JSONObject goodsComment = goodsComments.get(goodsComments.size() - 1);
		assertEquals("80003", goodsComment.getString("productId"));
		assertEquals("好吃不贵", goodsComment.getString("content"));

		((RatingBar) store.findViewById(R.id.productRatingBar)).setRating(4);
		((RatingBar) store.findViewById(R.id.serviceRatingBar)).setRating(3);
		((RatingBar) store.findViewById(R.id.speedRatingBar)).setRating(2);
		click(store, R.id.btn_right);
		waitUntil(store::isFinishing);
		assertEquals("发表成功", lastToast());
		List<JSONObject> storeComments = server.records("storeComments");
		JSONObject storeComment = storeComments.get(storeComments.size() - 1);
		assertEquals("70001", storeComment.getString("storeId"));
		assertEquals("2601", storeComment.getString("storeType"));
		// The bars are set to 4, 3 and 2, so the expected string confirms product maps to
		// conformityDegree, service to serviceAttitude and speed to deliverySpeed.
		assertEquals("4/3/2", storeComment.getString("conformityDegree") + "/" + storeComment.getString("serviceAttitude") + "/" + storeComment.getString("deliverySpeed"));
	}

	@Test
	public void deprecatedPlaceholderScreens() {
		login();
		// These screens are checked only for the title each one sets on start.
		assertEquals("我的物品", ((TextView) start(MyFleaMarketDetailActivity.class).findViewById(R.id.title)).getText().toString());
		assertEquals("物流详情", ((TextView) start(WuLDetailActivity.class).findViewById(R.id.title)).getText().toString());
		assertEquals("移公社收银台", ((TextView) start(OrderPayActivity.class).findViewById(R.id.title_bar_title_tv)).getText().toString());
	}
}
