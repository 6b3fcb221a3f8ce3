/*
 * Stand-in for PRDownloader's com.downloader.Progress (JitPack only, not served). Written from this
 * app's callers, which read currentBytes and totalBytes.
 */
package com.downloader;

/** Bytes saved so far out of the file's length. */
public final class Progress {

    public final long currentBytes;
    public final long totalBytes;

    Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
