package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Stand-in for the app's backend: a JDK-only HTTP server with its state in memory (Store), seeded
 * from stubs/server/data. Every class of package stubserver.endpoints whose name ends in
 * "Endpoints" registers its routes. Answers are {"code":0,"msg":"ok","data":...}; errors are an
 * HTTP 4xx with {"code":N,"msg":"..."}.
 *
 * Start: java -cp <classes> stubserver.StubServer [port]   (default port 18080, or STUB_SERVER_PORT)
 * In a test: StubServer server = StubServer.start(0); ... server.baseUrl(); server.stop();
 */
public final class StubServer {
    public static final int DEFAULT_PORT = 18080;
    private static final String ENDPOINTS_PACKAGE = "stubserver.endpoints";

    static PrintStream logOut = System.out;

    private final HttpServer http;
    private final ExecutorService executor;
    private final Router router = new Router();
    private final Store store;
    private final List<String> areas = new ArrayList<>();

    private StubServer(int port, Path dataDir) throws IOException {
        store = new Store(dataDir);
        registerAll();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The port the first start(0) of this JVM got; later start(0) calls take it again. */
    private static int testPort;

    /**
     * Starts a server on 127.0.0.1 (port 0: a free port, the same one for every start(0) of this JVM,
     * since the app keeps the host it first read: ServiceLocator, DpHttp) with the data of
     * stubs/server/data (system property stub.data or env STUB_SERVER_DATA to use another directory).
     */
    public static synchronized StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port == 0 ? testPort : port, findDataDir());
        if (port == 0) testPort = server.port();
        log("listening on " + server.baseUrl() + " with " + server.router.size() + " routes of " + server.areas
                + ", data " + server.store.dataDir());
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = DEFAULT_PORT;
        String env = System.getenv("STUB_SERVER_PORT");
        if (args.length > 0) port = Integer.parseInt(args[0]);
        else if (env != null && !env.isEmpty()) port = Integer.parseInt(env);
        start(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /**
     * "http://127.0.0.1:<port>/", the value for the app's custom host setting.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public Router router() {
        return router;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static synchronized void log(String line) {
        logOut.println("[stub-server] " + line);
        logOut.flush();
    }

    private static Path findDataDir() {
        String prop = System.getProperty("stub.data");
        if (prop == null || prop.isEmpty()) prop = System.getenv("STUB_SERVER_DATA");
        if (prop != null && !prop.isEmpty()) return Paths.get(prop);
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null) {
            Path candidate = dir.resolve("stubs/server/data");
            if (Files.isDirectory(candidate)) return candidate;
            dir = dir.getParent();
        }
        return Paths.get("stubs/server/data");
    }

    private void registerAll() throws IOException {
        for (String name : endpointClassNames()) {
            try {
                Class<?> type = Class.forName(name);
                if (!Endpoints.class.isAssignableFrom(type)) continue;
                router.currentOwner = type.getSimpleName();
                ((Endpoints) type.getDeclaredConstructor().newInstance()).register(router, store);
                areas.add(type.getSimpleName());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot register " + name, e);
            }
        }
    }

    private static TreeSet<String> endpointClassNames() throws IOException {
        TreeSet<String> names = new TreeSet<>();
        String path = ENDPOINTS_PACKAGE.replace('.', '/');
        Enumeration<URL> urls = StubServer.class.getClassLoader().getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                File[] files = new File(URLDecoder.decode(url.getPath(), StandardCharsets.UTF_8)).listFiles();
                if (files == null) continue;
                for (File f : files) {
                    String n = f.getName();
                    if (n.endsWith("Endpoints.class") && !n.contains("$")) {
                        names.add(ENDPOINTS_PACKAGE + "." + n.substring(0, n.length() - 6));
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarURLConnection connection = (JarURLConnection) url.openConnection();
                try (JarFile jar = connection.getJarFile()) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String n = entries.nextElement().getName();
                        if (n.startsWith(path + "/") && n.endsWith("Endpoints.class") && n.indexOf('/', path.length() + 1) < 0
                                && !n.contains("$")) {
                            names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
        }
        return names;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        int status;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            byte[] raw;
            try (InputStream in = exchange.getRequestBody()) {
                raw = in.readAllBytes();
            }
            Map<String, String> vars = new LinkedHashMap<>();
            Router.Route route = router.find(method, URLDecoder.decode(path, StandardCharsets.UTF_8), vars);
            if (route == null) {
                throw new ApiError(404, 404, "no stub endpoint for " + method + " " + path);
            }
            Req req = new Req(method, path, exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders(), raw, store);
            req.vars.putAll(vars);
            Object result = route.handler.handle(req);
            if (result instanceof Router.Raw) {
                Router.Raw r = (Router.Raw) result;
                status = r.status;
                body = r.body;
                type = r.contentType;
            } else {
                status = 200;
                body = Json.write(Store.map("code", 0, "msg", "ok", "data", result)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            body = Json.write(Store.map("code", e.code, "msg", e.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace(logOut);
            status = 500;
            body = Json.write(Store.map("code", 500, "msg", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        log(method + " " + exchange.getRequestURI() + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
