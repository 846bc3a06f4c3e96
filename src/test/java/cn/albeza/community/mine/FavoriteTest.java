/*
 * Covers the favourites screen: favouriting goods from its detail, opening a favourite store and a
 * favourite goods from their tabs, and buying a favourite goods while choosing a voucher at
 * checkout. count reads a tab's list through ChitPointTest.fragmentList on the favorites field, so
 * that field must be set before any wait calls it.
 */
package cn.albeza.community.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.List;

import cn.albeza.community.R;
import cn.albeza.community.logic.api.life.data.model.GoodsInfo;
import cn.albeza.community.logic.api.mine.data.model.ChitInfo;
import cn.albeza.community.logic.api.life.data.model.ShopCartInfo;
import cn.albeza.community.ui.life.ConvenienceStoreDetailActivity;
import cn.albeza.community.ui.life.HtgDetailActivity;
import cn.albeza.community.ui.life.OnlineGoodsInfoActivity;
import cn.albeza.community.ui.life.OnlineOrderConfirmActivity;
import cn.albeza.community.ui.mine.FavoriteActivity;
import cn.albeza.community.ui.mine.UseChitActivity;

public class FavoriteTest extends MineTestBase {

	FavoriteActivity favorites;

	int count(String tag) {
		ListView list = ChitPointTest.fragmentList(favorites, tag, R.id.list);
		return count(list);
	}

	@Test
	public void openAFavouriteStoreAndGoods() {
		login();
		// The goods detail is started directly with its goods id. Its title is awaited before the
		// favourite button is tapped.
		HtgDetailActivity added = start(HtgDetailActivity.class, new Intent().putExtra("extra_htg_goods_id", "80001"));
		waitUntil(() -> "烟台红富士苹果 5斤装".equals(text(added, R.id.htg_detail_goods_title_tv)));
		click(added, R.id.detail_goods_favorite_ib);
		waitUntil(() -> "收藏成功".equals(lastToast()));
		favorites = openFromMine(R.id.frag_mine_favorite, FavoriteActivity.class);
		waitUntil(() -> count("fragment-tab-merchant") == 1);
		tapRow(ChitPointTest.fragmentList(favorites, "fragment-tab-merchant", R.id.list), 0);
		ConvenienceStoreDetailActivity store = follow(favorites, ConvenienceStoreDetailActivity.class);
		// The store screen is given store id 70002 as an extra.
		assertEquals("70002", store.getIntent().getStringExtra("extra_houskepping_store_id"));

		((ViewPager) favorites.findViewById(R.id.pager)).setCurrentItem(1);
		waitUntil(() -> count("fragment-tab-goods") == 2); // the one just added first
		tapRow(ChitPointTest.fragmentList(favorites, "fragment-tab-goods", R.id.list), 0);
		OnlineGoodsInfoActivity goods = follow(favorites, OnlineGoodsInfoActivity.class);
		// The goods screen receives a GoodsInfo with the id of the goods favourited at the start,
		// which confirms that this goods is listed first.
		assertEquals("80001", ((GoodsInfo) goods.getIntent().getSerializableExtra("extra_onlineshop_goods_id")).getId());
	}

	/** Buy a favourite goods, then choose a voucher at checkout (UseChitActivity) and return it. */
	@Test
	@SuppressWarnings("unchecked")
	public void buyAFavouriteWithAVoucher() {
		favorites = openFromMine(R.id.frag_mine_favorite, FavoriteActivity.class);
		((ViewPager) favorites.findViewById(R.id.pager)).setCurrentItem(1);
		waitUntil(() -> count("fragment-tab-goods") == 1);
		// The row's buy button opens order confirmation with a one-item list of cart entries.
		row(ChitPointTest.fragmentList(favorites, "fragment-tab-goods", R.id.list), 0).findViewById(R.id.goodsBuy).performClick();
		OnlineOrderConfirmActivity confirm = follow(favorites, OnlineOrderConfirmActivity.class);
		List<ShopCartInfo> bought = (List<ShopCartInfo>) confirm.getIntent().getSerializableExtra("extra_pay_order_list_data");
		assertEquals(1, bought.size());

		click(confirm, R.id.tv_order_confirm_useChit);
		UseChitActivity use = follow(confirm, UseChitActivity.class);
		ListView list = (ListView) use.findViewById(R.id.chitList);
		waitUntil(() -> count(list) == 1);
		// Confirming before a voucher is picked is refused with a toast.
		click(use, R.id.confirmChit);
		assertEquals("无代金券信息", lastToast());
		// Tapping the voucher row fills the id view with 84001.
		tapRow(list, 0);
		assertEquals("84001", ((TextView) use.findViewById(R.id.id)).getText().toString());
		click(use, R.id.confirmChit);
		// Confirming then sets RESULT_OK and returns the chosen voucher under extra_chit_info.
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(use).getResultCode());
		ChitInfo chosen = (ChitInfo) Shadows.shadowOf(use).getResultIntent().getSerializableExtra("extra_chit_info");
		assertEquals("84001", chosen.getId());
	}
}
