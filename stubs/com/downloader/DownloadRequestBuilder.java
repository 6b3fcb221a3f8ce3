/*
 * Stand-in for PRDownloader's com.downloader.request.DownloadRequestBuilder (JitPack only, not
 * served). Written from this app's callers: build() is the one member they call.
 */
package com.downloader;

/**
 * What PRDownloader.download(...) returns: the url and where to save it.
 */
public final class DownloadRequestBuilder {

    private final String url;
    private final String dirPath;
    private final String fileName;

    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return new DownloadRequest(url, dirPath, fileName);
    }
}
