/*
 * Stand-in for PRDownloader's com.downloader.Status (JitPack only, not served). Written from this
 * app's callers, which compare PRDownloader.getStatus(id) with RUNNING and PAUSED.
 */
package com.downloader;

/** A download's state; UNKNOWN when no download of that id is under way. */
public enum Status {
    /**
     * PRDownloader also has QUEUED, COMPLETED, CANCELLED and FAILED; this stub reports only these
     * three.
     */
    RUNNING, PAUSED, UNKNOWN
}
