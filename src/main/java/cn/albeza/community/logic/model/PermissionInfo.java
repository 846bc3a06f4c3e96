/*
 * Serializable set of six view permissions for community features, one boolean each for
 * complaints, maintenance, parking, passes, property and suggestions. Every flag starts false, so
 * a feature reads as not viewable until its setter is called with true. The flags are independent:
 * no setter touches any other.
 */
package cn.albeza.community.logic.model;

import java.io.Serializable;

/** 小区功能权限 */
public class PermissionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean canViewComplain;
	private boolean canViewMaintenance;
	private boolean canViewPark;
	private boolean canViewPass;
	private boolean canViewProperty;
	private boolean canViewSuggest;

	public boolean isCanViewComplain() {
		return canViewComplain;
	}

	public void setCanViewComplain(boolean canViewComplain) {
		this.canViewComplain = canViewComplain;
	}

	public boolean isCanViewMaintenance() {
		return canViewMaintenance;
	}

	public void setCanViewMaintenance(boolean canViewMaintenance) {
		this.canViewMaintenance = canViewMaintenance;
	}

	public boolean isCanViewPark() {
		return canViewPark;
	}

	public void setCanViewPark(boolean canViewPark) {
		this.canViewPark = canViewPark;
	}

	public boolean isCanViewPass() {
		return canViewPass;
	}

	public void setCanViewPass(boolean canViewPass) {
		this.canViewPass = canViewPass;
	}

	public boolean isCanViewProperty() {
		return canViewProperty;
	}

	public void setCanViewProperty(boolean canViewProperty) {
		this.canViewProperty = canViewProperty;
	}

	public boolean isCanViewSuggest() {
		return canViewSuggest;
	}

	public void setCanViewSuggest(boolean canViewSuggest) {
		this.canViewSuggest = canViewSuggest;
	}
}
