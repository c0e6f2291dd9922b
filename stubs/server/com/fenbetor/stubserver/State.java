// Stand-in for the app's REST server (not part of the app): its in-memory state, seeded from
// stubs/server-data/stubserver/seed.json.
package com.fenbetor.stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tables of rows (maps of strings, lists and booleans) by name, sessions, issued SMS texts,
 * uploaded files and feedback. All access goes through the server's single lock.
 */
public class State {

    final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();      // token -> webUserId
    final Map<String, String> smsCodes = new HashMap<>();      // phone -> last code sent
    final Map<String, byte[]> files = new HashMap<>();          // file id -> bytes
    final Map<String, String> fileTypes = new HashMap<>();
    final List<String> feedback = new ArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(5000);
    volatile String lastSms;

    @SuppressWarnings("unchecked")
    static State load() throws Exception {
        InputStream in = State.class.getResourceAsStream("/stubserver/seed.json");
        if (in == null) {
            in = Files.newInputStream(Paths.get("stubs/server-data/stubserver/seed.json"));
        }
        State s = new State();
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Map<String, List<Map<String, Object>>> seed = new Gson().fromJson(r,
                    new TypeToken<LinkedHashMap<String, ArrayList<LinkedHashMap<String, Object>>>>() { }.getType());
            s.tables.putAll(seed);
        }
        for (List<Map<String, Object>> rows : s.tables.values()) {
            for (Map<String, Object> row : rows) {
                datesFromToday(row);
            }
        }
        return s;
    }

    /** Seed values may name days relative to today: "{d-3}" / "{D-3}" become three days ago as yyyyMMdd / yyyy-MM-dd. */
    @SuppressWarnings("unchecked")
    private static void datesFromToday(Map<String, Object> row) {
        for (Map.Entry<String, Object> e : row.entrySet()) {
            if (e.getValue() instanceof String && ((String) e.getValue()).matches("(?s).*\\{[dD]-.*")) {
                Matcher m = Pattern.compile("\\{([dD])-(\\d+)\\}").matcher((String) e.getValue());
                StringBuffer b = new StringBuffer();
                while (m.find()) {
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(m.group(2)));
                    m.appendReplacement(b, new SimpleDateFormat(m.group(1).equals("d") ? "yyyyMMdd" : "yyyy-MM-dd").format(c.getTime()));
                }
                m.appendTail(b);
                e.setValue(b.toString());
            } else if (e.getValue() instanceof Map) {
                datesFromToday((Map<String, Object>) e.getValue());
            } else if (e.getValue() instanceof List) {
                for (Object o : (List<Object>) e.getValue()) {
                    if (o instanceof Map) {
                        datesFromToday((Map<String, Object>) o);
                    }
                }
            }
        }
    }

    /** The last SMS text the server "sent" (a register code or a temporary password). */
    public String lastSms() {
        return lastSms;
    }

    /** Feedback texts received, oldest first. */
    public List<String> feedback() {
        synchronized (StubServer.LOCK) {
            return new ArrayList<>(feedback);
        }
    }

    /** Keeps a file as an upload would and returns its id; GET /file/{id} serves it. */
    public String putFile(byte[] data, String type) {
        synchronized (StubServer.LOCK) {
            String id = newId("F");
            files.put(id, data);
            fileTypes.put(id, type);
            return id;
        }
    }

    /** A copy of the doctor's record as the server keeps it, or null. */
    public Map<String, Object> doctor(String username) {
        synchronized (StubServer.LOCK) {
            Map<String, Object> d = find("doctors", "username", username);
            return d == null ? null : new LinkedHashMap<>(d);
        }
    }

    List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<>();
            tables.put(name, t);
        }
        return t;
    }

    Map<String, Object> find(String table, String key, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (value != null && value.equals(row.get(key))) {
                return row;
            }
        }
        return null;
    }

    List<Map<String, Object>> where(String table, String key, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (value != null && value.equals(row.get(key))) {
                out.add(row);
            }
        }
        return out;
    }

    String newId(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    /** Date-typed bean fields (createDate, updateDate) travel in this form. */
    static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    String md5(String text) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
