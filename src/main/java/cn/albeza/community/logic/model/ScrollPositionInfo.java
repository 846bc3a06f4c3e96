/*
 * Serializable list scroll state: the position of the first visible row and a distance for its top
 * edge, both 0 until set.
 */
package cn.albeza.community.logic.model;

import java.io.Serializable;

/** 列表滚动位置 */
public class ScrollPositionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private int firstVisiblePosition;
	private int topDistance;

	public int getFirstVisiblePosition() {
		return firstVisiblePosition;
	}

	public void setFirstVisiblePosition(int firstVisiblePosition) {
		this.firstVisiblePosition = firstVisiblePosition;
	}

	public int getTopDistance() {
		return topDistance;
	}

	public void setTopDistance(int topDistance) {
		this.topDistance = topDistance;
	}
}
