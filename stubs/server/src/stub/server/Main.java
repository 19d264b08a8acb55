// Stand-in for the app's backend: a small HTTP server on this machine that answers the paths the
// app calls from an in-memory store. Usage: java -cp target/server stub.server.Main [port]
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class Main {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Store store = new Store();
        store.values.put("base", "http://127.0.0.1:" + port);
        Api api = new Api();
        // Each module registers its paths and seeds its part of the store.
        CoreApi.register(api, store);
        UploadApi.register(api, store);
        UserApi.register(api, store);
        RecordApi.register(api, store);
        ShopApi.register(api, store);
        DeviceApi.register(api, store);
        PayApi.register(api, store);
        CloudApi.register(api, store);
        OldApi.register(api, store);
        AccountApi.register(api, store);
        PostApi.register(api, store);
        NearApi.register(api, store);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> serve(ex, api, store));
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("[stub] listening on 127.0.0.1:" + port);
    }

    static void serve(HttpExchange ex, Api api, Store store) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        parseQuery(ex.getRequestURI().getRawQuery(), params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            Multipart.parse(body, type, params, files);
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), params);
        }
        Api.Handler h = api.routes.get(path);
        Object answer;
        int code = 200;
        if (h == null) {
            code = 404;
            answer = Api.fail("no such path: " + path);
        } else {
            try {
                synchronized (store) {
                    answer = h.handle(new Api.Req(path, params, files, store));
                }
            } catch (Exception e) {
                e.printStackTrace();
                code = 500;
                answer = Api.fail(e.toString());
            }
        }
        String out = answer instanceof byte[] ? "<" + ((byte[]) answer).length + " bytes>" : Json.write(answer);
        System.out.println("[stub] " + ex.getRequestMethod() + " " + path + " " + params + " -> " + code + " "
                + (out.length() > 300 ? out.substring(0, 300) + "..." : out));
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer : out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
