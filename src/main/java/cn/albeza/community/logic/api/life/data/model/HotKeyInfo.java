/*
 * ORMLite-mapped row of the onlineshop_hot_key table holding a search keyword with its account,
 * code and ordering value; the annotations bind each field to a column, and the accessors are
 * plain.
 */
package cn.albeza.community.logic.api.life.data.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "onlineshop_hot_key")
public class HotKeyInfo implements Serializable {
	private static final long serialVersionUID = -719573170826603137L;

	/**
	 * generatedId lets the database assign the id on insert, so a new instance's 0 is replaced
	 * when ORMLite creates the row.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private int id;
	@DatabaseField(columnName = "account")
	private String account;
	/**
	 * The unique constraint makes an insert of a second row with the same name fail rather than
	 * add a duplicate.
	 */
	@DatabaseField(columnName = "name", unique = true)
	private String name;
	@DatabaseField(columnName = "code")
	private String code;
	@DatabaseField(columnName = "order_no")
	private String orderNo;

	public HotKeyInfo() {
	}

	public String getAccount() {
		return account;
	}

	public String getCode() {
		return code;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("HotKeyInfo[");
		sb.append(", id=" + id);
		sb.append(", account=" + account);
		sb.append(", name=" + name);
		sb.append(", code=" + code);
		sb.append(", orderNo=" + orderNo);
		sb.append("]");
		return sb.toString();
	}

}
