/*
 * Stand-in for com.tencent.mm.sdk.modelbase.BaseReq of the WeChat SDK (not served by Maven
 * Central). A request sent to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	/** Request type; the answer carries the same type (5 = pay). */
	public abstract int getType();
}
