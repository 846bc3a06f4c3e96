/*
 * Response whose data field carries a list of CommunityGovernmentInfo items, together with the
 * status fields inherited from CommonResult.
 */
package cn.albeza.community.logic.api.property.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.property.data.model.CommunityGovernmentInfo;
import java.util.List;

/**
 * <p>Title: GetCommunityGovernmentResult</p>
 */
public class GetCommunityGovernmentResult extends CommonResult {

	public List<CommunityGovernmentInfo> data;

}
