/*
 * Single callback for an image upload, carrying the resulting url and an error, either of which
 * may be absent.
 */
package com.t.listener;

public interface ImageUploadListener {
    void imageUploadFinish(String url, Exception error);
}
