package cn.albeza.platform.net.base;

public interface ProtocolListener {

	/** Called on the sending thread before the request is built, to add params, headers and body. */
	void buildParams();

	/** Called on the main thread. */
	void onResponseEvent(ProtocolType.ResponseEvent event, ResponseInfo responseInfo);
}
