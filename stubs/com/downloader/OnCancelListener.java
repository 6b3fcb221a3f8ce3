/*
 * Stand-in for PRDownloader's com.downloader.OnCancelListener (JitPack only, not served). Written from this
 * app's callers, which set it as a lambda on the DownloadRequest.
 */
package com.downloader;

/** Called on the main thread when a download is cancelled. */
public interface OnCancelListener {
    void onCancel();
}
