/*
 * Stand-in for PRDownloader's com.downloader.OnPauseListener (JitPack only, not served). Written from this
 * app's callers, which set it as a lambda on the DownloadRequest.
 */
package com.downloader;

/** Called on the main thread when a download is paused. */
public interface OnPauseListener {
    void onPause();
}
