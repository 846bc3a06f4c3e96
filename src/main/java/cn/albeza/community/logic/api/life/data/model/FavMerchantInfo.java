/*
 * Merchant record that adds a list of ServiceInfo entries and a summary string to every
 * MerchantInfo field; equality is inherited, so it still compares by merchant id only.
 */
package cn.albeza.community.logic.api.life.data.model;

import java.util.List;

public class FavMerchantInfo extends MerchantInfo {
	private List<ServiceInfo> serviceList;
	private String serviceSummary;
	
	public FavMerchantInfo() {
	}
	
	public List<ServiceInfo> getServiceList() {
		return serviceList;
	}
	public String getServiceSummary() {
		return serviceSummary;
	}
	public void setServiceList(List<ServiceInfo> serviceList) {
		this.serviceList = serviceList;
	}
	public void setServiceSummary(String serviceSummary) {
		this.serviceSummary = serviceSummary;
	}
	
	
}
