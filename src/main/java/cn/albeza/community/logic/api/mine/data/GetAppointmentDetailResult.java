/*
 * Holds a single AppointmentInfo in data beside the common result fields; toString appends it to
 * the base string, or null when unset.
 */
package cn.albeza.community.logic.api.mine.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.mine.data.model.AppointmentInfo;

public class GetAppointmentDetailResult extends CommonResult {

    public AppointmentInfo data;
    
    @Override
    public String toString() {
        return super.toString() + data;
    }
}
