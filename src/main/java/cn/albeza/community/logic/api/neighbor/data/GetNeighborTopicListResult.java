/*
 * Wraps a list of NeighborInfo topics in a common result; toString prints the parent's text
 * followed by the list, or "null" when it was never set.
 */
package cn.albeza.community.logic.api.neighbor.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.neighbor.data.model.NeighborInfo;

import java.util.List;

public class GetNeighborTopicListResult extends CommonResult {

    public List<NeighborInfo> data;

    @Override
    public String toString() {

        return super.toString() + data;
    }
}
