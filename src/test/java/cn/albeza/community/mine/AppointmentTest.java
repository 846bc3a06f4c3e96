/*
 * Works through the member's appointment list: cancelling an appointment from its detail screen,
 * and from a list row, opening the service's store and rating the service with a photo. Each step
 * checks the screen, the toast and the server's stored records.
 */
package cn.albeza.community.mine;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import cn.albeza.community.R;
import cn.albeza.community.ui.life.HouseKeepingDetailActivity;
import cn.albeza.community.ui.mine.AppointmentActivity;
import cn.albeza.community.ui.mine.AppointmentDetailActivity;
import cn.albeza.community.ui.mine.GoodsEvaInfoActivity;

public class AppointmentTest extends MineTestBase {

	@Test
	public void listThenCancelInDetail() {
		AppointmentActivity list = openFromMine(R.id.frag_mine_accelerate, AppointmentActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.xlv_list);
		waitUntil(() -> count(rows) == 1);
		assertEquals("等待处理", ((TextView) row(rows, 0).findViewById(R.id.status)).getText().toString());
		tapRow(rows, 0);
		AppointmentDetailActivity detail = follow(list, AppointmentDetailActivity.class);
		assertEquals("YY86001", ((TextView) detail.findViewById(R.id.tv_order_no)).getText().toString());
		// Cancelling finishes the detail screen and sets the first stored appointment to
		// Order_Cancel. The list row, rebuilt from its adapter, then shows the cancelled status.
		click(detail, R.id.btn_cancel_appointment);
		waitUntil(detail::isFinishing);
		assertEquals("取消预约成功", lastToast());
		assertEquals("Order_Cancel", server.records("appointments").get(0).getString("status"));
		waitUntil(() -> "已取消".equals(((TextView) row(rows, 0).findViewById(R.id.status)).getText().toString()));
	}

	@Test
	public void rateTheServiceWithAPhotoAndOpenTheStore() throws Exception {
		AppointmentActivity list = openFromMine(R.id.frag_mine_accelerate, AppointmentActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.xlv_list);
		waitUntil(() -> count(rows) == 1);
		// The row's tip link opens the store screen with store id 70003 as an extra.
		row(rows, 0).findViewById(R.id.tip_text).performClick();
		HouseKeepingDetailActivity store = follow(list, HouseKeepingDetailActivity.class);
		assertEquals("70003", store.getIntent().getStringExtra("extra_houskepping_store_id"));

		row(rows, 0).findViewById(R.id.serverBtn).performClick();
		GoodsEvaInfoActivity eva = follow(list, GoodsEvaInfoActivity.class);
		// Submitting without a rating is refused with a toast.
		click(eva, R.id.submit_btn);
		assertEquals("请打分", lastToast());
		((RatingBar) eva.findViewById(R.id.ratingBar)).setRating(4);
		type(eva, R.id.content_edt, "阿姨很细心");
		((android.widget.GridView) eva.findViewById(R.id.image_gridview)).performItemClick(null, 0, 0);
		pickGalleryPicture(eva);
		click(eva, R.id.submit_btn);
		waitUntil(eva::isFinishing);
		assertEquals("发表成功", lastToast());
		java.util.List<JSONObject> comments = server.records("storeComments");
		// The newest store comment is the last record. Its imgId must equal the id of the last
		// uploaded file, which links the photo to the rating.
		JSONObject comment = comments.get(comments.size() - 1);
		assertEquals("70003", comment.getString("storeId"));
		assertEquals("71001", comment.getString("serverId"));
		assertEquals("阿姨很细心", comment.getString("description"));
		assertEquals(server.records("files").get(server.records("files").size() - 1).getString("id"), comment.getString("imgId"));
	}
}
