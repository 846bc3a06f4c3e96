/*
 * Stand-in for com.tencent.mm.sdk.modelbase.BaseResp of the WeChat SDK (not served by Maven
 * Central). WeChat's answer: its type (5 = pay) and errCode (0 paid, -1 failed, -2 cancelled).
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

	public int errCode;

	private final int type;

	public BaseResp(int type, int errCode) {
		this.type = type;
		this.errCode = errCode;
	}

	public int getType() {
		return type;
	}
}
