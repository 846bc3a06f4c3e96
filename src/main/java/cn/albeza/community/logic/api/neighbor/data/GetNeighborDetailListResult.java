/*
 * Carries one NeighborDetailInfo as the payload of a common result, and toString joins the
 * parent's text with that payload.
 */
package cn.albeza.community.logic.api.neighbor.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.neighbor.data.model.NeighborDetailInfo;

public class GetNeighborDetailListResult extends CommonResult {
    public NeighborDetailInfo data;
    @Override
    public String toString() {
        return super.toString() + data;
    }

}
