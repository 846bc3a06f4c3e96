/*
 * ORMLite entity mapped to table "city". Each of its four fields is stored under the column name
 * given in its annotation, and GetXqCityListResult returns lists of it.
 */
package cn.albeza.community.logic.api.property.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/** 城市 */
@DatabaseTable(tableName = "city")
public class CityInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(columnName = "code")
	private String code;
	@DatabaseField(columnName = "name")
	private String name;
	@DatabaseField(columnName = "pinyin")
	private String pinyin;
	/**
	 * Boolean column; when no setter call is made, the value defaults to false.
	 */
	@DatabaseField(columnName = "hot")
	private boolean hot;

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}
}
