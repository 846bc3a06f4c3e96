package cn.albeza.platform.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.albeza.platform.base.data.DataTransfer;
import cn.albeza.platform.net.base.ProtocolListener;
import cn.albeza.platform.net.base.ProtocolType.ResponseEvent;
import cn.albeza.platform.net.base.ResponseInfo;
import cn.albeza.platform.net.base.ResultItem;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** Requests against a server on 127.0.0.1, read the way ApiRequestListener reads them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRequestTest {

	/**
	 * A fresh server per test, stopped in tearDown.
	 */
	HttpServer server;
	/**
	 * Holds the port the system picked, so requests reach this test's server.
	 */
	String base;
	/** method, query, content type and body of the last request the server got. */
	volatile String[] seen;

	@Before
	public void setUp() throws IOException {
		// Seeded so error cases can compare HttpRequest's reported messages with these texts.
		DataTransfer.setValue("API_NETWORK_ERROR", "no network");
		DataTransfer.setValue("API_SERVER_ERROR", "server error");
		// Port 0 lets the system choose a free port.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				InputStream in = exchange.getRequestBody();
				// The \A delimiter reads the whole body as one token; an empty body has none, so
				// "" is stored.
				Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
				seen = new String[] { exchange.getRequestMethod(), exchange.getRequestURI().getRawQuery(),
						exchange.getRequestHeaders().getFirst("Content-Type"), scanner.hasNext() ? scanner.next() : "" };
				boolean fail = exchange.getRequestURI().getPath().equals("/fail");
				byte[] answer = "{\"code\":\"success\",\"data\":{\"name\":\"楼\",\"rooms\":[{\"no\":\"101\"}]}}".getBytes("UTF-8");
				// /fail gets the same body with status 500; the error test expects no result item,
				// so the body is not parsed on that status.
				exchange.sendResponseHeaders(fail ? 500 : 200, answer.length);
				OutputStream out = exchange.getResponseBody();
				out.write(answer);
				out.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/** Sends the request and returns its last event's info, after checking the events seen. */
	ResponseInfo run(HttpRequest request, Listener listener, ResponseEvent last) throws InterruptedException {
		request.send();
		// Up to 500 polls of 10 ms, about five seconds; each idle runs the events posted to the
		// main looper.
		for (int i = 0; i < 500 && listener.events.size() < 2; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Exactly two events must arrive: START first, then the expected final one.
		assertEquals("[START, " + last + "]", listener.events.toString());
		return listener.info;
	}

	@Test
	public void getSendsParamsOnTheUrlAndParsesTheAnswer() throws Exception {
		Listener listener = new Listener();
		HttpRequest request = new HttpRequest(listener);
		// Setting request makes buildParams add its two parameters; the other tests leave it null
		// and send none.
		listener.request = request;
		// The URL ends in "?", and buildParams' params follow it: page=2 and key as its UTF-8
		// percent-encoded form.
		request.setUrl(base + "/list?");
		request.setMethod(ResponseDataType.HttpMethod.GET);
		ResultItem item = (ResultItem) run(request, listener, ResponseEvent.SUCCESS).getResultItem(ResultItem.class);
		assertEquals("GET", seen[0]);
		assertEquals("page=2&key=%E6%A5%BC", seen[1]);
		assertEquals("success", item.getString("code"));
	}

	@Test
	public void postSendsTheBodyWithItsHeaders() throws Exception {
		Listener listener = new Listener();
		HttpRequest request = new HttpRequest(listener);
		request.setUrl(base + "/save");
		// No setMethod is called here, yet the server sees POST with this header and the body as
		// sent.
		request.addHttpHeader("Content-Type", "application/json");
		request.setBody("{\"id\":1}");
		run(request, listener, ResponseEvent.SUCCESS);
		assertEquals("POST", seen[0]);
		assertEquals("application/json", seen[2]);
		assertEquals("{\"id\":1}", seen[3]);
	}

	@Test
	public void badStatusGivesTheServerErrorText() throws Exception {
		Listener listener = new Listener();
		HttpRequest request = new HttpRequest(listener);
		request.setUrl(base + "/fail");
		ResponseInfo info = run(request, listener, ResponseEvent.ERROR);
		// A bad status yields no result item, only the error text stored under API_SERVER_ERROR.
		assertNull(info.getResultItem(ResultItem.class));
		assertEquals("server error", info.getErrorItem().getErrorMessage());
	}

	@Test
	public void refusedConnectionGivesTheNetworkErrorText() throws Exception {
		// The port is taken from a socket that is closed at once, so nothing listens there and the
		// connection is refused.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		Listener listener = new Listener();
		HttpRequest request = new HttpRequest(listener);
		request.setUrl("http://127.0.0.1:" + port + "/x");
		assertEquals("no network", run(request, listener, ResponseEvent.ERROR).getErrorItem().getErrorMessage());
	}

	/**
	 * Records every event and keeps the info of the latest one.
	 */
	static class Listener implements ProtocolListener {
		final List<ResponseEvent> events = new ArrayList<ResponseEvent>();
		/** Set to have buildParams add two params. */
		HttpRequest request;
		ResponseInfo info;

		@Override
		public void buildParams() {
			if (request != null) {
				request.addParam("page", 2);
				request.addParam("key", "楼");
			}
		}

		@Override
		public void onResponseEvent(ResponseEvent event, ResponseInfo responseInfo) {
			// Every event must be delivered on the main thread.
			assertEquals(Looper.getMainLooper(), Looper.myLooper());
			events.add(event);
			info = responseInfo;
		}
	}
}
