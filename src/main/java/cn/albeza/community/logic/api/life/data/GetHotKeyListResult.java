/*
 * Result holder for a list of HotKeyInfo in data; toString appends it to the base text.
 */
package cn.albeza.community.logic.api.life.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.model.HotKeyInfo;

import java.util.List;

public class GetHotKeyListResult extends CommonResult {

	public List<HotKeyInfo> data;

	@Override
	public String toString() {
		return super.toString() + data;
	}
}
