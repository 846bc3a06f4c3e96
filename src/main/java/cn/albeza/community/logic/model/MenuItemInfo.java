/*
 * Serializable menu entry holding the text shown, an optional code and an optional attached
 * object; each constructor sets the text and at most one of the other two.
 */
package cn.albeza.community.logic.model;

import java.io.Serializable;

/** 菜单项：显示文字、编码和附带对象 */
public class MenuItemInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String menuText;
	private String menuCode;
	/**
	 * Not transient, so serializing the entry throws NotSerializableException unless this is null
	 * or itself serializable.
	 */
	private Object obj;

	public MenuItemInfo() {
	}

	public MenuItemInfo(String menuText) {
		this.menuText = menuText;
	}

	public MenuItemInfo(String menuText, String menuCode) {
		this.menuText = menuText;
		this.menuCode = menuCode;
	}

	public MenuItemInfo(String menuText, Object obj) {
		this.menuText = menuText;
		this.obj = obj;
	}

	public String getMenuText() {
		return menuText;
	}

	public void setMenuText(String menuText) {
		this.menuText = menuText;
	}

	public String getMenuCode() {
		return menuCode;
	}

	public void setMenuCode(String menuCode) {
		this.menuCode = menuCode;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}
}
