package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in for the vendor's update server (version.txt, bases.cvd, ad.bin, signs.bin, version.bin),
 * which can't be had. It serves the files of one folder over HTTP on this machine, by the last
 * segment of the requested path, so that /updates/android/version.txt and
 * /av/updatesandroid/bases.cvd both come from the folder. Point the app at it with the system
 * property "update.server.url" (see com.alvinix.pim.update.UpdateHost), e.g.
 *
 *   java -cp target/classes updateserver.LocalUpdateServer stubs/updateserver/files 8123
 *   ... -Dupdate.server.url=http://127.0.0.1:8123
 *
 * stubs/updateserver/files holds a sample set: version.txt in the key=value form the updaters
 * parse, a newer bases.cvd, ad.bin and signs.bin, and version.bin.
 */
public final class LocalUpdateServer implements HttpHandler {

	private final File folder;
	private final HttpServer server;

	private LocalUpdateServer(File folder, int port) throws IOException {
		this.folder = folder;
		this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		this.server.createContext("/", this);
	}

	/** Starts serving the folder on the loopback address; port 0 picks a free port. */
	public static LocalUpdateServer start(File folder, int port) throws IOException {
		LocalUpdateServer s = new LocalUpdateServer(folder, port);
		s.server.start();
		return s;
	}

	/** The value for the "update.server.url" property. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String name = path.substring(path.lastIndexOf('/') + 1);
			File file = new File(folder, name);
			if (name.length() == 0 || name.startsWith(".") || !file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
			exchange.sendResponseHeaders(200, file.length());
			InputStream in = new FileInputStream(file);
			OutputStream out = exchange.getResponseBody();
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
		} finally {
			exchange.close();
		}
	}

	public static void main(String[] args) throws IOException {
		File folder = new File(args.length > 0 ? args[0] : "stubs/updateserver/files");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8123;
		LocalUpdateServer s = start(folder, port);
		System.out.println("serving " + folder.getAbsolutePath() + " at " + s.url());
	}
}
