// Stand-in for the event's API server, for the tests and the start run: a small HTTP server on
// the address that "dev-one.example" resolves to in this JVM (a private hosts file may move it),
// port 57772. It answers the app's calls at /wilma/api/<method> (parameters eventId, apiRequest
// and key, as a form POST body or a GET query) and serves the images the data names at
// /wilma/images/<name>.
//
// start() starts one server per JVM; called again while that server runs, it puts the data and the
// kept state (accounts, bookings, subscriptions, occupancy records, mails) back to the given data
// file's, so a test class that calls start() begins from the pristine state. stop() ends the
// server. The running server's handle is kept in the system properties, so that test sandboxes
// which load their own copy of this class reach the same server.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.imageio.ImageIO;

public class ApiServer {

	public static final String HOST = "dev-one.example";
	public static final int PORT = 57772;
	public static final String DATA_FILE = "stubs/server/eventdata.json";

	private static final String HANDLE = "apiserver.handle";
	private static final String API_PATH = "/wilma/api/";
	private static final String IMAGE_PATH = "/wilma/images/";

	private volatile EventStore _store;
	private HttpServer _http;
	private ExecutorService _executor;
	private final Gson _gson = new GsonBuilder().disableHtmlEscaping().create();

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? args[0] : DATA_FILE);
		System.out.println("API server at http://" + HOST + ":" + PORT + API_PATH);
	}

	/**
	 * Starts the server with the data file stubs/server/eventdata.json (relative to the working
	 * directory), or resets the running one.
	 */
	public static void start() throws IOException {
		start(DATA_FILE);
	}

	public static void start(String dataFile) throws IOException {
		synchronized (System.getProperties()) {
			Function<String, String> handle = handle();
			if (handle != null) {
				handle.apply("reset " + dataFile);
				return;
			}
			ApiServer server = new ApiServer(new File(dataFile));
			server.open();
			Function<String, String> commands = server::command;
			System.getProperties().put(HANDLE, commands);
		}
	}

	public static void stop() {
		synchronized (System.getProperties()) {
			Function<String, String> handle = handle();
			if (handle != null) {
				handle.apply("stop");
				System.getProperties().remove(HANDLE);
			}
		}
	}

	/**
	 * The last mail the server sent to the address (e.g. "Aktivierung: userId=9003 code=123456"
	 * or "Neues Passwort: ..."), or null.
	 */
	public static String lastMail(String email) {
		Function<String, String> handle = handle();
		return handle == null ? null : handle.apply("mail " + email);
	}

	@SuppressWarnings("unchecked")
	private static Function<String, String> handle() {
		return (Function<String, String>) System.getProperties().get(HANDLE);
	}

	private ApiServer(File dataFile) throws IOException {
		_store = new EventStore(dataFile);
	}

	private void open() throws IOException {
		_http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), PORT), 0);
		_executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "api-server");
			t.setDaemon(true);
			return t;
		});
		_http.setExecutor(_executor);
		_http.createContext("/", this::exchange);
		_http.start();
	}

	private String command(String command) {
		if (command.startsWith("reset ")) {
			try {
				_store = new EventStore(new File(command.substring(6)));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		} else if (command.equals("stop")) {
			_http.stop(0);
			_executor.shutdown();
		} else if (command.startsWith("mail ")) {
			return _store.lastMail(command.substring(5));
		}
		return null;
	}

	private void exchange(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String colour = path.startsWith(IMAGE_PATH) ? _store.imageColour(path.substring(IMAGE_PATH.length())) : null;
			if (path.startsWith(API_PATH)) {
				Map<String, String> params = params(exchange);
				String answer = _gson.toJson(_store.answer(path.substring(API_PATH.length()), params.get("apiRequest")));
				send(exchange, 200, "application/json; charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8));
			} else if (colour != null) {
				send(exchange, 200, "image/png", png(colour));
			} else {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			exchange.close();
		}
	}

	/**
	 * The parameters of the query and of a form body, URL-decoded.
	 */
	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
			int eq = part.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
	}

	/**
	 * A 48x48 PNG of one colour ("#RRGGBB").
	 */
	private static byte[] png(String colour) throws IOException {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 48; x++) {
			for (int y = 0; y < 48; y++) {
				image.setRGB(x, y, Integer.decode(colour));
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
