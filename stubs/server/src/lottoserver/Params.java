// Part of the stand-in for the US Lotto app's server, which does not exist: the app's tests run it.
package lottoserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Request parameters: the query string plus the body, read by its content type. */
public final class Params {
    /** Every request's parameters; a new body type (multipart for OCR) is one more branch here. */
    public static Map<String, String> read(HttpExchange ex) throws IOException, ServerError {
        Map<String, String> p = new LinkedHashMap<String, String>();
        addUrlEncoded(p, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String header = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String type = header.toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/")) addMultipart(p, header, body);
        else addUrlEncoded(p, new String(body, StandardCharsets.UTF_8));
        return p;
    }

    /**
     * multipart/form-data: a text part's value as UTF-8; a file part (one with a filename) keeps its bytes as
     * ISO-8859-1 chars, one a byte, which bytes() gives back.
     */
    public static void addMultipart(Map<String, String> p, String contentType, byte[] body) throws ServerError {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        String all = new String(body, StandardCharsets.ISO_8859_1);
        int at = boundary.find() ? all.indexOf("--" + boundary.group(1)) : -1;
        while (at >= 0) {
            int start = at + 2 + boundary.group(1).length();
            if (all.startsWith("--", start)) return;
            int next = all.indexOf("\r\n--" + boundary.group(1), start);
            int split = next < 0 ? -1 : all.indexOf("\r\n\r\n", start);
            if (split < 0 || split > next) break;
            String head = all.substring(start, split);
            String value = all.substring(split + 4, next);
            Matcher name = Pattern.compile("(?i)\\bname=\"([^\"]*)\"").matcher(head);
            if (!name.find()) break;
            boolean file = head.toLowerCase(Locale.ROOT).contains("filename=");
            p.put(name.group(1), file ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            at = next + 2;
        }
        throw new ServerError(400, "bad multipart body");
    }

    /** The bytes of an uploaded file part; null when it is missing. */
    public static byte[] bytes(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? null : v.getBytes(StandardCharsets.ISO_8859_1);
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
