/*
 * Result holder for a list of ServiceInfo in data; toString appends the list after the base
 * CommonResult text.
 */
package cn.albeza.community.logic.api.life.data;

import cn.albeza.community.logic.api.base.CommonResult;
import cn.albeza.community.logic.api.life.data.model.ServiceInfo;

import java.util.List;

/**
 * 
 * 本类封装了服务列表信息
 * 
 */
public class GetServiceResult extends CommonResult {

	public List<ServiceInfo> data;

	@Override
	public String toString() {
		return super.toString() + data;
	}
}
