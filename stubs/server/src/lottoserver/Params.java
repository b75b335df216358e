// Part of the stand-in for the US Lotto app's server, which does not exist: the app's tests run it.
package lottoserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.*;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

/** Request parameters: the query string plus the body, read by its content type. */
public final class Params {
    /** Every request's parameters; a new body type (multipart for OCR) is one more branch here. */
    public static Map<String, String> read(HttpExchange ex) throws IOException, ServerError {
        Map<String, String> p = new LinkedHashMap<String, String>();
        addUrlEncoded(p, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/")) throw new ServerError(415, "multipart bodies are not handled yet");
        addUrlEncoded(p, new String(body, StandardCharsets.UTF_8));
        return p;
    }

    public static void addUrlEncoded(Map<String, String> p, String s) throws ServerError {
        if (s == null) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            try {
                if (!pair.isEmpty()) p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                throw new ServerError(400, "bad parameter encoding: " + pair);
            }
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A parameter's value, trimmed; "" when it is missing. */
    public static String str(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }
}
