/*
 * Holds the result of a purchase-status check: a success flag with a code and message, plus the
 * stock and the buyer's bought, still-buyable and total buyable counts. It does no work of its own
 * and is filled and read through setters and getters.
 */
package cn.albeza.community.logic.api.life.data.model;

/**
 * 商品购买状态信息
 */
public final class BuyStatusInfo {

    /** 是否成功 */
    private boolean success;
    /** 返回码 */
    private int code;
    /** 消息 */
    private String message;
    /** 库存 */
    private int stockNum;
    /** 已购数量 */
    private int buyedCount;
    /** 可购数量 */
    private int toBuyCount;
    /** 总可购数量 */
    private int total;

    /**
     * The class and every accessor are final, so no subclass can change this behaviour. Each
     * setter stores its value as given, with no check that ties stock, bought, to-buy and total
     * counts together. Fields read before they are set return 0, false or null.
     */
    public final int getBuyedCount() {
	return buyedCount;
    }

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    public final int getStockNum() {
	return stockNum;
    }

    public final int getToBuyCount() {
	return toBuyCount;
    }

    public final int getTotal() {
	return total;
    }

    public final boolean isSuccess() {
        return success;
    }

    public final void setBuyedCount(int buyedCount) {
	this.buyedCount = buyedCount;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setStockNum(int stockNum) {
	this.stockNum = stockNum;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }

    public final void setToBuyCount(int toBuyCount) {
	this.toBuyCount = toBuyCount;
    }

    public final void setTotal(int total) {
	this.total = total;
    }
}
