/*
 * ORMLite entity for table "complain_type", with four string columns named by their annotations;
 * GetComplainTypeResult returns lists of it.
 */
package cn.albeza.community.logic.api.property.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/** 投诉/报修类型 */
@DatabaseTable(tableName = "complain_type")
public class ComplainTypeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * typeId and name are the only fields here that have getters; code and orderNo have setters
	 * only.
	 */
	@DatabaseField(columnName = "type_id")
	private String typeId;
	@DatabaseField(columnName = "code")
	private String code;
	@DatabaseField(columnName = "name")
	private String name;
	/**
	 * Held as a string, so any Java comparison on it is textual: "10" orders before "9".
	 */
	@DatabaseField(columnName = "order_no")
	private String orderNo;

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
