/*
 * Stand-in for PRDownloader's com.downloader.PRDownloader (served only from JitPack, not here).
 * Written from this app's callers (the two FileDownloadFragments): initialize, download(url,
 * dirPath, fileName) to build a request, getStatus, pause, resume and cancel by the id start()
 * returned.
 * The download is real: HTTP GET on a worker thread into dirPath/fileName, callbacks on the main
 * thread; a paused download keeps its bytes and resumes with a Range request (from the start again
 * when the server answers with the whole file).
 */
package com.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts, pauses, resumes and cancels downloads and tells their status.
 */
public final class PRDownloader {

    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<Integer, DownloadRequest> REQUESTS = new HashMap<>();
    private static int nextId = 1;

    private PRDownloader() {
    }

    /** Nothing to set up: callbacks go to the main thread, and no setting comes from the context. */
    public static void initialize(Context context) {
    }

    /** A request for url, saved as dirPath/fileName once build() and start() are called. */
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** RUNNING or PAUSED while a request is under way, UNKNOWN once it ended (or for no request). */
    public static Status getStatus(int downloadId) {
        DownloadRequest request = REQUESTS.get(downloadId);
        return request == null ? Status.UNKNOWN : request.status;
    }

    public static void pause(int downloadId) {
        DownloadRequest request = REQUESTS.get(downloadId);
        if (request != null) {
            request.pause();
        }
    }

    public static void resume(int downloadId) {
        DownloadRequest request = REQUESTS.get(downloadId);
        if (request != null) {
            request.resume();
        }
    }

    public static void cancel(int downloadId) {
        DownloadRequest request = REQUESTS.get(downloadId);
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * Ids count up from 1 here, while PRDownloader derives the id from url, dirPath and fileName,
     * so the same download keeps its id there.
     */
    static int add(DownloadRequest request) {
        REQUESTS.put(nextId, request);
        return nextId++;
    }

    static void remove(DownloadRequest request) {
        REQUESTS.values().remove(request);
    }
}
