/* Stand-in for the tessdata download host (github.com/tesseract-ocr/...), which cannot be reached
 * here: serves the .traineddata files that Debian's tesseract-ocr-* packages install. */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Executors;

/**
 * GET /tesseract-ocr/{tessdata,tessdata_best,tessdata_fast}/raw/4.0.0/LANG.traineddata answers 302 to
 * /raw/..., as GitHub does, and that address answers with the file from the data folder.
 * The app reads its base address from the system property hindidict.tessdata.url.
 */
public final class TessdataServer {
    public static final String DEBIAN_TESSDATA = "/usr/share/tesseract-ocr/5/tessdata";

    private TessdataServer() {
    }

    /** Starts on 127.0.0.1:port (0 = any free port); stop it with server.stop(0). */
    public static HttpServer start(int port, File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, dataDir);
            } finally {
                exchange.close();
            }
        });
        // The app asks twice for each file and reads only the second answer: serve requests in parallel.
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "tessdata-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, File dataDir) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.matches("/tesseract-ocr/tessdata(_best|_fast)?/raw/4\\.0\\.0/[a-z_]+\\.traineddata")) {
            exchange.getResponseHeaders().set("Location", path.replace("/tesseract-ocr/", "/raw/").replace("/raw/4.0.0/", "/4.0.0/"));
            exchange.sendResponseHeaders(302, -1);
            return;
        }
        File file = new File(dataDir, path.substring(path.lastIndexOf('/') + 1));
        if (!path.matches("/raw/tessdata(_best|_fast)?/4\\.0\\.0/[a-z_]+\\.traineddata") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    /** args: [port (default 8081)] [data folder (default Debian's)]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
        File dir = new File(args.length > 1 ? args[1] : DEBIAN_TESSDATA);
        HttpServer server = start(port, dir);
        System.out.println("tessdata server on http://127.0.0.1:" + server.getAddress().getPort()
                + " serving " + dir + " (app: -Dhindidict.tessdata.url=http://127.0.0.1:" + server.getAddress().getPort() + ")");
    }
}
