/*
 * Stand-in for the app's server, which can't be had here: a small HTTP server on loopback that
 * keeps users, their pictures, matches, moments, questions and chats in memory, seeded from
 * seed.json beside it, and answers the app's calls from that data as JSON.
 */
package com.norrovel.dating.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StubServer {
    public static final String HEADER_USER_ID = "X-Usr-Id";

    /**
     * One call: the caller's user id, its parameters and the address the caller used.
     */
    public static class Request {
        public String uid;
        public String base;
        public Map<String, String> params = new HashMap<>();
        public byte[] body;

        public String get(String name) {
            return params.get(name);
        }
    }

    public interface Route {
        JsonObject handle(Request request) throws IOException;
    }

    private final HttpServer server;
    private final JsonObject data;
    /** Pairs "a>b": a acted on b. */
    private final Map<String, Set<String>> pairs = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    private StubServer(int port) throws IOException {
        InputStream seed = StubServer.class.getResourceAsStream("seed.json");
        data = new JsonParser().parse(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> set : data.getAsJsonObject("pairs").entrySet()) {
            for (JsonElement pair : set.getValue().getAsJsonArray()) {
                pairs(set.getKey()).add(pair.getAsString());
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/pictures/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring("/pictures/".length());
                byte[] bytes = picture(name);
                exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
                if (bytes != null) {
                    exchange.getResponseBody().write(bytes);
                }
                exchange.close();
            }
        });
        route("/meet/list", new Route() {
            @Override
            public JsonObject handle(Request r) {
                JsonArray res = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("users")) {
                    JsonObject u = e.getAsJsonObject();
                    String id = u.get("usr_id").getAsString();
                    if (!id.equals(r.uid) && "active".equals(u.get("state").getAsString())
                            && !matched(r.uid, id) && !blocked(r.uid, id)) {
                        res.add(userJson(r, u));
                    }
                }
                return ok("res", res);
            }
        });
        server.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the server alone: port from the first argument, 8080 without one. */
    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer listening on http://localhost:" + s.getPort() + "/");
    }

    public void route(String path, final Route route) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Request r = new Request();
                r.uid = exchange.getRequestHeaders().getFirst(HEADER_USER_ID);
                r.base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
                parse(exchange.getRequestURI().getRawQuery(), r.params);
                r.body = readAll(exchange.getRequestBody());
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    parse(new String(r.body, StandardCharsets.UTF_8), r.params);
                }
                JsonObject answer;
                synchronized (StubServer.this) {
                    answer = route.handle(r);
                }
                byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                exchange.close();
            }
        });
    }

    private static void parse(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String part : query.split("&")) {
            int eq = part.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private byte[] picture(String name) throws IOException {
        if (uploads.containsKey(name)) {
            return uploads.get(name);
        }
        InputStream in = StubServer.class.getResourceAsStream("pictures/" + name);
        return in == null ? null : readAll(in);
    }

    public static JsonObject ok(String key, JsonElement value) {
        JsonObject o = error("0");
        if (key != null) {
            o.add(key, value);
        }
        return o;
    }

    public static JsonObject error(String errcode) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", errcode);
        return o;
    }

    public synchronized JsonObject user(String id) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("usr_id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user as the app reads it, with its pictures at this server's address. */
    public JsonObject userJson(Request r, JsonObject u) {
        JsonObject out = u.deepCopy();
        out.remove("state");
        JsonArray pictures = new JsonArray();
        for (JsonElement name : u.getAsJsonArray("pictures")) {
            JsonObject picture = new JsonObject();
            picture.addProperty("url", r.base + "pictures/" + name.getAsString());
            pictures.add(picture);
        }
        out.add("pictures", pictures);
        return out;
    }

    public synchronized Set<String> pairs(String kind) {
        if (!pairs.containsKey(kind)) {
            pairs.put(kind, new HashSet<String>());
        }
        return pairs.get(kind);
    }

    public synchronized boolean has(String kind, String from, String to) {
        return pairs(kind).contains(from + ">" + to);
    }

    public boolean matched(String a, String b) {
        return has("match", a, b) || has("match", b, a);
    }

    public boolean blocked(String a, String b) {
        return has("block", a, b) || has("block", b, a);
    }
}
