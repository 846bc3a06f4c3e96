/*
 * Splash screen that waits two seconds, then goes to the guide on a first launch; after that it
 * goes to the main screen or neighborhood search when logged in, and to login otherwise.
 */
package cn.albeza.community.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import cn.albeza.community.R;
import cn.albeza.community.common.UserSession;
import cn.albeza.community.ui.basic.BasicActivity;
import cn.albeza.community.ui.home.MainActivity;
import cn.albeza.community.ui.location.NeighborhoodSearchActivity;
import cn.albeza.community.utils.SpUtils;

/**
 * 欢迎界面
 * 
 */
public class LogoActivity extends BasicActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo);
		// 延时跳转
		getHandler().sendEmptyMessageDelayed(536870913, 2000);
	}

	@Override
	protected final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 536870913:
			// is_app_opened defaults to true when unset, so a fresh install sees the guide until
			// GuideActivity.saveAppOpened stores false.
			if (SpUtils.getBooleanSPValue("is_app_opened", true)) {
				openActivity(GuideActivity.class);
				finish();
			} else {
				if (UserSession.getInstance().isLogined()) {
					if(UserSession.getInstance().hasDefaultNeighborhood()) {
						openActivityWithFlags(MainActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
					} else {
						openActivity(NeighborhoodSearchActivity.class);
					}
				} else {
					openActivity(LoginActivity.class);
				}
				// Finishing on every route keeps the back button from returning to the splash.
				finish();
			}
			break;
		default:
			break;

		}
	}
}
