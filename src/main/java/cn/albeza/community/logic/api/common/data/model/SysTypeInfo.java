/*
 * ORMLite entity mapped to table sys_type, storing a type, a code and an update time as string
 * columns named type, code and update_time. Values are set and read through plain accessors, and
 * toString lists all three.
 */
package cn.albeza.community.logic.api.common.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 网络字典表
 */
@DatabaseTable(tableName = "sys_type")
public class SysTypeInfo implements Serializable {

	private static final long serialVersionUID = 1287763529655240146L;

	@DatabaseField(columnName = "type")
	private String type;
	@DatabaseField(columnName = "code")
	private String code;
	/**
	 * The update time is a string column; no date parsing or comparison happens here.
	 */
	@DatabaseField(columnName = "update_time")
	private String updateTime;

	public String getCode() {
		return code;
	}

	public String getType() {
		return type;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("SysTypeInfo[");
		sb.append("type=").append(type);
		sb.append(", code=").append(code);
		sb.append(", updateTime=").append(updateTime);

		sb.append("]");

		return sb.toString();
	}



}
