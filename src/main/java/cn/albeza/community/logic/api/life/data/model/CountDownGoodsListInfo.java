/*
 * Pairs a countdown time, kept as an unparsed string, with the list of goods shown under it. Both
 * fields stay null until their setters are called.
 */
package cn.albeza.community.logic.api.life.data.model;

import java.util.ArrayList;

public final class CountDownGoodsListInfo {

    private String countDownTime;

    private ArrayList<GoodsInfo> goodsInfoList;

    public final String getCountDownTime() {
	return countDownTime;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it are seen by this object.
     */
    public final ArrayList<GoodsInfo> getGoodsInfoList() {
	return goodsInfoList;
    }

    public final void setCountDownTime(String countDownTime) {
	this.countDownTime = countDownTime;
    }

    public final void setGoodsInfoList(ArrayList<GoodsInfo> goodsInfoList) {
	this.goodsInfoList = goodsInfoList;
    }
}
