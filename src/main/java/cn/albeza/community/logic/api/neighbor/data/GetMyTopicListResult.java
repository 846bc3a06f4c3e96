/*
 * Holds a list of NeighborInfo topics on top of the common result fields, and toString appends
 * that list to the parent's text.
 */
package cn.albeza.community.logic.api.neighbor.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.neighbor.data.model.NeighborInfo;

import java.util.List;

public class GetMyTopicListResult extends CommonResult {
    
    
    public List<NeighborInfo> data;
    
    @Override
    public String toString() {
        return super.toString() + data;
    }
}
