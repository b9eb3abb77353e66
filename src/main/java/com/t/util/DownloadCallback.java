package com.t.util;

import java.io.File;

public interface DownloadCallback {
    /** file is null when the download failed. */
    void onDownloadFinished(File file);
}
