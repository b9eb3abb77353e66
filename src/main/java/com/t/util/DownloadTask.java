package com.t.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into dir/name on a background thread; the callback runs on the main looper.
 */
public class DownloadTask {
    private final String url;
    private final File file;
    private final DownloadCallback callback;

    public DownloadTask(String url, String dir, String name, DownloadCallback callback) {
        this.url = url;
        this.file = new File(dir, name);
        this.callback = callback;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File result = file;
                try {
                    download();
                } catch (Exception e) {
                    Logger.log("download " + url + " failed: " + e);
                    file.delete();
                    result = null;
                }
                final File finished = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDownloadFinished(finished);
                    }
                });
            }
        }).start();
    }

    private void download() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + conn.getResponseCode());
            }
            file.getParentFile().mkdirs();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
