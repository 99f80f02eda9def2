package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The backend stand-in: the app's server, replaced by a small working one on 127.0.0.1 (JDK HttpServer) over an
 * in-memory {@link Store} seeded from seed.json. The app's base URLs (NetworkConstants.API_URL, API_URL_USER,
 * API_URL_COMMUNITY, IMG_SERVE) all point at {@link #url()}, so a path like "user/login.do" is routed as is.
 * Each request's form fields (GET query and urlencoded POST body) reach a handler as a {@link Call}; its result
 * goes back as {"code":"10000","message":"操作成功","resultCode":<result as JSON>}, a {@link Fail} as
 * {"code":"<code>","message":"<message>"}, and a {@link Raw} (e.g. {@link #html}) as it is.
 * <p>
 * Areas: each area class has {@code static void register(BackendServer s)} calling {@link #route}; add it to
 * the list in the constructor.
 * <p>
 * Run alone (port 8080 here; 0 picks a free one):
 * {@code mvn -q -o test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=backend.BackendServer -Dexec.args=8080}
 * <p>
 * System properties: -Dbackend.ifToShop=0 (趣播吧 instead of 惠民送 on tab 0) and -Dbackend.ifToAdlife=0
 * (看报 instead of 百事通 on tab 1) override the seed's product/ifTo.do flags.
 * <p>
 * Uploads: the media stand-in (WantuService, with -Dwantu.upload.url=this url) POSTs a picture's bytes to its
 * "resource/…" path; the store keeps them and a GET of that path answers them.
 */
public class BackendServer {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	public interface Api {
		Object handle(Call c) throws Fail;
	}

	/** A reply sent as it is (HTML pages, files). */
	public static class Raw {
		final String type;
		final byte[] body;

		public Raw(String type, byte[] body) {
			this.type = type;
			this.body = body;
		}
	}

	private final HttpServer server;
	private final Store store = Store.load();
	private final Map<String, Api> routes = new HashMap<>();

	private BackendServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::serve);
		AppApi.register(this);
		UserApi.register(this);
		ContentApi.register(this);
		LetterApi.register(this);
		ProfileApi.register(this);
		LotteryApi.register(this);
		AddressApi.register(this);
		ExpressApi.register(this);
		ShopApi.register(this);
		OrderApi.register(this);
	}

	public static BackendServer start(int port) throws IOException {
		BackendServer s = new BackendServer(port);
		s.server.start();
		return s;
	}

	public static void main(String[] args) throws IOException {
		BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("backend stand-in at " + s.url());
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public Store store() {
		return store;
	}

	public void stop() {
		server.stop(0);
	}

	/** Path without the leading "/", e.g. "user/login.do". */
	public void route(String path, Api api) {
		routes.put(path, api);
	}

	public static Raw html(String title, String body) {
		String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
				+ title + "</h1>" + body + "</body></html>";
		return new Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	/** A 16×16 PNG of one colour (0xRRGGBB), for the image paths the seed names. */
	static Raw png(int rgb) {
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 16; x++)
			for (int y = 0; y < 16; y++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return new Raw("image/png", out.toByteArray());
	}

	/** Page pageNumber (from 1; lower counts as 1) of pageSize items; empty past the end. */
	static <T> List<T> page(List<T> all, int pageNumber, int pageSize) {
		int from = Math.max(pageNumber - 1, 0) * pageSize;
		if (pageSize <= 0 || from >= all.size())
			return new ArrayList<>();
		return new ArrayList<>(all.subList(from, Math.min(from + pageSize, all.size())));
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(1);
			Api api = routes.get(path);
			if (api == null && path.startsWith("resource/") && ex.getRequestMethod().equals("POST")) {
				byte[] body = ex.getRequestBody().readAllBytes();
				synchronized (store) {
					store.uploads.put(path, body);
				}
				send(ex, 200, "text/plain", new byte[0]);
				return;
			}
			byte[] upload;
			synchronized (store) {
				upload = store.uploads.get(path);
			}
			if (api == null && upload != null) {
				send(ex, 200, "application/octet-stream", upload);
				return;
			}
			if (api == null) {
				System.err.println("backend stand-in: no route for " + path);
				send(ex, 404, "text/plain", ("no route: " + path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			Map<String, String> params = new HashMap<>();
			form(ex.getRequestURI().getRawQuery(), params);
			form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
			JsonObject reply = new JsonObject();
			synchronized (store) {
				try {
					Object result = api.handle(new Call(params, store));
					if (result instanceof Raw) {
						send(ex, 200, ((Raw) result).type, ((Raw) result).body);
						return;
					}
					reply.addProperty("code", "10000");
					reply.addProperty("message", "操作成功");
					if (result != null)
						reply.add("resultCode", GSON.toJsonTree(result));
				} catch (Fail f) {
					reply.addProperty("code", String.valueOf(f.code));
					reply.addProperty("message", f.getMessage());
				}
			}
			send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void form(String s, Map<String, String> into) {
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}
}
