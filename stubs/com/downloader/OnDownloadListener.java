/*
 * Stand-in for PRDownloader's com.downloader.OnDownloadListener (JitPack only, not served).
 * Written from this app's callers, which pass one to DownloadRequest.start.
 */
package com.downloader;

/** Called on the main thread when the file is saved, or when the download failed. */
public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
