/*
 * Mutable response bean holding an error code and message, the invoker, an untyped data payload, a
 * business type, one int and one string argument, a send type and a message type. reqDataType is
 * its only public field.
 */
package cn.albeza.community.logic.basic;

import cn.albeza.community.common.GlobalEnums.DataReqType;
import cn.albeza.community.common.GlobalEnums.ReqSendType;

/** 逻辑层回给界面的响应对象 */
public class RespInfo {

	/** 数据请求类型（刷新/加载更多），界面直接读取 */
	public DataReqType reqDataType;

	private String errorCode;

	private String errorMsg;

	private Object invoker;

	/**
	 * Typed as Object, so each reader must cast it to the concrete type it expects.
	 */
	private Object data;

	private String businessType;

	/**
	 * Defaults to 0 until setIntArg1 is called.
	 */
	private int intArg1;

	private String strArg1;

	private ReqSendType reqSendType;

	private int respMsgType;

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public Object getInvoker() {
		return invoker;
	}

	public void setInvoker(Object invoker) {
		this.invoker = invoker;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	/**
	 * Writes the same public field that callers may also assign directly.
	 */
	public void setReqDataType(DataReqType reqDataType) {
		this.reqDataType = reqDataType;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public int getIntArg1() {
		return intArg1;
	}

	public void setIntArg1(int intArg1) {
		this.intArg1 = intArg1;
	}

	public void setStrArg1(String strArg1) {
		this.strArg1 = strArg1;
	}

	public ReqSendType getReqSendType() {
		return reqSendType;
	}

	public void setReqSendType(ReqSendType reqSendType) {
		this.reqSendType = reqSendType;
	}

	public void setRespMsgType(int respMsgType) {
		this.respMsgType = respMsgType;
	}
}
