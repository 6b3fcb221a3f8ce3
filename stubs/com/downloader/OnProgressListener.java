/*
 * Stand-in for PRDownloader's com.downloader.OnProgressListener (JitPack only, not served). Written from this
 * app's callers, which set it as a lambda on the DownloadRequest.
 */
package com.downloader;

/** Called on the main thread when bytes arrive. */
public interface OnProgressListener {
    void onProgress(Progress progress);
}
