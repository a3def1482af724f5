// Part of the stand-in for the app's content server (the real one can't be had here): a small HTTP server on
// 127.0.0.1 that answers the app's endpoints from an in-memory store loaded from stubs/data/*.json.
package com.evterio.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.evterio.stubserver.routes.AppRoutes;
import com.evterio.stubserver.routes.CircleRoutes;
import com.evterio.stubserver.routes.CommentRoutes;
import com.evterio.stubserver.routes.NewsHomeRoutes;
import com.evterio.stubserver.routes.NewsRoutes;
import com.evterio.stubserver.routes.UserCenterRoutes;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    private final int port;
    private final File dataDir;
    private final Store store = new Store();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private HttpServer http;
    private ExecutorService pool;

    /** port 0 = any free port; every *.json object in dataDir is merged into the store (a missing dir is empty). */
    public StubServer(int port, File dataDir) {
        this.port = port;
        this.dataDir = dataDir;
        load(dataDir);
        CommentRoutes.register(this);
        UserCenterRoutes.register(this);
        CircleRoutes.register(this);
        NewsRoutes.register(this);
        NewsHomeRoutes.register(this);
        AppRoutes.register(this);
    }

    /** Registers the handler for a URL path such as "/api/xy/toc/v1/queryModules". */
    public void on(String path, Handler h) {
        routes.put(path, h);
    }

    public Store store() {
        return store;
    }

    public StubServer start() {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
        pool = null;
    }

    /** "http://127.0.0.1:<actual port>/" (after start()). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The 1-based page pageNo of pageSize items (a copy; empty past the end; all when pageSize <= 0). */
    public static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        if (pageSize <= 0) return new ArrayList<>(all);
        int from = (Math.max(pageNo, 1) - 1) * pageSize;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    private void load(File dataDir) {
        File[] files = dataDir == null ? null : dataDir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) return;
        Arrays.sort(files);
        for (File f : files) {
            try {
                String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim();
                if (text.isEmpty()) continue;
                store.merge(JSON.parseObject(text, Feature.OrderedField));
            } catch (IOException | RuntimeException e) {
                throw new IllegalStateException("bad data file " + f + ": " + e.getMessage(), e);
            }
        }
    }

    /** Files under dataDir/static (pictures, web pages) are served as they are. */
    private boolean serveStatic(HttpExchange ex, String path) throws IOException {
        File file = new File(dataDir, path.substring(1));
        if (!path.startsWith("/static/") || path.contains("..") || !file.isFile()) return false;
        byte[] bytes = Files.readAllBytes(file.toPath());
        String type = Files.probeContentType(file.toPath());
        ex.getResponseHeaders().set("Content-Type", path.endsWith(".html") ? "text/html;charset=UTF-8"
                : type != null ? type : "application/octet-stream");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        return true;
    }

    private void serve(HttpExchange ex) throws IOException {
        if (serveStatic(ex, ex.getRequestURI().getPath().replaceAll("/+", "/"))) return;
        int status = 200;
        JSONObject answer = new JSONObject(true);
        try {
            URI uri = ex.getRequestURI();
            // "//api/x" (a host ending in "/" joined to "/api/x") parses as authority "api": put it back
            String path = uri.getScheme() == null && uri.getAuthority() != null
                    ? "/" + uri.getAuthority() + uri.getPath() : uri.getPath();
            path = path.replaceAll("/+", "/");
            Request req = new Request(ex.getRequestMethod(), path, uri.getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), read(ex.getRequestBody()));
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) req.header(h.getKey(), h.getValue().get(0));
            }
            Handler h = routes.get(path);
            if (h == null) {
                status = 404;
                answer.put("code", 404);
                answer.put("message", "no such path: " + path);
            } else {
                Object data;
                synchronized (store) {
                    data = h.handle(req, store);
                }
                answer.put("code", 0);
                answer.put("message", "success");
                if (data != null) answer.put("data", data);
            }
        } catch (StubError e) {
            answer.put("code", e.code);
            answer.put("message", e.getMessage());
            if (e.data != null) answer.put("data", e.data);
        } catch (Throwable e) {
            e.printStackTrace();
            status = 500;
            answer.clear();
            answer.put("code", 500);
            answer.put("message", String.valueOf(e));
        }
        byte[] bytes = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Runs the server alone: args port (default 8360), data dir (default stubs/data). */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8360;
        File dir = new File(args.length > 1 ? args[1] : "stubs/data");
        System.out.println(new StubServer(port, dir).start().url());
    }
}
