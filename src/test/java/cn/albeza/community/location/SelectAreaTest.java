/*
 * Opens the area picker the way a member reaches it, from the mine tab through the address list to
 * the add-address form. It checks that the picker steps from province to city to district, returns
 * the chosen codes in a result intent, and goes back one level on back before closing. The
 * add-address activity is kept in a field so that the picker's result can be handed to it.
 */
package cn.albeza.community.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import cn.albeza.community.AppTestBase;
import cn.albeza.community.R;
import cn.albeza.community.logic.api.mine.data.model.AddressInfo;
import cn.albeza.community.logic.api.mine.data.model.AreaInfo;
import cn.albeza.community.ui.home.MainActivity;
import cn.albeza.community.ui.life.AddAddressActivity;
import cn.albeza.community.ui.life.ShopingAddressActivity;
import cn.albeza.community.ui.location.SelectAreaActivity;

public class SelectAreaTest extends AppTestBase {

	/**
	 * Set by openPicker; the first test passes the picker's result back to it and checks its
	 * region text.
	 */
	private AddAddressActivity addAddress;

	private SelectAreaActivity openPicker() {
		login();
		MainActivity main = start(MainActivity.class);
		click(main, R.id.main_layout_mine_radio);
		waitUntil(() -> main.findViewById(R.id.frag_mine_appointment_grid) != null);
		click(main, R.id.frag_mine_appointment_grid);
		ShopingAddressActivity addresses = follow(main, ShopingAddressActivity.class);
		click(addresses, R.id.title_add_shop_address);
		addAddress = follow(addresses, AddAddressActivity.class);
		click(addAddress, R.id.relative_region);
		return follow(addAddress, SelectAreaActivity.class);
	}

	/**
	 * Names are read from the adapter's AreaInfo items in list order, not from the row views.
	 */
	private static List<String> shown(SelectAreaActivity picker) {
		ListView list = (ListView) picker.findViewById(R.id.listview);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((AreaInfo) list.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	private static void pick(SelectAreaActivity picker, String name) {
		ListView list = (ListView) picker.findViewById(R.id.listview);
		// indexOf gives -1 for a name missing from the current level, so callers must pick names
		// shown at that level.
		int position = shown(picker).indexOf(name);
		// A real row built by getView is passed in, so the item-click listener receives a view,
		// not null.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void provinceCityDistrictIsReturnedToTheAddress() {
		SelectAreaActivity picker = openPicker();
		assertEquals("[北京市, 上海市, 广东省]", shown(picker).toString());
		// the bundled database is copied into the app's own databases folder
		assertTrue(picker.getDatabasePath("area.db").exists());
		pick(picker, "广东省");
		assertEquals("[广州市, 深圳市]", shown(picker).toString());
		pick(picker, "深圳市");
		pick(picker, "南山区");
		// Picking a district ends the picker, with the province, city and district codes in the
		// result.
		assertTrue(picker.isFinishing());
		ShadowActivity shadow = Shadows.shadowOf(picker);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		AddressInfo address = (AddressInfo) shadow.getResultIntent().getSerializableExtra("extra_onlineshop_shoping_address_info");
		assertEquals("440000", address.getUserProvince());
		assertEquals("440300", address.getUserCommunity());
		assertEquals("440305", address.getUserDistrict());
		// receiveResult passes the picker's result to the form by hand; the form then joins the
		// three names into one region text.
		Shadows.shadowOf(addAddress).receiveResult(picker.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
		assertEquals("广东省深圳市南山区", ((TextView) addAddress.findViewById(R.id.tv_province_region)).getText().toString());
	}

	@Test
	public void backGoesUpALevelThenCloses() {
		SelectAreaActivity picker = openPicker();
		pick(picker, "北京市");
		assertEquals("[北京市辖区]", shown(picker).toString());
		picker.onBackPressed();
		assertEquals("[北京市, 上海市, 广东省]", shown(picker).toString());
		pick(picker, "上海市");
		// The title's left button acts like back: it returns from Shanghai's level to the three
		// provinces, and a further back closes the picker.
		click(picker, R.id.layout_title_left);
		assertEquals(3, shown(picker).size());
		picker.onBackPressed();
		assertTrue(picker.isFinishing());
	}
}
