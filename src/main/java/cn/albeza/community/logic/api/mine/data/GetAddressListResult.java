/*
 * Holds a list of AddressInfo in data beside the common result fields; toString appends data to
 * the base string, showing null when unset.
 */
package cn.albeza.community.logic.api.mine.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.mine.data.model.AddressInfo;

import java.util.List;

public class GetAddressListResult extends CommonResult {
    public List<AddressInfo> data;

    @Override
    public String toString() {
        return super.toString() + data;
    }
}
