package cn.albeza.platform.net.http;

import cn.albeza.platform.net.base.ProtocolListener;

/** GETs a url into a file, reporting PROGRESS as the bytes arrive. */
public class FileDownloader extends HttpRequest {

	public FileDownloader(String url, String savePath, ProtocolListener listener) {
		super(listener);
		setUrl(url);
		setMethod(ResponseDataType.HttpMethod.GET);
		this.savePath = savePath;
		this.requestType = ResponseDataType.RequestType.DOWNLOAD;
	}

	public void exec() {
		send();
	}
}
