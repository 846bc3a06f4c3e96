/*
 * Holds a province and city pair as a serializable bean.
 */
package cn.albeza.community.logic.api.payment.data.model;

import java.io.Serializable;

/**
 * <p>Title: TicketInitInfo</p>
 * <p>Description: 车票城市初始化信息</p>
 */
public class TicketInitInfo implements Serializable {

	/**
	 * Fixed serialized-form version; keep it stable across compatible edits.
	 */
	private static final long serialVersionUID = 2231901608118761677L;

	private String province;
	
	private String city;

	public String getCity() {
		return city;
	}

	public String getProvince() {
		return province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	@Override
	public String toString() {
		// Unset fields print as null: province "P" with no city gives TicketInitInfo [province=P,
		// city=null].
		return "TicketInitInfo [province=" + province + ", city=" + city + "]";
	}
	
}
