/*
 * Serializable holder for one filter category: five string fields set and read through plain
 * accessors, with toString listing all five for logging.
 */
package cn.albeza.community.logic.api.life.data.model;

import java.io.Serializable;

public class FilterTypeInfo implements Serializable {
	/**
	 * Fixed serialization version; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1287763529655240146L;

	private String id; // ID
	private String type; // 分类类型
	private String name; // 分类类型名称
	private String code; // 分类类型编码
	private String updateTime; // 更新时间
	
	public FilterTypeInfo() {
	}

	public String getCode() {
		return code;
	}
	

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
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

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public String toString() {
		// Builds the text in a fixed field order; a null field appears as the word null through
		// string concatenation rather than throwing.
		StringBuffer sb = new StringBuffer();
		sb.append("FilterTypeInfo[");
		sb.append("id=" + id);
		sb.append(", type=" + type);
		sb.append(", name=" + name);
		sb.append(", code=" + code);
		sb.append(", updateTime=" + updateTime);
		sb.append("]");
		return sb.toString();
	}

}
