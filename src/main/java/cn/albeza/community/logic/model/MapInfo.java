/*
 * Serializable map point made of a name, a store address and a latitude and longitude pair, filled
 * only through setters.
 */
package cn.albeza.community.logic.model;

import java.io.Serializable;

/** 地图上标注的点：名称、地址和经纬度 */
public class MapInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String storeAddress;
	/**
	 * Both coordinates default to 0.0, so an unset point sits at latitude 0, longitude 0.
	 */
	private double latitude;
	private double longitude;

	public void setName(String name) {
		this.name = name;
	}

	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
