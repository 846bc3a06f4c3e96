/*
 * Holds a region's code, parent code and display name as plain serializable state.
 */
package cn.albeza.community.logic.api.mine.data.model;

import java.io.Serializable;

/**
 * 地区信息
 */
public class AreaInfo implements Serializable {

	/**
	 * Fixed serial id keeps older serialized instances readable.
	 */
	private static final long serialVersionUID = 1L;

	private String code;
	private String pCode;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setpCode(String pCode) {
		this.pCode = pCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
