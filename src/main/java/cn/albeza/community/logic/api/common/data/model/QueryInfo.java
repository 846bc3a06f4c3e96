/*
 * Serializable paging query holding a page number and size, an order field and direction, and a
 * map of extra query keys. Fastjson writes keyMap under the JSON name queryMap because of its
 * @JSONField annotation. The setters and getters store values as given, and the int fields default
 * to 0 when unset.
 */
package cn.albeza.community.logic.api.common.data.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Map;

/**
 * <p>通用分页查询请求参数
 *
 */
public class QueryInfo implements Serializable {

	private static final long serialVersionUID = 423357253289771424L;

	/**
	 * 当前页号
	 */
	private int pageNumber;

	/**
	 * 每页大小
	 */
	private int pageSize;

	/**
	 * 排序字段
	 */
	private String orderBy;

	/**
	 * 排序类型
	 */
	private String orderType;

	/**
	 * 查询key-value
	 */
	@JSONField(name="queryMap")
	private Map<String, String> keyMap;

	public Map<String, String> getKeyMap() {
		return keyMap;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public String getOrderType() {
		return orderType;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setKeyMap(Map<String, String> keyMap) {
		this.keyMap = keyMap;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	/**
	 * No check is made that the page number is positive, nor on which number the first page uses.
	 */
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * Plain debug text of all five fields; unlike the other beans it does not prefix Object's
	 * identity string.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("QueryInfo[");
		sb.append("pageNumber=").append(pageNumber);
		sb.append(", pageSize=").append(pageSize);
		sb.append(", orderBy=").append(orderBy);
		sb.append(", orderType=").append(orderType);
		sb.append(", keyMap=").append(keyMap);
		sb.append("]");

		return sb.toString();
	}



}
