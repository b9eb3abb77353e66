package com.t.net;

public interface UploadListener extends HttpTask.TaskListener {
    void onProgress(HttpTask task, long current, long total);
}
