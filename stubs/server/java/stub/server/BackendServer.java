package stub.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * A stand-in for the app's backend (the member, sup, pdm, oms and image services of ServerConfig),
 * for tests and the start command. Nothing is contacted: the app reaches this server because the
 * JVM's http.proxyHost/http.proxyPort point every HTTP request at it, so each request line holds
 * the full URL (http://sup.service.example/sup-rs/…) and routes go by host and path; a plain path
 * (/sup-rs/…) works too. Data lives in memory, seeded from data.json (the class path's
 * /data.json, else stubs/server/data.json, else the file named by -Dstub.server.data).
 * Orders and prepays can be made but nothing here marks them paid; only a test's setPaid may.
 */
public final class BackendServer {

	static final String SUP = "sup.service.example/sup-rs";
	static final String MDM = "mdm.service.example/mdm-rs";
	static final String PDM = "pdm.service.example/pdm-rs";
	static final String OMS = "oms.service.example/oms-rs";
	static final String IMAGES = "image.service.example/images";
	static final String IMAGE_URL = "http://" + IMAGES;

	interface Route {
		JSONObject answer(Call call) throws Exception;
	}

	final Store store;
	final Map<String, Route> routes = new HashMap<String, Route>();
	/** The code last sent per phone and SMS type ("13800138000/register"), and per phone alone. */
	final Map<String, String> smsCodes = new HashMap<String, String>();
	private HttpServer http;
	private ExecutorService executor;

	public BackendServer() throws IOException {
		store = new Store(readSeed());
		new MemberRoutes(this);
		new CommonRoutes(this);
		new PropertyRoutes(this);
		new MineRoutes(this);
		new LifeRoutes(this);
		new PaymentRoutes(this);
		new WalletRoutes(this);
		new OrderRoutes(this);
	}

	void route(String key, Route route) {
		routes.put(key, route);
	}

	/** Starts a server on a free port of 127.0.0.1. */
	public static BackendServer start() throws IOException {
		return start(0);
	}

	public static BackendServer start(int port) throws IOException {
		BackendServer server = new BackendServer();
		server.listen(port);
		return server;
	}

	private void listen(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		executor = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "backend-stand-in");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(executor);
		http.createContext("/", this::handle);
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/** Points this JVM's HTTP (and HTTPS) traffic at this server (local addresses stay direct). */
	public void useAsProxy() {
		for (String scheme : new String[] {"http", "https"}) {
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", String.valueOf(getPort()));
		}
	}

	// ---- test hooks ----

	/** The SMS code last made for phone, whatever its type; null if none. */
	public synchronized String lastSmsCode(String phone) {
		return smsCodes.get(phone);
	}

	/**
	 * Marks orders paid, as the payment provider's notice would: the order or prepay with this
	 * id or order number, or every order of a batch (batchNum or its "wx" prepay number). A wallet
	 * recharge then credits the wallet. False if no unpaid order matched.
	 */
	public boolean setPaid(String orderId) {
		boolean any = false;
		synchronized (store) {
			for (JSONObject order : store.all("orders")) {
				String batch = order.getString("batchNum");
				if (!(orderId.equals(order.getString("id")) || orderId.equals(order.getString("orderNo"))
						|| batch != null && (orderId.equals(batch) || orderId.equals("wx" + batch))) || order.getBooleanValue("paid")) {
					continue;
				}
				any = true;
				LifeRoutes.markPaid(order);
				if ("recharge".equals(order.getString("orderType"))) {
					JSONObject member = store.first("members", "memberId", order.getString("memberNo"));
					double amount = order.getDoubleValue("totalPayAmount");
					member.put("tradeMenoy", member.getDoubleValue("tradeMenoy") + amount);
					WalletRoutes.cardRecord(store, member.getString("memberId"), amount, "cz_recharge");
				}
			}
		}
		return any;
	}

	/** A copy of a table's stored records (e.g. "complaints"), oldest first. */
	public java.util.List<JSONObject> records(String table) {
		return store.all(table);
	}

	/** Whether the order (by id or order number) is paid. */
	public boolean isPaid(String orderId) {
		JSONObject order = store.byId("orders", orderId);
		if (order == null) {
			order = store.first("orders", "orderNo", orderId);
		}
		return order != null && order.getBooleanValue("paid");
	}

	synchronized String makeSmsCode(String phone, String type) {
		String code = String.format("%06d", (int) (Math.random() * 1000000));
		smsCodes.put(phone + "/" + type, code);
		smsCodes.put(phone, code);
		System.out.println("backend stand-in: SMS " + type + " code for " + phone + ": " + code);
		return code;
	}

	/** Whether code is the one last sent to phone for type (any type when type is null). */
	synchronized boolean checkSmsCode(String phone, String type, String code) {
		String sent = smsCodes.get(type == null ? phone : phone + "/" + type);
		return code != null && !code.isEmpty() && code.equals(sent);
	}

	// ---- http ----

	private void handle(HttpExchange exchange) throws IOException {
		try {
			URI uri = exchange.getRequestURI();
			String host = uri.getHost();
			String path = uri.getRawPath();
			String key = host != null ? host + path : null;
			if (key == null) {
				for (String service : new String[] {SUP, MDM, PDM, OMS, IMAGES}) {
					if (path.startsWith(service.substring(service.indexOf('/')) + "/")) {
						key = service.substring(0, service.indexOf('/')) + path;
					}
				}
			}
			byte[] in = readAll(exchange.getRequestBody());
			if (key != null && key.startsWith(IMAGES + "/")) {
				image(exchange, key.substring(IMAGES.length() + 1));
				return;
			}
			Route route = key == null ? null : routes.get(key);
			if (route == null) {
				System.err.println("backend stand-in: no route for " + exchange.getRequestMethod() + " " + uri);
				send(exchange, 404, "application/json", Call.fail("no such call: " + uri).toJSONString().getBytes(StandardCharsets.UTF_8));
				return;
			}
			Call call = new Call(exchange.getRequestMethod(), key, uri.getRawQuery(), new String(in, StandardCharsets.UTF_8),
					exchange.getRequestHeaders().getFirst("Content-Type"));
			JSONObject answer = route.answer(call);
			send(exchange, 200, "application/json;charset=UTF-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "application/json", Call.fail(String.valueOf(e)).toJSONString().getBytes(StandardCharsets.UTF_8));
		}
	}

	/** An uploaded file by its id, else a plain placeholder picture for the seeded image names. */
	private void image(HttpExchange exchange, String id) throws IOException {
		JSONObject file = store.byId("files", id);
		if (file != null) {
			send(exchange, 200, "image/jpeg", Base64.getMimeDecoder().decode(file.getString("data")));
			return;
		}
		BufferedImage picture = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
		Color color = Color.getHSBColor((id.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
		for (int x = 0; x < picture.getWidth(); x++) {
			for (int y = 0; y < picture.getHeight(); y++) {
				picture.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(picture, "png", out);
		send(exchange, 200, "image/png", out.toByteArray());
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		return out.toByteArray();
	}

	private static String readSeed() throws IOException {
		InputStream in = BackendServer.class.getResourceAsStream("/data.json");
		if (in != null) {
			try {
				return new String(readAll(in), StandardCharsets.UTF_8);
			} finally {
				in.close();
			}
		}
		File file = new File(System.getProperty("stub.server.data", "stubs/server/data.json"));
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/** Starts the stand-in: java stub.server.BackendServer [port]; prints its port and SMS codes. */
	public static void main(String[] args) throws IOException {
		BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("backend stand-in on 127.0.0.1:" + server.getPort()
				+ " (set http.proxyHost=127.0.0.1 http.proxyPort=" + server.getPort() + ")");
	}
}
