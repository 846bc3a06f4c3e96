/*
 * Holds a list of AppointmentInfo in data beside the common result fields; toString appends that
 * list to the base string, or null when unset.
 */
package cn.albeza.community.logic.api.mine.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.mine.data.model.AppointmentInfo;

import java.util.List;

public class GetAppointmentListResult extends CommonResult {

    public List<AppointmentInfo> data;
    
    @Override
    public String toString() {
        return super.toString() + data;
    }
}
