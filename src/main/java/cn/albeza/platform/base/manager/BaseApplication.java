/*
 * Application base class. It adds nothing to Application.
 */
package cn.albeza.platform.base.manager;

import android.app.Application;

public class BaseApplication extends Application {
}
