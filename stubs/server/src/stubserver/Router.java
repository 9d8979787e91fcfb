package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Routes of the server: method plus path pattern ("/1.0/topic/tag/{id}"; a trailing "/**" takes
 * any rest). A handler returns the "data" of the answer (wrapped as {"code":0,"msg":"ok","data":..}),
 * a Raw answer, or throws ApiError. Later registrations of the same method and pattern replace
 * earlier ones.
 */
public final class Router {
    @FunctionalInterface
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /**
     * An answer sent as is (files, HTML, a body of another format).
     */
    public static final class Raw {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    static final class Route {
        final String method;
        final String[] parts;
        final boolean rest;
        final String pattern;
        final Handler handler;
        final String owner;

        Route(String method, String pattern, Handler handler, String owner) {
            this.method = method;
            this.pattern = pattern;
            String p = pattern.startsWith("/") ? pattern.substring(1) : pattern;
            this.rest = p.endsWith("/**");
            if (rest) p = p.substring(0, p.length() - 3);
            this.parts = p.isEmpty() ? new String[0] : p.split("/");
            this.handler = handler;
            this.owner = owner;
        }

        boolean match(String method, String[] path, Map<String, String> vars) {
            if (!this.method.equals("*") && !this.method.equals(method)) return false;
            if (rest ? path.length < parts.length : path.length != parts.length) return false;
            for (int i = 0; i < parts.length; i++) {
                String part = parts[i];
                if (part.startsWith("{") && part.endsWith("}")) {
                    vars.put(part.substring(1, part.length() - 1), path[i]);
                } else if (!part.equals(path[i])) {
                    vars.clear();
                    return false;
                }
            }
            return true;
        }

        int literalCount() {
            int n = 0;
            for (String p : parts) if (!p.startsWith("{")) n++;
            return n;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    String currentOwner = "";

    public Router get(String pattern, Handler handler) {
        return add("GET", pattern, handler);
    }

    public Router post(String pattern, Handler handler) {
        return add("POST", pattern, handler);
    }

    public Router put(String pattern, Handler handler) {
        return add("PUT", pattern, handler);
    }

    public Router delete(String pattern, Handler handler) {
        return add("DELETE", pattern, handler);
    }

    /**
     * Any method.
     */
    public Router any(String pattern, Handler handler) {
        return add("*", pattern, handler);
    }

    public synchronized Router add(String method, String pattern, Handler handler) {
        routes.removeIf(r -> r.method.equals(method) && r.pattern.equals(pattern));
        routes.add(new Route(method, pattern, handler, currentOwner));
        return this;
    }

    /**
     * The route for a request (the one with most literal parts when several match), filling vars.
     */
    synchronized Route find(String method, String path, Map<String, String> vars) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        String[] parts = p.isEmpty() ? new String[0] : p.split("/");
        Route best = null;
        Map<String, String> bestVars = null;
        for (Route r : routes) {
            Map<String, String> v = new java.util.LinkedHashMap<>();
            if (r.match(method, parts, v)) {
                if (best == null || r.literalCount() > best.literalCount()
                        || (r.literalCount() == best.literalCount() && !r.rest && best.rest)) {
                    best = r;
                    bestVars = v;
                }
            }
        }
        if (bestVars != null) vars.putAll(bestVars);
        return best;
    }

    public synchronized int size() {
        return routes.size();
    }
}
