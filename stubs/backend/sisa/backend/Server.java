// Stands in for the real SISA backend (which can't be had) for runs and tests on this machine.
package sisa.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Server {
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** One request: form, JSON and multipart text fields in one map, file parts apart, headers as sent. */
    public static class Req {
        public final Map<String, String> fields = new HashMap<String, String>();
        public final Map<String, byte[]> files = new HashMap<String, byte[]>();
        public Headers headers;

        public String get(String key) {
            String v = fields.get(key);
            return v != null ? v : headers.getFirst(key);
        }

        public int getInt(String key) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (Exception e) {
                return 0;
            }
        }

        public Map<String, Object> pick(String... keys) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            for (String k : keys) m.put(k, get(k) == null ? "" : get(k));
            return m;
        }
    }

    /** "Controller/Action" -> handler; each controller class adds its own. */
    public static final Map<String, Handler> ROUTES = new HashMap<String, Handler>();
    /** The whole state: seed.json's sections, changed in place by the handlers. */
    public static Map<String, Object> db;
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .serializeNulls().disableHtmlEscaping().create();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        String seed = args.length > 1 ? args[1] : "stubs/backend/seed.json";
        db = map(GSON.fromJson(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8), Object.class));
        Account.routes();
        Attendance.routes();
        Dashboard.routes();
        Services.routes();
        OnDuty.routes();
        Leave.routes();
        GPSTracking.routes();
        Checklist.routes();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", Server::serve);
        server.createContext("/api/Images/", Checklist::image);
        server.start();
        System.out.println("SISA backend on " + port);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    /** A list section of the state (Users, ...), created empty when the seed has none. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> table(String name) {
        if (!db.containsKey(name)) db.put(name, new ArrayList<Object>());
        return (List<Map<String, Object>>) db.get(name);
    }

    public static Map<String, Object> settings() {
        return map(db.get("Settings"));
    }

    public static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : 0;
    }

    public static Map<String, Object> user(int id) {
        for (Map<String, Object> u : table("Users"))
            if (num(u.get("UserId")) == id) return u;
        return null;
    }

    public static Map<String, Object> userByEmail(String email) {
        for (Map<String, Object> u : table("Users"))
            if (email != null && email.trim().equalsIgnoreCase((String) u.get("Email"))) return u;
        return null;
    }

    /** {"Success":ok,"Message":message}; handlers add their keys to it. */
    public static Map<String, Object> answer(boolean ok, String message) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("Success", ok);
        m.put("Message", message);
        return m;
    }

    static void serve(HttpExchange ex) {
        try {
            String route = ex.getRequestURI().getPath().substring("/api/".length());
            Handler h = ROUTES.get(route);
            Req r = read(ex);
            Object key = r.get("APIKey");
            Object out;
            if (h == null) out = null;
            else if (key != null && !key.equals(settings().get("ApiKey"))) out = answer(false, "Invalid API key");
            else out = h.handle(r);
            System.out.println(route + " " + r.fields);
            send(ex, h == null ? 404 : 200, out == null ? "{}" : GSON.toJson(out));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, GSON.toJson(answer(false, String.valueOf(e))));
            } catch (Exception ignored) {
            }
        }
        ex.close();
    }

    static void send(HttpExchange ex, int status, String body) throws Exception {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        OutputStream os = ex.getResponseBody();
        os.write(b);
        os.close();
    }

    static Req read(HttpExchange ex) throws Exception {
        Req r = new Req();
        r.headers = ex.getRequestHeaders();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        String type = r.headers.getFirst("Content-Type") == null ? "" : r.headers.getFirst("Content-Type");
        String body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        if (type.startsWith("multipart/")) {
            // bytes kept 1:1 in a Latin-1 string, so file parts come back unchanged
            String raw = new String(buf.toByteArray(), StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
            for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String data = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                String name = attr(head, "name");
                if (name == null) continue;
                if (attr(head, "filename") != null) r.files.put(name, data.getBytes(StandardCharsets.ISO_8859_1));
                else r.fields.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else if (type.contains("json")) {
            for (Map.Entry<String, Object> e : map(GSON.fromJson(body, Object.class)).entrySet())
                r.fields.put(e.getKey(), e.getValue() instanceof String ? (String) e.getValue() : GSON.toJson(e.getValue()));
        } else if (!body.isEmpty()) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) continue;
                r.fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return r;
    }

    static String attr(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) i = head.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int start = i + name.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }
}
