/*
 * Runs one HTTP exchange on a shared pool of four threads and reports it to the listener on the
 * main thread. send posts START and queues run. run lets the listener add params, form-encodes
 * them, opens the connection, writes any body, checks the status, and then either streams the
 * answer to savePath with PROGRESS events or parses it into a ResultItem. Every outcome goes
 * through notifyEvent, which, under the object's lock, lets at most one finishing event through
 * and, once canceled is set, drops everything but CANCEL. cancel can run on any thread; it shares
 * canceled and connection with the worker.
 */
package cn.albeza.platform.net.http;

import android.os.Handler;
import android.os.Looper;

import cn.albeza.platform.base.res.ResourceManager;
import cn.albeza.platform.net.base.ProtocolListener;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.net.base.ResponseInfo;
import cn.albeza.platform.net.base.ResultError;
import cn.albeza.platform.net.base.ResultItem;
import cn.albeza.platform.util.CollectionUtils;
import cn.albeza.platform.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One http exchange over HttpURLConnection, run on a background thread. The listener's
 * buildParams runs first; its events arrive on the main thread: START, then PROGRESS for
 * downloads, then one of SUCCESS, ERROR or CANCEL.
 */
public class HttpRequest implements Runnable {

	static final String TAG = "HttpRequest";
	/**
	 * This pool is shared by all requests: at most four run at once, and the rest wait in the
	 * queue.
	 */
	static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);
	/**
	 * Every listener callback is posted through this handler, so all of them run in order on the
	 * main thread.
	 */
	static final Handler MAIN = new Handler(Looper.getMainLooper());

	final ProtocolListener listener;
	final String requestId = UUID.randomUUID().toString();
	/**
	 * Insertion order is kept, so params appear in the query in the order they were added. Adding
	 * a key again replaces its value in its first position.
	 */
	final Map<String, Object> params = new LinkedHashMap<String, Object>();
	final Map<String, String> headers = new LinkedHashMap<String, String>();
	String url;
	String encode = "UTF-8";
	String body;
	/** Set by FileDownloader: the answer is saved to this file instead of being parsed. */
	String savePath;
	ResponseDataType.HttpMethod method = ResponseDataType.HttpMethod.POST;
	ResponseDataType.RequestType requestType = ResponseDataType.RequestType.NORMAL;
	boolean enableBuildinParseResult;
	boolean enableBuildinParseJson = true;
	/**
	 * These three are volatile because cancel writes them from the caller's thread while run reads
	 * them on the worker.
	 */
	volatile boolean canceled;
	volatile boolean finished;
	volatile HttpURLConnection connection;

	public HttpRequest(ProtocolListener listener) {
		this.listener = listener;
	}

	public void setEncode(String encode) {
		this.encode = encode;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setMethod(ResponseDataType.HttpMethod method) {
		this.method = method;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void addParam(String key, Object value) {
		params.put(key, value);
	}

	public void addHttpHeader(String key, String value) {
		headers.put(key, value);
	}

	public String getRequestId() {
		return requestId;
	}

	public ResponseDataType.RequestType getRequestType() {
		return requestType;
	}

	public ResponseDataType getDataType() {
		return savePath != null ? ResponseDataType.FILE : ResponseDataType.JSON;
	}

	/** When on, the listener checks the answer's own result code. */
	public boolean isEnableBuildinParseResult() {
		return enableBuildinParseResult;
	}

	public void setEnableBuildinParseResult(boolean enable) {
		this.enableBuildinParseResult = enable;
	}

	/** When off, the answer is not parsed and SUCCESS carries no ResultItem. */
	public void setEnableBuildinParseJson(boolean enable) {
		this.enableBuildinParseJson = enable;
	}

	public void send() {
		// START is posted before the task is queued, so it comes before any event the worker
		// posts.
		notifyEvent(ResponseEvent.START, null);
		EXECUTOR.execute(this);
	}

	/** Stops the exchange; the listener gets CANCEL unless the request has already finished. */
	public void cancel() {
		// The flag is set before disconnecting. Blocked IO then fails with an IOException, and
		// notifyEvent drops the resulting ERROR because canceled is already set.
		canceled = true;
		HttpURLConnection conn = connection;
		if (conn != null) {
			conn.disconnect();
		}
		notifyEvent(ResponseEvent.CANCEL, null);
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		try {
			// buildParams runs before the query is built, so any params it adds are sent.
			listener.buildParams();
			String query = buildQuery();
			String requestUrl = url;
			boolean get = method == ResponseDataType.HttpMethod.GET;
			// The query goes into the url for GET, or when a body takes the request entity.
			// Examples: "a/b" becomes "a/b?k=v", "a/b?x=1" becomes "a/b?x=1&k=v", and "a/b?"
			// becomes "a/b?k=v".
			if (query.length() > 0 && (get || body != null)) {
				requestUrl += url.indexOf('?') < 0 ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&");
				requestUrl += query;
			}
			Logger.d(TAG, method + " " + requestUrl);
			// Checking here skips opening a connection for a request cancelled while it waited in
			// the pool.
			if (canceled) {
				return;
			}
			conn = (HttpURLConnection) new URL(requestUrl).openConnection();
			connection = conn;
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod(method.name());
			if (!get) {
				// The form content type is added only when the query itself is the body and the
				// caller set no Content-Type. A POST with a body and no header is sent without
				// one.
				if (body == null && !headers.containsKey("Content-Type")) {
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + encode);
				}
			}
			for (Map.Entry<String, String> header : headers.entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
			if (!get) {
				conn.setDoOutput(true);
			}
			conn.connect();
			if (canceled) {
				// cancelled while connecting, when disconnect had nothing to close yet
				return;
			}
			if (!get) {
				OutputStream out = conn.getOutputStream();
				try {
					// The body, or else the query, is encoded in the request charset. A POST with
					// neither sends an empty entity.
					out.write((body != null ? body : query).getBytes(encode));
				} finally {
					CollectionUtils.close(out);
				}
			}
			int code = conn.getResponseCode();
			// Any status outside 200–299, such as 404, gives ERROR with code -1002, and the answer
			// body is not read.
			if (code < 200 || code >= 300) {
				Logger.e(TAG, "http status " + code + " from " + requestUrl);
				notifyEvent(ResponseEvent.ERROR, new ResponseInfo(null, serverError(), 0, 0));
				return;
			}
			InputStream in = conn.getInputStream();
			try {
				if (savePath != null) {
					// getContentLength is -1 when the server sends no length, so PROGRESS totals
					// can be -1.
					save(in, conn.getContentLength());
					// If save stopped because of a cancel, this SUCCESS is dropped because
					// canceled is set.
					notifyEvent(ResponseEvent.SUCCESS, new ResponseInfo(null, null, 0, 0));
				} else {
					String text = read(in);
					Logger.d(TAG, "response " + text);
					ResultItem item = null;
					if (enableBuildinParseJson) {
						// nextValue accepts any JSON value, so an array, a bare string or empty
						// text ends as ERROR -1002 and not SUCCESS.
						Object json = new JSONTokener(text).nextValue();
						if (!(json instanceof JSONObject)) {
							throw new JSONException("not a JSON object");
						}
						item = new ResultItem((JSONObject) json);
					}
					notifyEvent(ResponseEvent.SUCCESS, new ResponseInfo(item, null, 0, 0));
				}
			} finally {
				CollectionUtils.close(in);
			}
		} catch (JSONException e) {
			Logger.e(TAG, e);
			notifyEvent(ResponseEvent.ERROR, new ResponseInfo(null, serverError(), 0, 0));
		} catch (IOException e) {
			Logger.e(TAG, e);
			notifyEvent(ResponseEvent.ERROR, new ResponseInfo(null,
					new ResultError("-1001", ResourceManager.getString("API_NETWORK_ERROR")), 0, 0));
		} catch (RuntimeException e) {
			Logger.e(TAG, e);
			notifyEvent(ResponseEvent.ERROR, new ResponseInfo(null, serverError(), 0, 0));
		} finally {
			// Disconnecting here covers every path, including the early returns after a cancel.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public static ResultError serverError() {
		// A new error is built on each call. Its message comes from ResourceManager and is null if
		// that text was never stored.
		return new ResultError("-1002", ResourceManager.getString("API_SERVER_ERROR"));
	}

	String buildQuery() throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> param : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			Object value = param.getValue();
			sb.append(URLEncoder.encode(param.getKey(), encode)).append('=');
			// A null value encodes as empty. Example: a = "x y" and b = null give "a=x+y&b=".
			sb.append(URLEncoder.encode(value == null ? "" : String.valueOf(value), encode));
		}
		return sb.toString();
	}

	String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		// The bytes are decoded only once all of them are read, so a multibyte character split
		// across two reads still decodes correctly.
		return out.toString(encode);
	}

	void save(InputStream in, long total) throws IOException {
		OutputStream out = new FileOutputStream(savePath);
		try {
			byte[] buffer = new byte[8192];
			long done = 0;
			int count;
			while ((count = in.read(buffer)) != -1) {
				// The check runs after each read, so a cancel stops the copy within one buffer.
				// The partly written file is left in place.
				if (canceled) {
					return;
				}
				out.write(buffer, 0, count);
				done += count;
				// One PROGRESS is sent per read, so the done count rises by at most 8192 each
				// time.
				notifyEvent(ResponseEvent.PROGRESS, new ResponseInfo(null, null, done, total));
			}
		} finally {
			CollectionUtils.close(out);
		}
	}

	/** Posts the event to the main thread; nothing follows a finishing event. */
	void notifyEvent(final ResponseEvent event, final ResponseInfo info) {
		synchronized (this) {
			// Once a finishing event has passed, nothing else gets through. Once cancelled, only a
			// CANCEL passes, and only the first one, since CANCEL itself finishes the request.
			if (finished || (canceled && event != ResponseEvent.CANCEL)) {
				return;
			}
			// Setting the flag inside the lock means a cancel racing a SUCCESS delivers only one
			// of them.
			finished = ResponseEvent.isFinish(event);
		}
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				listener.onResponseEvent(event, info);
			}
		});
	}
}
