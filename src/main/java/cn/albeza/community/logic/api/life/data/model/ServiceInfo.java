/*
 * Serializable description of one service offered by a store, with the store id, service id, price
 * and name all kept as strings.
 */
package cn.albeza.community.logic.api.life.data.model;

import java.io.Serializable;

public class ServiceInfo implements Serializable {
	private static final long serialVersionUID = -7834846297102734238L;
	
	private String storeId; // storeId
	private String typeId; // 服务ID
	/**
	 * The price is a String, so callers must parse it before arithmetic; a non-numeric value fails
	 * only at that parse.
	 */
	private String money; // 服务价格
	private String type; // 服务名称
	
	public ServiceInfo() {
	}

	public String getMoney() {
		return money;
	}

	public String getStoreId() {
		return storeId;
	}


	public String getType() {
		return type;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ServiceInfo[");
		sb.append("storeId=" + storeId);
		sb.append("typeId=" + typeId);
		sb.append("money=" + money);
		sb.append(", type=" + type);
		sb.append("]");
		return sb.toString();
	}

}
