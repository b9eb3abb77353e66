package com.t.net;

import android.os.Handler;
import android.os.Looper;

import com.t.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request to the SDK server: a form POST when it has params, else a GET. It runs on a background
 * thread; onStart runs on the caller's thread, onSuccess and onFailure on the main looper.
 */
public class HttpTask {
    public interface TaskListener {
        void onStart(HttpTask task);

        void onSuccess(HttpTask task, String response);

        void onFailure(HttpTask task);
    }

    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<String, String>();
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TaskListener listener;

    public HttpTask(String url) {
        this.url = url;
    }

    public HttpTask addParam(String key, String value) {
        params.put(key, value == null ? "" : value);
        return this;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public void execute() {
        if (listener != null) {
            listener.onStart(this);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = null;
                try {
                    response = request();
                } catch (Exception e) {
                    Logger.log(url + " failed: " + e);
                }
                final String result = response;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (result != null) {
                            listener.onSuccess(HttpTask.this, result);
                        } else {
                            listener.onFailure(HttpTask.this);
                        }
                    }
                });
            }
        }).start();
    }

    /** Sends the request and returns the answer's body; throws on a network error or an HTTP error. */
    protected String request() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (!params.isEmpty()) {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                out.close();
            } else {
                prepare(conn);
            }
            return readResponse(conn);
        } finally {
            conn.disconnect();
        }
    }

    /** Writes the body of a request without form params; a GET writes none. */
    protected void prepare(HttpURLConnection conn) throws IOException {
    }

    private static String readResponse(HttpURLConnection conn) throws IOException {
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + conn.getResponseCode());
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, len);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
