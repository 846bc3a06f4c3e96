/*
 * An immutable, serializable pair of an error code and a message. HttpRequest uses "-1001" for
 * network failures and "-1002" for server or parse failures.
 */
package cn.albeza.platform.net.base;

import java.io.Serializable;

public class ResultError implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String errorCode;
	private final String errorMessage;

	public ResultError(String errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	@Override
	public String toString() {
		// Example: new ResultError("-1001", null) prints as "-1001:null".
		return errorCode + ":" + errorMessage;
	}
}
