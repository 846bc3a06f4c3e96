/*
 * Response whose data is a raw List, so its elements come back as Object and readers must cast
 * them.
 */
package cn.albeza.community.logic.api.property.data;

import cn.albeza.community.logic.api.base.CommonResult;
import java.util.List;

/**
 * <p>Title: GetQuerrySpellResult</p>
 */
public class GetQuerrySpellResult extends CommonResult {

	public List data;

}
