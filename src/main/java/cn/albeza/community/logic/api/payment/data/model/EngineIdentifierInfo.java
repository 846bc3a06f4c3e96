/*
 * Holds two String values, carcode and cardrivenumber, in a serializable bean with plain
 * accessors.
 */
package cn.albeza.community.logic.api.payment.data.model;

import java.io.Serializable;

/**
 * 交通罚款查询要求的车架号、发动机号位数。
 */
public class EngineIdentifierInfo implements Serializable {

	private static final long serialVersionUID = 8459069747386932590L;

	/**
	 * Kept as a String. Using it as a count means calling Integer.parseInt first, which throws on
	 * null or on non-digit text.
	 */
	private String carcode;
	private String cardrivenumber;

	public String getCarcode() {
		return carcode;
	}

	public void setCarcode(String carcode) {
		this.carcode = carcode;
	}

	public String getCardrivenumber() {
		return cardrivenumber;
	}

	public void setCardrivenumber(String cardrivenumber) {
		this.cardrivenumber = cardrivenumber;
	}

}
