package stubserver;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One request as the handlers see it: path variables, query, form or JSON body, uploaded parts,
 * headers, and the signed-in user of the session header.
 */
public final class Req {
    public static final String SESSION_HEADER = "X-SELNELIO-SESSION-TOKEN";

    public final String method;
    public final String path;
    public final Map<String, String> vars = new LinkedHashMap<>();
    public final Map<String, String> query;
    public final Map<String, String> form = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, List<String>> headers;
    public final byte[] raw;
    public final Object json;
    private final Store store;

    Req(String method, String path, String rawQuery, Map<String, List<String>> headers, byte[] raw, Store store) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.raw = raw;
        this.store = store;
        this.query = parseForm(rawQuery);
        String type = header("Content-Type");
        Object parsedJson = null;
        String text = new String(raw, StandardCharsets.UTF_8);
        if (type != null && type.contains("json")) {
            try {
                parsedJson = Json.parse(text);
            } catch (RuntimeException e) {
                throw ApiError.bad(400, "请求体不是JSON: " + e.getMessage());
            }
        } else if (type != null && type.startsWith("multipart/")) {
            parseMultipart(type);
        } else if (raw.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
            // a form; other bodies (an upload's bytes) stay in raw
            form.putAll(parseForm(text));
        }
        this.json = parsedJson;
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    /**
     * A parameter by name: path variable, query, form field, uploaded text part, or a field of
     * the JSON body (as text). Null when absent.
     */
    @SuppressWarnings("unchecked")
    public String param(String name) {
        if (vars.containsKey(name)) return vars.get(name);
        if (query.containsKey(name)) return query.get(name);
        if (form.containsKey(name)) return form.get(name);
        if (json instanceof Map && ((Map<String, Object>) json).containsKey(name)) {
            Object v = ((Map<String, Object>) json).get(name);
            return v == null ? null : v instanceof String ? (String) v : Json.write(v);
        }
        return null;
    }

    public String param(String name, String def) {
        String v = param(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        String v = param(name);
        try {
            return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw ApiError.bad(400, "参数" + name + "不是数字");
        }
    }

    public String required(String name) {
        String v = param(name);
        if (v == null || v.isEmpty()) throw ApiError.bad(400, "缺少参数" + name);
        return v;
    }

    /**
     * The JSON body as an object (or the form fields when the body is a form).
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> body() {
        if (json instanceof Map) return (Map<String, Object>) json;
        Map<String, Object> map = new LinkedHashMap<>(form);
        return map;
    }

    /**
     * The signed-in user of the session header, or null.
     */
    public Map<String, Object> user() {
        return store.userOfSession(header(SESSION_HEADER));
    }

    public Map<String, Object> requireUser() {
        Map<String, Object> user = user();
        if (user == null) throw ApiError.unauthorized();
        return user;
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            // a repeated key (tags=a&tags=b) keeps every value, joined by commas
            map.merge(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8), (x, y) -> x + "," + y);
        }
        return map;
    }

    private void parseMultipart(String type) {
        int at = type.indexOf("boundary=");
        if (at < 0) return;
        String boundary = type.substring(at + 9).replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 2 <= raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(raw, delimiter, start);
            if (next < 0) break;
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String partHeaders = new String(raw, start, headerEnd - start, StandardCharsets.UTF_8);
            int bodyStart = headerEnd + 4;
            int bodyEnd = Math.max(bodyStart, next - 2);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            body.write(raw, bodyStart, bodyEnd - bodyStart);
            String name = attr(partHeaders, "name");
            String filename = attr(partHeaders, "filename");
            if (name != null) {
                if (filename != null) {
                    files.put(name, body.toByteArray());
                    form.put(name + ".filename", filename);
                } else {
                    form.put(name, body.toString(StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        String token = key + "=\"";
        int i = headers.indexOf(token);
        if (i < 0) return null;
        int end = headers.indexOf('"', i + token.length());
        return end < 0 ? null : headers.substring(i + token.length(), end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
