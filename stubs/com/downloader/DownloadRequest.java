/*
 * Stand-in for PRDownloader's com.downloader.request.DownloadRequest (JitPack only, not served).
 * Written from this app's callers: the four listener setters and start(OnDownloadListener).
 * An HTTP GET on a worker thread writes dirPath/fileName.temp, renamed to fileName when complete;
 * every callback runs on the main thread. Pause stops the worker and keeps the bytes; resume asks
 * for the rest with a Range header and appends on 206, or starts over on a plain 200. Cancel stops
 * the worker, deletes the partial file and calls the cancel listener.
 */
package com.downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One download: built by DownloadRequestBuilder, run by start().
 */
public final class DownloadRequest {

    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;
    Status status = Status.UNKNOWN;
    /** Counts the runs; a worker whose run is no longer the current one stops. */
    private volatile int run;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download and returns its id for PRDownloader's getStatus, pause and resume. */
    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        int id = PRDownloader.add(this);
        resume();
        return id;
    }

    void pause() {
        if (status == Status.RUNNING) {
            run++;
            status = Status.PAUSED;
            PRDownloader.MAIN.post(() -> {
                if (onPauseListener != null) {
                    onPauseListener.onPause();
                }
            });
        }
    }

    void resume() {
        status = Status.RUNNING;
        int current = ++run;
        onMain(current, () -> {
            if (onStartOrResumeListener != null) {
                onStartOrResumeListener.onStartOrResume();
            }
        });
        new Thread(() -> fetch(current), "download " + fileName).start();
    }

    void cancel() {
        run++;
        new File(dirPath, fileName + ".temp").delete();
        end();
        PRDownloader.MAIN.post(() -> {
            if (onCancelListener != null) {
                onCancelListener.onCancel();
            }
        });
    }

    private void fetch(int current) {
        File part = new File(dirPath, fileName + ".temp");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            long have = part.length();
            if (have > 0) {
                connection.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            long done = code == 206 ? have : 0;
            long total = done + connection.getContentLengthLong();
            new File(dirPath).mkdirs();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(part, code == 206)) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (current != run) {
                        return; // paused: the bytes so far stay for the resume
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    Progress progress = new Progress(done, total);
                    onMain(current, () -> {
                        if (onProgressListener != null) {
                            onProgressListener.onProgress(progress);
                        }
                    });
                }
            }
            File file = new File(dirPath, fileName);
            file.delete();
            if (!part.renameTo(file)) {
                throw new IOException("Cannot save " + file);
            }
            onMain(current, () -> {
                end();
                onDownloadListener.onDownloadComplete();
            });
        } catch (IOException | RuntimeException e) {
            onMain(current, () -> {
                part.delete();
                end();
                onDownloadListener.onError(new Error());
            });
        }
    }

    private void end() {
        status = Status.UNKNOWN;
        PRDownloader.remove(this);
    }

    /** Runs the callback on the main thread unless this run was paused in the meantime. */
    private void onMain(int current, Runnable callback) {
        PRDownloader.MAIN.post(() -> {
            if (current == run && status == Status.RUNNING) {
                callback.run();
            }
        });
    }
}
