// Part of the stand-in for the US Lotto app's server, which does not exist: the app's tests run it.
package lottoserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Listens on 127.0.0.1 at the port of the system property uslotto.server (default http://localhost:8377/).
 * A POST path answers {"code":0,"msg":"ok","data":...}, or a non-zero code, a msg and data null (404: unknown
 * path); a GET prefix (page/, img/) serves a file. The paths are registered in register().
 */
public final class LottoServer {
    /** Serves the file named by the rest of the path after its prefix; null: HTTP 404. */
    public interface Resource {
        byte[] get(String name) throws ServerError;
    }

    private static LottoServer running;
    public final String base;
    public final Data data = Data.configured();
    private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    private final Map<String, Object[]> resources = new HashMap<String, Object[]>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "lottoserver");
        t.setDaemon(true);
        return t;
    });

    /** The one place that lists the paths: each area of the API adds its own. */
    private void register() {
        SetupEndpoints.register(this);
        UserEndpoints.register(this);
        OcrEndpoints.register(this);
        CheckEndpoints.register(this);
        ResultsEndpoints.register(this);
        HomeEndpoints.register(this);
    }

    /** Answers the path with e; gives the endpoint it replaces. */
    public Endpoint add(String path, Endpoint e) {
        return endpoints.put(path, e);
    }

    public void addResource(String prefix, String contentType, Resource r) {
        resources.put(prefix, new Object[]{contentType, r});
    }

    /** An absolute link on this server for a data file's relative one ("page/faq"). */
    public String link(String rel) {
        return rel == null || rel.isEmpty() || rel.contains("://") ? rel : base + rel;
    }

    private LottoServer(String base) throws IOException {
        this.base = base.endsWith("/") ? base : base + "/";
        URL url = new URL(this.base);
        register();
        int port = url.getPort() < 0 ? url.getDefaultPort() : url.getPort();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), port), 0);
        http.setExecutor(pool);
        http.createContext(url.getPath(), this::handle);
        http.start();
    }

    public static synchronized LottoServer start() {
        if (running == null) {
            try {
                running = new LottoServer(System.getProperty("uslotto.server", "http://localhost:8377/"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return running;
    }

    public void stop() {
        synchronized (LottoServer.class) {
            if (running == this) running = null;
        }
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        LottoServer s = start();
        System.out.println("Lotto server stand-in at " + s.base + " with data " + s.data.dir);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(ex.getHttpContext().getPath().length());
            path = path.replaceAll("^/+|/+$", "");
            for (Map.Entry<String, Object[]> r : resources.entrySet()) {
                if (!path.startsWith(r.getKey())) continue;
                byte[] body = null;
                try {
                    body = ((Resource) r.getValue()[1]).get(path.substring(r.getKey().length()));
                } catch (ServerError | RuntimeException notFound) {
                }
                if (body == null) send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, (String) r.getValue()[0], body);
                return;
            }
            int code = 0;
            String msg = "ok";
            Object data = null;
            try {
                Endpoint e = endpoints.get(path);
                if (e == null) throw new ServerError(404, "unknown path: " + path);
                data = e.answer(Params.read(ex));
            } catch (ServerError e) {
                code = e.code;
                msg = e.getMessage();
            } catch (RuntimeException e) {
                code = 500;
                msg = "server error: " + e;
            }
            JSONObject env = new JSONObject(true);
            env.put("code", code);
            env.put("msg", msg);
            env.put("data", code == 0 ? data : null);
            send(ex, 200, "application/json; charset=utf-8",
                    JSON.toJSONString(env, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
