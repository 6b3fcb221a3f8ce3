/*
 * Stand-in for PRDownloader's com.downloader.Error (JitPack only, not served). This app's callers
 * only receive it in OnDownloadListener.onError and read nothing from it.
 */
package com.downloader;

/** Why a download failed: the server's refusal or the connection's failure. */
public final class Error {

    /**
     * Holds nothing here; PRDownloader's Error tells a server error from a connection error.
     */
    Error() {
    }
}
