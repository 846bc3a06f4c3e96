/*
 * Holds a list of ChitInfo in data beside the common result fields; toString appends data to the
 * base string, showing null when unset.
 */
package cn.albeza.community.logic.api.mine.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.mine.data.model.ChitInfo;

import java.util.List;

public class GetChitListResult extends CommonResult {
    public List<ChitInfo> data;
   
    @Override
    public String toString() {
        return super.toString() + data;
    }

}
