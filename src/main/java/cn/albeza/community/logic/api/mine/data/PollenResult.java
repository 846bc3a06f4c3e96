/*
 * Holds the PollenInfo list that GetPollenRequest puts in data; the fixed serialVersionUID pins
 * the Java serialization stream version, and toString appends data to the base string.
 */
package cn.albeza.community.logic.api.mine.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.mine.data.model.PollenInfo;

import java.util.List;

public class PollenResult extends CommonResult {
    private static final long serialVersionUID = 4411745379652548130L;
    public List<PollenInfo> data;
   
    @Override
    public String toString() {
        return super.toString() + data;
    }
}
