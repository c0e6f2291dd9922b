// Stand-in for the app's REST server (not part of the app): a small HTTP server on 127.0.0.1
// under /mobile/rest-dr that answers every path the app calls from its in-memory State.
package com.fenbetor.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Routes by path. Every answer is {"success", "message", "errorcode", "entity"}; scalar values are
 * strings (days yyyyMMdd, times yyyyMMddHHmmss, Date-typed createDate/updateDate
 * "yyyy-MM-dd HH:mm:ss"), flags are booleans, lists page as
 * {"hasNextPage", "nextPage", "items"}. Login opens a session (JSESSIONID cookie and an
 * Authorization header); other paths answer 403 without one.
 */
public class StubServer {

    static final Object LOCK = new Object();
    static final String BASE = "/mobile/rest-dr";
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static HttpServer server;
    private static State state;

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("[stub-server] listening on http://127.0.0.1:" + server.getAddress().getPort() + BASE);
    }

    /** Starts the server on 127.0.0.1:port with a fresh state from the seed. */
    public static synchronized void start(int port) throws IOException {
        stop();
        try {
            state = State.load();
        } catch (Exception e) {
            throw new IOException("seed not readable", e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(BASE, StubServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static State state() {
        return state;
    }

    /** One parsed request: path after the base, merged parameters, JSON body, file parts, session. */
    static class Req {
        String path;
        String host;
        final Map<String, String> params = new HashMap<>();
        Object json;
        final List<String[]> fileParts = new ArrayList<>(); // {field, fileId}
        Map<String, Object> doctor;

        String param(String key) {
            return params.get(key);
        }

        int intParam(String key, int def) {
            try {
                return Integer.parseInt(params.get(key));
            } catch (Exception e) {
                return def;
            }
        }

        String seg(int n) {
            String[] parts = path.split("/");
            return n < parts.length ? parts[n] : null;
        }

        String last() {
            return path.substring(path.lastIndexOf('/') + 1);
        }

        @SuppressWarnings("unchecked")
        Map<String, Object> body() {
            return json instanceof Map ? (Map<String, Object>) json : new LinkedHashMap<String, Object>(params);
        }

        String url(String fileId) {
            return "http://" + host + BASE + "/file/" + fileId;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(BASE.length());
            if (path.startsWith("/file/") || path.equals("/doctor/photo/get")) {
                serveFile(ex, path);
                return;
            }
            Req r = new Req();
            r.path = path;
            r.host = ex.getRequestHeaders().getFirst("Host");
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            r.params.remove("v"); // the app's version and service code ride on every URL
            r.params.remove("s");
            readBody(ex, r);
            Map<String, Object> answer;
            synchronized (LOCK) {
                r.doctor = sessionDoctor(ex);
                if (r.doctor == null && !isOpen(path)) {
                    send(ex, 403, "application/json;charset=UTF-8", "{}".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                answer = route(r, ex);
            }
            if (answer == null) {
                send(ex, 404, "application/json;charset=UTF-8", "{}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static boolean isOpen(String path) {
        return path.startsWith("/web/user/") && !path.equals("/web/user/changePassword")
                || path.startsWith("/mc/sms/") || path.startsWith("/bm/");
    }

    private static Map<String, Object> sessionDoctor(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("Authorization");
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("JSESSIONID") && state.sessions.containsKey(kv[1])) {
                    token = kv[1];
                }
            }
        }
        String userId = token == null ? null : state.sessions.get(token);
        return userId == null ? null : state.find("doctors", "webUserId", userId);
    }

    static Map<String, Object> ok(Object entity) {
        return answer(true, entity, "", "");
    }

    static Map<String, Object> fail(String message, String code) {
        return answer(false, null, message, code);
    }

    static Map<String, Object> answer(boolean success, Object entity, String message, String code) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("message", message);
        m.put("errorcode", code);
        m.put("entity", entity);
        return m;
    }

    /** One page of rows: page is 1-based, nextPage is the page to ask for next. */
    static Map<String, Object> page(List<Map<String, Object>> rows, Req r, int defaultSize) {
        int page = Math.max(1, r.intParam("page", 1));
        int size = Math.max(1, r.intParam("pageSize", defaultSize));
        int from = Math.min(rows.size(), (page - 1) * size);
        int to = Math.min(rows.size(), from + size);
        boolean more = to < rows.size();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("hasNextPage", more);
        m.put("nextPage", String.valueOf(more ? page + 1 : page));
        m.put("totalCount", String.valueOf(rows.size()));
        m.put("items", new ArrayList<>(rows.subList(from, to)));
        return m;
    }

    private static Map<String, Object> route(Req r, HttpExchange ex) {
        String p = r.path;
        if (p.startsWith("/web/") || p.startsWith("/mc/") || p.startsWith("/doctor/") || p.startsWith("/bm/")) {
            return Accounts.route(state, r, ex);
        }
        if (p.startsWith("/fu/")) {
            return FollowUps.route(state, r);
        }
        return Records.route(state, r);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (Exception ignored) {
                // a malformed pair is skipped
            }
        }
    }

    private static void readBody(HttpExchange ex, Req r) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (body.length == 0) {
            return;
        }
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", ""), r);
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{") || text.startsWith("[")) {
            r.json = GSON.fromJson(text, Object.class);
            if (r.json instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) r.json).entrySet()) {
                    if (e.getValue() instanceof String) {
                        r.params.put(String.valueOf(e.getKey()), (String) e.getValue());
                    }
                }
            }
        } else {
            parseForm(text, r.params);
        }
    }

    /** Text parts become parameters (a part named "data" holding JSON becomes the JSON body), file parts are kept. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (fileName != null) {
                String id = state.newId("F");
                state.files.put(id, content);
                state.fileTypes.put(id, fileName.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
                r.fileParts.add(new String[]{name, id});
            } else if (name != null) {
                String value = new String(content, StandardCharsets.UTF_8);
                if (name.equals("data") && value.trim().startsWith("{")) {
                    r.json = GSON.fromJson(value, Object.class);
                } else {
                    r.params.put(name, value.startsWith("\"") && value.endsWith("\"") && value.length() > 1
                            ? GSON.fromJson(value, String.class) : value);
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void serveFile(HttpExchange ex, String path) throws IOException {
        String id;
        byte[] data;
        synchronized (LOCK) {
            if (path.equals("/doctor/photo/get")) {
                Map<String, Object> doctor = sessionDoctor(ex);
                if (doctor == null) {
                    send(ex, 403, "text/plain", new byte[0]);
                    return;
                }
                id = (String) doctor.get("photoFileId");
            } else {
                id = path.substring("/file/".length());
            }
            data = id == null ? null : state.files.get(id);
        }
        if (data == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, state.fileTypes.get(id), data);
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** Opens a session for the doctor: a JSESSIONID cookie and the same token as Authorization. */
    static void openSession(HttpExchange ex, Map<String, Object> doctor) {
        String token = UUID.randomUUID().toString().replace("-", "");
        state.sessions.put(token, (String) doctor.get("webUserId"));
        ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + token + "; Path=/");
        ex.getResponseHeaders().add("Authorization", token);
    }

    /** Age in whole years from a yyyyMMdd birthday, "" when unknown. */
    static String age(Object birthday) {
        String b = birthday == null ? "" : birthday.toString();
        if (b.length() < 8) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - Integer.parseInt(b.substring(0, 4));
        if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < Integer.parseInt(b.substring(4, 8))) {
            age--;
        }
        return String.valueOf(age);
    }

    /** Rows sorted by a string key, newest (largest) first. */
    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows, final String key) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        Collections.sort(out, (a, b) -> String.valueOf(b.get(key)).compareTo(String.valueOf(a.get(key))));
        return out;
    }
}
