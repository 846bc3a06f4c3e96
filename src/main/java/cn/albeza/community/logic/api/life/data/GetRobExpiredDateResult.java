/*
 * Result holder for a single string in data, appended by toString.
 */
package cn.albeza.community.logic.api.life.data;

import cn.albeza.community.logic.api.base.CommonResult;

public class GetRobExpiredDateResult extends CommonResult {

	public String data;

	@Override
	public String toString() {
		return super.toString() + data;
	}
}
