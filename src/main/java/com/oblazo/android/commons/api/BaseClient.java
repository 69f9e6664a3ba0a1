/*
 * Every public verb funnels into send, which on a background executor fills the URL's path
 * placeholders, appends the query, opens the connection through BackendHostInterceptor.redirect,
 * writes any JSON body, then reads and parses the reply. The two executors and the main-thread
 * Handler are static, so all requests of the process share them; on the serial one a slow request
 * delays every later one. The handler receives a JSONObject or null as the body, never a bare
 * array.
 */
package com.oblazo.android.commons.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.dorroria.ondaceroradio.data.network.interceptor.BackendHostInterceptor;
import com.oblazo.android.commons.api.requests.BaseRequest;
import com.oblazo.android.commons.api.responses.BaseResponse;
import com.oblazo.android.commons.models.ExecutorType;
import com.oblazo.android.commons.utils.CorePreferenceUtils;
import com.oblazo.android.commons.utils.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP base of the SDK's clients: sends a request with HttpURLConnection on the executor stored by
 * Oblazo.setExecutorType (serial unless set) and hands the status, message and JSON body to the
 * response handler on the main thread. A request that can't be sent reaches the handler as status
 * 0 with the exception's message. The app's one backend setting (system property backend.url)
 * points the placeholder hosts at another backend, as it does for the app's own OkHttp clients.
 */
public class BaseClient {

    private static final String TAG = "[IND]BaseClient";
    /**
     * Milliseconds, applied separately to connecting and to reading.
     */
    private static final int TIMEOUT = 30000;

    /**
     * Runs requests one at a time in submission order; the cached pool below runs them in
     * parallel, so their handlers may fire in any order.
     */
    private static final ExecutorService SERIAL_EXECUTOR = Executors.newSingleThreadExecutor();
    private static final ExecutorService THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void get(String url, BaseRequest request, @Nullable BaseResponse response) {
        send("GET", url, request, response);
    }

    public static void post(String url, BaseRequest request, @Nullable BaseResponse response) {
        send("POST", url, request, response);
    }

    public static void put(String url, BaseRequest request, @Nullable BaseResponse response) {
        send("PUT", url, request, response);
    }

    public static void delete(String url, BaseRequest request, @Nullable BaseResponse response) {
        send("DELETE", url, request, response);
    }

    /**
     * The preference is read on every send, so changing the executor type affects only requests
     * sent afterwards; any value other than THREAD_POOL gives the serial executor.
     */
    private static Executor executor(Context context) {
        return CorePreferenceUtils.getExecutorType(context) == ExecutorType.THREAD_POOL
                ? THREAD_POOL_EXECUTOR : SERIAL_EXECUTOR;
    }

    private static void send(final String method, final String url, final BaseRequest request, @Nullable final BaseResponse response) {
        // request is dereferenced here on the caller's thread, so a null request throws before
        // anything is queued.
        executor(request.getContext()).execute(() -> {
            int code;
            String message;
            JSONObject json = null;
            try {
                String address = url;
                // Each key is replaced literally wherever it occurs: ".../users/{id}" with path
                // {"{id}" → "42"} becomes ".../users/42".
                for (Map.Entry<String, String> entry : request.getPath().entrySet()) {
                    address = address.replace(entry.getKey(), String.valueOf(entry.getValue()));
                }
                if (request.getParams() != null && !request.getParams().isEmpty()) {
                    address += (address.contains("?") ? "&" : "?") + request.getParams();
                }
                // The backend redirect sees the finished address, placeholders and query included.
                HttpURLConnection connection = (HttpURLConnection) new URL(BackendHostInterceptor.redirect(address)).openConnection();
                connection.setRequestMethod(method);
                connection.setConnectTimeout(TIMEOUT);
                connection.setReadTimeout(TIMEOUT);
                connection.setRequestProperty("Accept", "application/json");
                for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
                // A body set on a GET request is ignored; other verbs send it as UTF-8 JSON.
                if (request.getBody() != null && !"GET".equals(method)) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(request.getBody().toString().getBytes(StandardCharsets.UTF_8));
                    }
                }
                String text;
                try {
                    code = connection.getResponseCode();
                    message = connection.getResponseMessage();
                    // Statuses of 400 and up are read from the error stream, which can be null;
                    // that case yields an empty body rather than an exception.
                    InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    text = in == null ? "" : read(in);
                } finally {
                    // Disconnecting in finally releases the connection even when reading fails.
                    connection.disconnect();
                }
                if (!text.trim().isEmpty()) {
                    try {
                        Object parsed = text.trim().startsWith("[") ? new JSONArray(text) : new JSONObject(text);
                        // An array reply such as [1,2] becomes {"data":[1,2]}.
                        json = parsed instanceof JSONObject ? (JSONObject) parsed : new JSONObject().put("data", parsed);
                        // For errors the message prefers the body's "message", then "error", then
                        // the HTTP reason phrase: a 404 with {"error":"not found"} reports "not
                        // found".
                        if (code >= 400) message = json.optString("message", json.optString("error", message));
                    } catch (JSONException e) {
                        // Unparseable text is only logged: code and message stay as read and the
                        // body stays null.
                        new Log(TAG, request.getContext()).e(method + " " + url + ": " + e).writeLog();
                    }
                }
            } catch (Exception e) {
                new Log(TAG, request.getContext()).e(method + " " + url + ": " + e).writeLog();
                // Any failure, even one after a status was received, replaces that status with 0;
                // the message is the exception's and may be null.
                code = 0;
                message = e.getLocalizedMessage();
            }
            // Without a handler the request still goes out and its result is dropped.
            if (response != null) {
                final int status = code;
                final String statusMessage = message;
                final JSONObject body = json;
                // The handler always runs on the main looper, after the connection has been
                // closed.
                MAIN.post(() -> response.processData(status, statusMessage, body));
            }
        });
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        } finally {
            in.close();
        }
        // The buffered bytes are decoded as UTF-8 whatever charset the server declares.
        return out.toString("UTF-8");
    }
}
