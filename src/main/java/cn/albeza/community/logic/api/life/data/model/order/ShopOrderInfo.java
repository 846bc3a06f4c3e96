/*
 * The top-level order handed to payment. It holds a batch number, the global order id, the request
 * fields (app id, attach data, body text, merchant number, pay type, random string, user
 * identifier, total fee, terminal IP, trade type and key) and a list of OMDTOInfo merchant orders.
 * Those orders branch into OSDTOInfo delivery groups and OIDTOInfo items.
 */
package cn.albeza.community.logic.api.life.data.model.order;

import java.io.Serializable;
import java.util.List;

public class ShopOrderInfo implements Serializable{

	private static final long serialVersionUID = -717773170826604337L;

	private String batchNum;
	//全局订单ID
	private String orderNo;
	//公众账号ID
	private String appid;
	//附加数据
	private String attach;
	//商品简单描述
	private String body;
	//商户号
	private String mch_id;
	//支付方式
	private String payType;
	//随机字符串
	private String nonce_str;
	//用户标识
	private String openid;
	//订单总金额
	private double total_fee;
	//终端IP
	private String spbill_create_ip;
	//交易类型
	private String trade_type;
	//支付安全码key
	private String key;
	//派单分单
	private List<OMDTOInfo> omDTO;
	
	public String getAppid() {
		return appid;
	}
	public String getAttach() {
		return attach;
	}
	public String getBatchNum() {
		return batchNum;
	}
	public String getBody() {
		return body;
	}
	public String getKey() {
		return key;
	}
	/**
	 * The snake_case getters keep their underscores as JavaBeans property names, so getMch_id maps
	 * to "mch_id". Any getter-based mapping emits these exact names, and renaming a getter changes
	 * them.
	 */
	public String getMch_id() {
		return mch_id;
	}
	/**
	 * The random string is only stored here. It must be filled by the caller, as nothing in this
	 * class generates it.
	 */
	public String getNonce_str() {
		return nonce_str;
	}
	
	public List<OMDTOInfo> getOmDTO() {
		return omDTO;
	}
	
	public String getOpenid() {
		return openid;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public String getPayType() {
		return payType;
	}
	public String getSpbill_create_ip() {
		return spbill_create_ip;
	}
	/**
	 * total_fee is a double with no unit fixed in this class. It reads 0.0 until set.
	 */
	public double getTotal_fee() {
		return total_fee;
	}
	public String getTrade_type() {
		return trade_type;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public void setAttach(String attach) {
		this.attach = attach;
	}
	public void setBatchNum(String batchNum) {
		this.batchNum = batchNum;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setMch_id(String mch_id) {
		this.mch_id = mch_id;
	}
	public void setNonce_str(String nonce_str) {
		this.nonce_str = nonce_str;
	}
	
	public void setOmDTO(List<OMDTOInfo> omDTO) {
		this.omDTO = omDTO;
	}
	
	public void setOpenid(String openid) {
		this.openid = openid;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public void setSpbill_create_ip(String spbill_create_ip) {
		this.spbill_create_ip = spbill_create_ip;
	}
	public void setTotal_fee(double total_fee) {
		this.total_fee = total_fee;
	}
	public void setTrade_type(String trade_type) {
		this.trade_type = trade_type;
	}
	
	
	
}
