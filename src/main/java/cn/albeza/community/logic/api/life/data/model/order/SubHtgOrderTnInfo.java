/*
 * Holds the identifiers and validity string of one coupon from an order response, with a readable
 * toString for logging.
 */
package cn.albeza.community.logic.api.life.data.model.order;

import java.io.Serializable;

/**
 * <p>Title: SubHtgOrderTnInfo</p>
 * <p>Description: 惠通购下单返回信息，单个优惠券信息</p>
 */
public class SubHtgOrderTnInfo implements Serializable {

	/**
	 * Fixed serialized-form version for Java serialization.
	 */
	private static final long serialVersionUID = -597307017815085512L;

	private String couponId;
    
    private String couponNo;
	
	private String validateDate;

	public SubHtgOrderTnInfo() {
	}
	
	public String getCouponId() {
		return couponId;
	}

	public String getCouponNo() {
		return couponNo;
	}

	public String getValidateDate() {
		return validateDate;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public void setCouponNo(String couponNo) {
		this.couponNo = couponNo;
	}

	public void setValidateDate(String validateDate) {
		this.validateDate = validateDate;
	}
	
	@Override
	public String toString(){
		// Each field is concatenated as is, so a null shows as "null": couponId "A1" with the rest
		// unset gives SubHtgOrderTnInfo[couponId=A1, couponNo=null, validateDate=null].
		return new StringBuffer().append("SubHtgOrderTnInfo[")
		.append("couponId="+couponId)
		.append(", couponNo="+couponNo)
		.append(", validateDate="+validateDate)
		.append("]").toString();
	}
	
}
