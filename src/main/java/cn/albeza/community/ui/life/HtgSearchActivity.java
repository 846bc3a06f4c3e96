/*
 * Shows the search layout and looks up ShopApi in initLogic; this class sends no request and binds
 * no view.
 */
package cn.albeza.community.ui.life;

import android.os.Bundle;

import cn.albeza.community.R;
import cn.albeza.community.logic.callback.ShopApi;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.platform.base.manager.LogicManager;

/**
 * 功能：活团购搜索
 * 
 */
public class HtgSearchActivity extends BasicActivity {

	private ShopApi shopLogic;

	@Override
	protected final void initLogic() {
		shopLogic = LogicManager.getLogicByClass(ShopApi.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.htg_search_activity);
	}

}
