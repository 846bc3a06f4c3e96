/*
 * Drives house binding end to end through the app's screens and checks the server's stored binding
 * record. The first test starts unbound and is sent from the report-service hub to the bind
 * screen. It fills in building, unit, room, identity number and an SMS code, and then the repair
 * screen opens. The second test submits a wrong code and checks that nothing changes. The binding
 * record is edited in place before login and read back after submit, so it is the object the
 * server keeps and updates.
 */
package cn.albeza.community.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Shadows;

import cn.albeza.community.R;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.ui.home.MainActivity;
import cn.albeza.community.ui.property.BSServiceActivity;
import cn.albeza.community.ui.property.NeighborhoodBoundActivity;
import cn.albeza.community.ui.property.SubmitMaintenanceActivity;

/** Binding a house from the report-service hub's prompt, then the guarded screen opens. */
public class NeighborhoodBoundTest extends PropertyTestBase {

	@Test
	public void bindHouseThenRepairOpens() {
		// Marks the seeded binding as unbound with no review state, so the hub's repair entry asks
		// the member to bind first.
		JSONObject binding = binding();
		binding.put("isBinding", "N");
		binding.remove("isCheckPass");
		login();
		MainActivity main = start(MainActivity.class);
		click(main, R.id.iv_home_char_5_svc);
		BSServiceActivity hub = follow(main, BSServiceActivity.class);
		click(hub, R.id.ll_give_repair_bs);
		confirm(hub.getString(R.string.user_binding_failed));
		NeighborhoodBoundActivity bound = follow(hub, NeighborhoodBoundActivity.class);

		// Submitting with nothing chosen is refused first, with a toast asking for a building.
		click(bound, R.id.btn_bound_submit);
		assertEquals("请选择楼栋", lastToast());
		click(bound, R.id.rl_bound_floor);
		// The floor row opens two menus in turn: building, then unit.
		pickMenu("1号楼");
		pickMenu("2单元");
		click(bound, R.id.rl_bound_room);
		pickMenu("201");
		type(bound, R.id.et_bound_identity, "110105199001011234");
		click(bound, R.id.btn_bound_code);
		confirm("验证码将发送至 " + PHONE);
		// The code is sent only after the phone-number confirmation, and the server records it per
		// phone so it can be typed in below.
		waitUntil(() -> server.lastSmsCode(PHONE) != null);
		Button code = (Button) bound.findViewById(R.id.btn_bound_code);
		// While the code is on its way the button is disabled and its text changes to one starting
		// with 5.
		waitUntil(() -> code.getText().toString().startsWith("5"));
		assertFalse(code.isEnabled());
		type(bound, R.id.et_bound_code, server.lastSmsCode(PHONE));
		click(bound, R.id.btn_bound_submit);
		waitUntil(() -> bound.isFinishing());
		// A successful bind finishes the screen with RESULT_OK, and the server's binding record
		// now holds the room and Y.
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(bound).getResultCode());
		assertEquals("101121", binding.getString("roomNumber"));
		assertEquals("Y", binding.getString("isBinding"));

		// The hub lets the repair entry through only once the session's current neighborhood
		// reports bound, so wait for that before tapping again.
		waitUntil(() -> UserSession.getInstance().getCurNeighborhoodInfo().isBinded());
		click(hub, R.id.ll_give_repair_bs);
		follow(hub, SubmitMaintenanceActivity.class);
	}

	@Test
	public void wrongCodeIsRefused() {
		JSONObject binding = binding();
		binding.put("isBinding", "N");
		login();
		// Opens the bind screen directly, with the session's current neighborhood as its extra,
		// and skips the hub.
		NeighborhoodBoundActivity bound = startBound();
		click(bound, R.id.rl_bound_floor);
		pickMenu("2号楼");
		pickMenu("1单元");
		click(bound, R.id.rl_bound_room);
		pickMenu("301");
		type(bound, R.id.et_bound_identity, "110105199001011234");
		// No code is requested here, so an arbitrary code is typed and must be refused.
		type(bound, R.id.et_bound_code, "000000");
		click(bound, R.id.btn_bound_submit);
		waitUntil(() -> "验证码错误".equals(lastToast()));
		// After the refusal the screen stays open and the server's binding stays unbound.
		assertFalse(bound.isFinishing());
		assertEquals("N", binding.getString("isBinding"));
	}

	private NeighborhoodBoundActivity startBound() {
		android.content.Intent intent = new android.content.Intent();
		intent.putExtra("extra_neighborhood_info", UserSession.getInstance().getCurNeighborhoodInfo());
		return start(NeighborhoodBoundActivity.class, intent);
	}
}
