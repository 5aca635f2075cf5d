// A stand-in for the app's server (which cannot be had here): one parsed request.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The parameters of a request (query and form or multipart body together), its path args, its
 * token and the user it belongs to, and the uploaded file of a multipart body.
 */
final class Req {

    final List<String> args;
    final Map<String, String> params = new HashMap<>();
    /** The server's own address as the client reached it, e.g. "http://localhost:18080/". */
    final String base;
    String token;
    JsonObject user;
    byte[] file;
    String fileName;

    Req(HttpExchange ex, List<String> args) throws IOException {
        this.args = args;
        String host = ex.getRequestHeaders().getFirst("Host");
        this.base = "http://" + (host != null ? host : "localhost:" + ex.getLocalAddress().getPort()) + "/";
        parseForm(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = StubServer.readAll(ex.getRequestBody());
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** The parameter, or null when it is absent or empty. */
    String s(String key) {
        String value = params.get(key);
        return value == null || value.isEmpty() ? null : value;
    }

    int i(String key, int fallback) {
        try {
            return Integer.parseInt(params.get(key).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** "1" and "true" are true; anything else, absence included, is false. */
    boolean b(String key) {
        String value = params.get(key);
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /** A comma-separated parameter as a list; "[3, 1]" (a printed Set) is read too. Null when absent. */
    List<String> list(String key) {
        String value = s(key);
        return value == null ? null
                : Arrays.stream(value.replaceAll("[\\[\\]]", "").split(",")).map(String::trim).filter(v -> !v.isEmpty()).toList();
    }

    String arg(int n) {
        return args.get(n);
    }

    int argInt(int n) throws StubServer.Fail {
        try {
            return Integer.parseInt(args.get(n));
        } catch (NumberFormatException e) {
            throw new StubServer.Fail(404, "no such id: " + args.get(n));
        }
    }

    /** Page number (1-based) and size from "page" and "limit". */
    <T> List<T> page(List<T> all, int defaultLimit) {
        int limit = Math.max(1, i("limit", defaultLimit));
        int from = (Math.max(1, i("page", 1)) - 1) * limit;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + limit));
    }

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            // A repeated key (e.g. codi_ids[]=1&codi_ids[]=2) collects into a comma list.
            params.merge(key, value, (a, b) -> a + "," + b);
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1); // 1 char per byte keeps offsets
        String delimiter = "--" + boundary;
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int headersStart = at + delimiter.length() + 2;
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            int next = text.indexOf("\r\n" + delimiter, Math.max(headersEnd, headersStart));
            if (headersEnd < 0 || next < 0) {
                return;
            }
            String headers = text.substring(headersStart, headersEnd);
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            if (filename != null) {
                fileName = filename;
                file = Arrays.copyOfRange(body, headersEnd + 4, next);
            } else if (name != null) {
                params.put(name, new String(Arrays.copyOfRange(body, headersEnd + 4, next), StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 3;
        return new String(headers.substring(start, headers.indexOf('"', start)).getBytes(StandardCharsets.ISO_8859_1),
                StandardCharsets.UTF_8);
    }
}
