// Stand-in for the app's feed, content and registration servers, which can't be had here: an HTTP (port 80)
// and HTTPS (port 443) server on 127.0.0.1 that answers a GET with the file of its folder at the request's
// path (the host is ignored: the feeds' paths don't collide) and 404 where there is none. Each request is
// recorded, so that a registration the app sends can be seen. The hosts the app names reach it through
// stubs/hosts (-Djdk.net.hosts.file) and trust its certificate through stubs/feedserver/trust.p12.
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class FeedServer {
    /** The requests seen, as "GET host/path?query". */
    public final List<String> requests = new CopyOnWriteArrayList<String>();
    private final File folder;
    private final HttpServer http;
    private final HttpsServer https;

    private FeedServer(File folder, int httpPort, int httpsPort) throws Exception {
        this.folder = folder.getCanonicalFile();
        InetSocketAddress any = new InetSocketAddress("127.0.0.1", httpPort);
        http = HttpServer.create(any, 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        http.createContext("/", this::answer);
        https.createContext("/", this::answer);
        // each request on its own thread, so a client that stalls holds up no other
        http.setExecutor(Executors.newCachedThreadPool(FeedServer::daemon));
        https.setExecutor(Executors.newCachedThreadPool(FeedServer::daemon));
        http.start();
        https.start();
    }

    private static Thread daemon(Runnable work) {
        Thread thread = new Thread(work);
        thread.setDaemon(true);
        return thread;
    }

    /** Serves folder on ports 80 and 443 until stop. */
    public static FeedServer start(File folder) throws Exception {
        return new FeedServer(folder, 80, 443);
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/feedserver/server.p12")) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        factory.init(keys, "changeit".toCharArray());
        // the JDK's own TLS, whatever provider the host put first
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host") + path
                + (query == null ? "" : "?" + query));
        File file = new File(folder, path).getCanonicalFile();
        boolean found = "GET".equals(exchange.getRequestMethod()) && file.isFile()
                && file.getPath().startsWith(folder.getPath() + File.separator);
        byte[] body = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes("UTF-8");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Serves the folder given (default: the README's example folder) until the process ends. */
    public static void main(String[] args) throws Exception {
        start(new File(args.length > 0 ? args[0] : "example/feeds"));
        System.out.println("feed stand-in serving on 127.0.0.1:80 and :443");
        Thread.currentThread().join();
    }
}
