// Part of the stand-in for the app's content server (the real one can't be had here): a small HTTP server on
// 127.0.0.1 that answers the app's endpoints from an in-memory store loaded from stubs/data/*.json.
package com.evterio.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.stubserver.routes.AppRoutes;
import com.evterio.stubserver.routes.CircleRoutes;
import com.evterio.stubserver.routes.CommentRoutes;
import com.evterio.stubserver.routes.NewsHomeRoutes;
import com.evterio.stubserver.routes.NewsRoutes;
import com.evterio.stubserver.routes.UserCenterRoutes;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {
    private final File dataDir;
    private final Store store;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final HttpServer http;

    /** port 0 = any free port; every *.json object in dataDir is merged into the store. */
    public StubServer(int port, File dataDir) {
        this.dataDir = dataDir;
        store = new Store(dataDir);
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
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
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** "http://127.0.0.1:<port>/" */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * Files under dataDir/static are served as they are; a path with a handler gets the envelope
     * {"code","message","data"} as JSON, in which each "static/..." value is an address on this server.
     */
    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        File file = new File(dataDir, path);
        byte[] bytes;
        String type = "application/json;charset=UTF-8";
        int status = 200;
        if (path.startsWith("/static/") && file.isFile()) {
            bytes = Files.readAllBytes(file.toPath());
            type = path.endsWith(".html") ? "text/html;charset=UTF-8" : "image/png";
        } else {
            JSONObject answer = new JSONObject(true);
            String text;
            try {
                Request req = new Request(ex);
                Handler h = routes.get(path);
                if (h == null) throw new StubError(status = 404, "no such path: " + path);
                synchronized (store) {
                    Object data = h.handle(req, store);
                    answer.put("code", 0);
                    answer.put("message", "success");
                    answer.put("data", data);
                    text = JSON.toJSONString(answer);
                }
            } catch (StubError e) {
                answer.put("code", e.code);
                answer.put("message", e.getMessage());
                answer.put("data", e.data);
                text = JSON.toJSONString(answer);
            } catch (RuntimeException e) {
                e.printStackTrace();
                text = "{\"code\":500,\"message\":" + JSON.toJSONString(String.valueOf(e)) + "}";
                status = 500;
            }
            bytes = text.replace("\"static/", "\"http://" + ex.getRequestHeaders().getFirst("Host") + "/static/")
                    .getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server alone: args port (default 8360), data dir (default stubs/data). */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8360;
        System.out.println(new StubServer(port, new File(args.length > 1 ? args[1] : "stubs/data")).start().url());
    }
}
