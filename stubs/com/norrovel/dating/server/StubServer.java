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
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
    public static final String HEADER_USER_ID = "X-Usr-Id";
    public static final int PAGE_SIZE = 3;

    /**
     * One call: the caller's user id, its parameters and the address the caller used.
     */
    public static class Request {
        public String uid;
        public String base;
        public String path;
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
    /** Of each kind, pairs "a>b" (a acted on b) with the time it happened. */
    private final Map<String, Map<String, Long>> pairs = new HashMap<>();
    private final long started = System.currentTimeMillis();
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** Conversations, by the pair of users. */
    public final Map<String, JsonArray> chats = new HashMap<>();
    /** Answers to questions, by "user>question". */
    public final Map<String, String> answers = new HashMap<>();

    private StubServer(int port) throws IOException {
        InputStream seed = StubServer.class.getResourceAsStream("seed.json");
        data = new JsonParser().parse(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        // The seed gives each pair's age in minutes.
        for (Map.Entry<String, JsonElement> kind : data.getAsJsonObject("pairs").entrySet()) {
            for (Map.Entry<String, JsonElement> pair : kind.getValue().getAsJsonObject().entrySet()) {
                pairs(kind.getKey()).put(pair.getKey(), started - pair.getValue().getAsLong() * 60000);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/pictures/", exchange -> {
            byte[] bytes = picture(exchange.getRequestURI().getPath().substring("/pictures/".length()));
            exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
            if (bytes != null) {
                exchange.getResponseBody().write(bytes);
            }
            exchange.close();
        });
        route("/meet/list", r -> {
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
        });
        route("/match/list", r -> {
            final List<String> matches = new ArrayList<>();
            for (String pair : pairs("match").keySet()) {
                String[] ab = pair.split(">");
                if (ab[0].equals(r.uid) || ab[1].equals(r.uid)) {
                    matches.add(ab[0].equals(r.uid) ? ab[1] : ab[0]);
                }
            }
            String uid = r.uid;
            Collections.sort(matches, (a, b) -> Long.compare(matchTime(uid, b), matchTime(uid, a)));
            JsonArray unSee = new JsonArray();
            JsonArray hadSee = new JsonArray();
            JsonArray unseeList = new JsonArray();
            int page = Integer.parseInt(r.get("page"));
            for (int i = 0; i < matches.size(); i++) {
                boolean unseen = has("unseen", r.uid, matches.get(i));
                if (unseen) {
                    JsonObject id = new JsonObject();
                    id.addProperty("usr_id", matches.get(i));
                    unseeList.add(id);
                }
                if (i / PAGE_SIZE == page) {
                    (unseen ? unSee : hadSee).add(userJson(r, user(matches.get(i))));
                }
            }
            JsonObject o = ok("un_see", unSee);
            o.add("had_see", hadSee);
            o.add("unsee_list", unseeList);
            return o;
        });
        route("/match/unmatch", r -> {
            String id = r.get("user_id");
            if (!matched(r.uid, id)) {
                return error("404");
            }
            for (String kind : new String[]{"match", "unseen"}) {
                pairs(kind).remove(r.uid + ">" + id);
                pairs(kind).remove(id + ">" + r.uid);
            }
            return ok(null, null);
        });
        route("/profile", r -> {
            String id = r.get("user_id");
            JsonObject u = user(id);
            if (u == null) {
                return error("404");
            }
            String state = u.get("state").getAsString();
            if (!id.equals(r.uid) && !"active".equals(state)) {
                // Deleted, hidden and pending users each have their code; a hidden one keeps its name.
                JsonObject o = error("deleted".equals(state) ? "125" : "hidden".equals(state) ? "121" : "137");
                if ("hidden".equals(state)) {
                    o.add("username", u.get("username"));
                }
                return o;
            }
            pairs("unseen").remove(r.uid + ">" + id);
            JsonObject o = userJson(r, u);
            o.addProperty("errcode", "0");
            JsonObject status = new JsonObject();
            status.addProperty("mutually_like", matched(r.uid, id) ? "1" : "0");
            status.addProperty("is_chatted", has("chat", r.uid, id) ? 1 : 0);
            status.addProperty("isWinked", has("wink", r.uid, id) ? "1" : "0");
            status.addProperty("isFavorite", has("favorite", r.uid, id) ? "1" : "0");
            status.addProperty("blocked", has("block", r.uid, id));
            o.add("status", status);
            JsonObject privacy = new JsonObject();
            privacy.addProperty("isOpenProfile", "1");
            o.add("privacy", privacy);
            JsonObject extra = new JsonObject();
            extra.add("9", pictures(r, u, "luxury_pictures"));
            o.add("extra_pictures", extra);
            o.add("private_pictures", pictures(r, u, "private_pictures"));
            return o;
        });
        route("/moments", r -> {
            JsonArray res = new JsonArray();
            int skip = Integer.parseInt(r.get("page")) * Integer.parseInt(r.get("page_size"));
            for (JsonElement m : data.getAsJsonArray("moments")) {
                if (m.getAsJsonObject().get("usr_id").getAsString().equals(r.get("user_id"))
                        && skip-- <= 0 && res.size() < Integer.parseInt(r.get("page_size"))) {
                    res.add(m);
                }
            }
            return ok("res", res);
        });
        route("/question", r -> {
            String qid = r.get("question_id");
            if (qid != null) {
                answers.put(r.uid + ">" + qid, r.get("answer"));
                return ok(null, null);
            }
            for (JsonElement q : data.getAsJsonArray("questions")) {
                if (!answers.containsKey(r.uid + ">" + q.getAsJsonObject().get("question_id").getAsString())) {
                    JsonObject o = q.getAsJsonObject().deepCopy();
                    o.addProperty("errcode", "0");
                    return o;
                }
            }
            return error("404");
        });
        route("/chat", r -> {
            String id = r.get("user_id");
            String key = id.compareTo(r.uid) < 0 ? id + "|" + r.uid : r.uid + "|" + id;
            if (!chats.containsKey(key)) {
                chats.put(key, new JsonArray());
            }
            String text = r.get("text");
            if (text != null) {
                JsonObject message = new JsonObject();
                message.addProperty("usr_id", r.uid);
                message.addProperty("text", text);
                chats.get(key).add(message);
                set("chat", r.uid, id, true);
                set("chat", id, r.uid, true);
            }
            return ok("res", chats.get(key));
        });
        route("/picture/upload", r -> {
            String name = "upload-" + r.uid + "-" + uploads.size() + ".png";
            uploads.put(name, r.body);
            JsonArray pictures = new JsonArray();
            pictures.add(name);
            user(r.uid).add("pictures", pictures);
            JsonArray res = new JsonArray();
            res.add(userJson(r, user(r.uid)));
            return ok("res", res);
        });
        // wink, favorite, friend, block and rose: on=true makes the pair, on=false undoes it.
        route("/user/", r -> {
            String id = r.get("user_id");
            if (user(id) == null || id.equals(r.uid)) {
                return error("404");
            }
            set(r.path.substring("/user/".length()), r.uid, id, Boolean.parseBoolean(r.get("on")));
            return ok(null, null);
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

    public void route(String path, final Route route) {
        server.createContext(path, exchange -> {
            Request r = new Request();
            r.uid = exchange.getRequestHeaders().getFirst(HEADER_USER_ID);
            r.base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            r.path = exchange.getRequestURI().getPath();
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
            exchange.getResponseBody().write(bytes);
            exchange.close();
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
        out.add("pictures", pictures(r, u, "pictures"));
        // What the caller did with this user.
        String id = u.get("usr_id").getAsString();
        out.addProperty("isWinked", has("wink", r.uid, id) ? 1 : 0);
        out.addProperty("is_chatted", has("chat", r.uid, id) ? 1 : 0);
        JsonObject caller = user(r.uid);
        boolean golden = caller != null && caller.has("golden") && caller.get("golden").getAsBoolean();
        out.addProperty("can_send_free_gift", !golden && !has("rose", r.uid, id) ? 1 : 0);
        out.addProperty("blocked", has("block", r.uid, id));
        out.addProperty("match_time", matchTime(r.uid, id));
        return out;
    }

    /** The user's pictures of that list, at this server's address. */
    private static JsonArray pictures(Request r, JsonObject u, String list) {
        JsonArray pictures = new JsonArray();
        if (u.has(list)) {
            for (JsonElement name : u.getAsJsonArray(list)) {
                JsonObject picture = new JsonObject();
                picture.addProperty("url", r.base + "pictures/" + name.getAsString());
                pictures.add(picture);
            }
        }
        return pictures;
    }

    public synchronized Map<String, Long> pairs(String kind) {
        if (!pairs.containsKey(kind)) {
            pairs.put(kind, new HashMap<String, Long>());
        }
        return pairs.get(kind);
    }

    public synchronized boolean has(String kind, String from, String to) {
        return pairs(kind).containsKey(from + ">" + to);
    }

    /** Makes the pair a>b of the kind, or undoes it; true when it is now made. */
    public synchronized boolean set(String kind, String from, String to, boolean made) {
        if (made) {
            pairs(kind).put(from + ">" + to, System.currentTimeMillis());
        } else {
            pairs(kind).remove(from + ">" + to);
        }
        return made;
    }

    private long matchTime(String a, String b) {
        Long time = pairs("match").get(a + ">" + b);
        return time != null ? time : pairs("match").containsKey(b + ">" + a) ? pairs("match").get(b + ">" + a) : 0;
    }

    public boolean matched(String a, String b) {
        return has("match", a, b) || has("match", b, a);
    }

    public boolean blocked(String a, String b) {
        return has("block", a, b) || has("block", b, a);
    }
}
