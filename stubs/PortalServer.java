/*
 * Stand-in for the app's portal server (ConfigUtil.IP_ADD), which can't be had here. It serves the
 * files of the folder it is given over HTTP on loopback, each with its length, and answers "H"
 * (WebInterface.GetDownFile) with the name of the newest resource package (.zip) in that folder's
 * ad/ folder, or nothing when there is none.
 * Run: java stubs/PortalServer.java FOLDER PORT
 */
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

public class PortalServer {

	public static void main(String[] args) throws IOException {
		File root = new File(args[0]);
		int port = Integer.parseInt(args[1]);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			File file = new File(root, path);
			byte[] body = new byte[0];
			int status = 200;
			if (path.equals("/H")) {
				body = newestPackage(new File(root, "ad")).getBytes(StandardCharsets.UTF_8);
			} else if (file.isFile()) {
				body = Files.readAllBytes(file.toPath());
			} else {
				status = 404;
			}
			exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.out.println("portal stand-in serving " + root + " on http://127.0.0.1:" + port + "/");
	}

	/** The .zip in folder modified last (the later name on a tie); "" when there is none. */
	static String newestPackage(File folder) {
		File[] packages = folder.listFiles((dir, name) -> name.endsWith(".zip"));
		if (packages == null || packages.length == 0) {
			return "";
		}
		return Arrays.stream(packages)
				.max(Comparator.comparingLong(File::lastModified).thenComparing(File::getName))
				.get().getName();
	}
}
