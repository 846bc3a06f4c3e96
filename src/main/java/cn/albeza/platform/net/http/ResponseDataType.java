/*
 * Names response payload kinds, plus nested HTTP-method and request-kind enums.
 */
package cn.albeza.platform.net.http;

public enum ResponseDataType {
	JSON, FILE;

	public enum HttpMethod {
		GET, POST
	}

	public enum RequestType {
		NORMAL, DOWNLOAD, UPLOAD
	}
}
