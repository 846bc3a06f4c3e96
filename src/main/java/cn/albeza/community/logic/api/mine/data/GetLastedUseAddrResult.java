/*
 * Holds the one AddressInfo that GetLastedUseAddrRequest puts in data; it stays null when the
 * reply had no usable entity.
 */
package cn.albeza.community.logic.api.mine.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.mine.data.model.AddressInfo;

public class GetLastedUseAddrResult extends CommonResult {
    public AddressInfo data;

    @Override
    public String toString() {
        return super.toString() + data;
    }


}
