/*
 * Sends form or multipart POST requests on a four-thread pool and delivers the parsed answer on
 * the main thread through a ResponseCallback. request merges the config's common params with the
 * request's own, registers a Call in the shared calls set and calls onStart. The worker posts,
 * reads the JSON envelope and hands the outcome to deliver, which removes the Call and skips every
 * callback if cancel marked it by tag or its activity is going away.
 */
package com.lib.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts requests to the server on a background thread and hands the answers back on the main
 * thread. The server answers {"code": 0, "msg": "...", "data": ...}; data is read into the
 * request's bean class.
 */
public class NetClient {

    private static final NetClient INSTANCE = new NetClient();
    private static final String BOUNDARY = "----NetClientBoundary";

    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Calls not yet delivered, each its own entry since Call keeps identity equality; every access
     * holds this set's lock.
     */
    private final Set<Call> calls = new HashSet<>();
    private NetConfig config;

    public static NetClient getInstance() {
        return INSTANCE;
    }

    public void setConfig(NetConfig config) {
        this.config = config;
    }

    /**
     * Drops every request under way with this tag: none of its callbacks run.
     */
    public void cancel(Object tag) {
        synchronized (calls) {
            for (Call call : calls) {
                // A null tag matches nothing, so untagged requests can't be cancelled this way;
                // the mark only stops the callbacks, and the HTTP call itself still runs.
                if (tag != null && tag.equals(call.request.tag)) {
                    call.cancelled = true;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> void request(final NetRequest request, final ResponseCallback<T> callback) {
        final Call call = new Call(request);
        final Map<String, String> params = new LinkedHashMap<>();
        // Request params go in after the common ones, so on a shared key the request's value wins:
        // common v=1 and request v=2 send v=2. Without a config only the request's params are
        // sent.
        if (config != null) {
            params.putAll(config.getCommonParams());
        }
        params.putAll(request.params);
        synchronized (calls) {
            calls.add(call);
        }
        // onStart runs on the calling thread, before the work is queued.
        callback.onStart();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                NetError error = null;
                T bean = null;
                try {
                    JSONObject answer = JSON.parseObject(post(request, params));
                    Object data = answer.get("data");
                    if (data != null && request.beanClass != null) {
                        // data is written back to JSON text and parsed again so fastjson can map
                        // it onto beanClass; without data or a beanClass the bean stays null.
                        bean = (T) JSON.parseObject(JSON.toJSONString(data), request.beanClass);
                    }
                    if (bean instanceof BaseResponse) {
                        ((BaseResponse) bean).code = answer.getIntValue("code");
                        ((BaseResponse) bean).msg = answer.getString("msg");
                    }
                    // A non-zero code is a failure even though the bean, if any, was read, and
                    // that bean still reaches onFailure.
                    if (answer.getIntValue("code") != 0) {
                        error = new NetError(answer.getIntValue("code"), answer.getString("msg"));
                    }
                } catch (IOException e) {
                    // Connection errors land here, including an HTTP status that makes
                    // getInputStream throw; RuntimeExceptions such as a JSON parse failure become
                    // BAD_ANSWER.
                    error = new NetError(NetError.NO_CONNECTION, e.getMessage());
                } catch (RuntimeException e) {
                    error = new NetError(NetError.BAD_ANSWER, e.getMessage());
                }
                deliver(call, callback, error, bean);
            }
        });
    }

    private <T> void deliver(final Call call, final ResponseCallback<T> callback, final NetError error, final T bean) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (calls) {
                    // The call leaves the set before the checks, so a dropped call is also
                    // forgotten.
                    calls.remove(call);
                }
                // A cancelled call, or one whose activity is finishing or destroyed, gets no
                // callback at all, not even onFinish.
                if (call.cancelled || isGone(call.request)) {
                    return;
                }
                if (error == null) {
                    callback.onSuccess(bean);
                } else {
                    callback.onFailure(error, bean);
                }
                callback.onFinish();
            }
        });
    }

    private static boolean isGone(NetRequest request) {
        // Only an Activity context can make a request gone; a null or non-activity context never
        // does.
        return request.context instanceof Activity
                && (((Activity) request.context).isFinishing() || ((Activity) request.context).isDestroyed());
    }

    private String post(NetRequest request, Map<String, String> params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        // Ten seconds to connect and sixty to read before the wait fails as an IOException.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(60000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        try {
            if (request.file == null) {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(formBody(params).getBytes(StandardCharsets.UTF_8));
                }
            } else {
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                try (OutputStream out = connection.getOutputStream()) {
                    writeMultipart(out, params, request);
                }
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String formBody(Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Joins pairs with '&' and URL-encodes keys and values, a null value as empty: {a="x
            // y", b=null} gives a=x+y&b=.
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        return body.toString();
    }

    private static void writeMultipart(OutputStream out, Map<String, String> params, NetRequest request) throws IOException {
        StringBuilder head = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // One part per param, then one part for the file under fileName, then the closing
            // boundary; the whole file is read into memory before it is written.
            head.append("--").append(BOUNDARY).append("\r\nContent-Disposition: form-data; name=\"")
                    .append(param.getKey()).append("\"\r\n\r\n")
                    .append(param.getValue() == null ? "" : param.getValue()).append("\r\n");
        }
        head.append("--").append(BOUNDARY).append("\r\nContent-Disposition: form-data; name=\"")
                .append(request.fileName).append("\"; filename=\"").append(request.file.getName())
                .append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = new FileInputStream(request.file)) {
            out.write(readAll(in));
        }
        out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        // Reads in 8 KB chunks until end of stream and returns every byte read.
        while ((read = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        return bytes.toByteArray();
    }

    private static class Call {
        final NetRequest request;
        /**
         * volatile because cancel sets it on the caller's thread while deliver reads it on the
         * main thread.
         */
        volatile boolean cancelled;

        Call(NetRequest request) {
            this.request = request;
        }
    }
}
