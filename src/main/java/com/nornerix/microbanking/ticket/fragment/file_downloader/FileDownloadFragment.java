/*
 * A dialog that downloads one PDF with PRDownloader into the app's root directory, reports
 * progress and opens the saved file in a viewer app. The single main button acts as start, pause,
 * resume or view, depending on its current label and on the download's status, which is looked up
 * by the id kept in downloadIdOne. Listeners on the download request update the labels, progress
 * bar and status text. Cancel and error reset the id to 0, so the next press starts over.
 */
package com.nornerix.microbanking.ticket.fragment.file_downloader;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.Status;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.databinding.FragmentFileDownloadBinding;
import com.nornerix.microbanking.utilities.Utility;

import java.io.File;

public class FileDownloadFragment extends DialogFragment {
    FragmentFileDownloadBinding binding;
    /**
     * Id returned by PRDownloader.download and the key for every status, pause, resume and cancel
     * call; it is 0 after a cancel or an error.
     */
    int downloadIdOne;
    /**
     * Static, so every instance shares it and each onCreateView overwrites it.
     */
    private static String dirPath;
    String pdfLink = "";

    public static FileDownloadFragment newInstance(String pdfUrl) {
        FileDownloadFragment fragment = new FileDownloadFragment();
        Bundle args = new Bundle();
        args.putString("pdflink", pdfUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_file_download, container, false);
        // Initialising on each view creation makes the downloader ready before any button can
        // start a download.
        PRDownloader.initialize(getContext());
        dirPath = Utility.getRootDirPath(getContext());
        // The ticket list puts the link under "pdflink", the receipts under "link" (or "url").
        pdfLink = getArguments().getString("pdflink", getArguments().getString("link", getArguments().getString("url")));
        binding.buttonCancelOne.setOnClickListener(v -> dismiss());

        binding.buttonOne.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The view branch runs only when the label text equals "View", ignoring case; any
                // other label goes to the download branch.
                if (binding.buttonOne.getText().toString().equalsIgnoreCase("View")) {
                    dismissAllowingStateLoss();
                    // Rebuilds the path the download wrote, dirPath plus the URL's file name plus
                    // ".pdf", so the viewer opens that same file.
                    File file = new File(dirPath + "/" + Utility.getFileNameFromURL(pdfLink).concat(".pdf"));
                    Intent target = new Intent(Intent.ACTION_VIEW);
                    // The authority must match a FileProvider declared for this package, or
                    // getUriForFile fails; the content URI lets another app read the app's private
                    // file.
                    target.setDataAndType(FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", file), "application/pdf");
                    // The read grant lets the chosen viewer open the URI, and no-history keeps the
                    // viewer off the back stack once the user leaves it.
                    target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Intent intent = Intent.createChooser(target, "Open File");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app available to open the PDF; nothing to do
                    }
                } else {
                    // A press while the download runs pauses it and returns with the button still
                    // enabled, so the next press can resume.
                    if (Status.RUNNING == PRDownloader.getStatus(downloadIdOne)) {
                        PRDownloader.pause(downloadIdOne);
                        return;
                    }
                    // The button stays disabled until the start-or-resume listener enables it
                    // again, which blocks repeat presses while the request gets going.
                    binding.buttonOne.setEnabled(false);
                    binding.progressBarOne.setIndeterminate(false);
                    // A paused download resumes under the same id instead of starting a new one.
                    if (Status.PAUSED == PRDownloader.getStatus(downloadIdOne)) {
                        PRDownloader.resume(downloadIdOne);
                        return;
                    }

                    downloadIdOne = PRDownloader.download(pdfLink, dirPath, Utility.getFileNameFromURL(pdfLink).concat(".pdf")).build()
                            .setOnStartOrResumeListener(() -> {
                                binding.progressBarOne.setIndeterminate(false);
                                binding.buttonOne.setEnabled(true);
                                binding.buttonOne.setText(R.string.pause);
                                binding.buttonCancelOne.setEnabled(true);
                                binding.tvDownload.setVisibility(View.VISIBLE);
                                binding.tvDownload.setText("Download Start");
                            })
                            .setOnPauseListener(() -> {
                                binding.buttonOne.setText(R.string.resume);
                                binding.tvDownload.setVisibility(View.VISIBLE);
                                binding.tvDownload.setText("Download Stops");
                            })
                            .setOnCancelListener(() -> {
                                binding.buttonOne.setText(R.string.start);
                                binding.progressBarOne.setProgress(0);
                                // Zeroing the id sends a later press down the new-download path.
                                downloadIdOne = 0;
                                binding.progressBarOne.setIndeterminate(false);
                                binding.tvDownload.setText("Download Cancel");
                                // The cancel message stays on screen for 2000 ms before the dialog
                                // closes.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.tvDownload.setVisibility(View.GONE);
                                        dismiss();
                                    }
                                },2000);
                            })
                            .setOnProgressListener(progress -> {
                                // Percent from bytes: 512 of 2048 bytes gives 51200 / 2048 = 25.
                                // Multiplying first keeps integer division from rounding down to
                                // 0.
                                long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                binding.progressBarOne.setProgress((int) progressPercent);
                                binding.textViewProgressOne.setText(Utility.getProgressDisplayLine(progress.currentBytes, progress.totalBytes));
                                binding.progressBarOne.setIndeterminate(false);
                                binding.tvDownload.setVisibility(View.VISIBLE);
                                binding.tvDownload.setText("Your file is downloading...");
                            })
                            .start(new OnDownloadListener() {
                                @Override
                                public void onDownloadComplete() {
                                    // Both buttons are enabled again and the main label becomes
                                    // the completed text; a later press picks its branch by that
                                    // label.
                                    binding.buttonOne.setEnabled(true);
                                    binding.buttonCancelOne.setEnabled(true);
                                    binding.buttonOne.setText(R.string.completed);
                                    binding.tvDownload.setVisibility(View.VISIBLE);
                                    binding.tvDownload.setText("Download Complete");
                                }

                                @Override
                                public void onError(com.downloader.Error error) {
                                    // Resets to the start state with id 0, so the next press
                                    // begins a fresh download.
                                    binding.buttonOne.setText(R.string.start);
                                    binding.textViewProgressOne.setText("");
                                    binding.progressBarOne.setProgress(0);
                                    downloadIdOne = 0;
                                    binding.buttonCancelOne.setEnabled(true);
                                    binding.progressBarOne.setIndeterminate(false);
                                    binding.buttonOne.setEnabled(true);
                                    binding.tvDownload.setText("Error Occured in Downloading file");
                                }
                            });
                }
            }

        });
        // Replaces the cancel listener set earlier: a download under way is cancelled (the cancel
        // listener above closes the dialog), else the dialog closes.
        binding.buttonCancelOne.setOnClickListener(view -> {
            // Status is looked up twice with the same id; any other status, a finished download
            // included, just closes the dialog.
            if (Status.RUNNING == PRDownloader.getStatus(downloadIdOne) || Status.PAUSED == PRDownloader.getStatus(downloadIdOne)) {
                PRDownloader.cancel(downloadIdOne);
            } else {
                dismiss();
            }
        });
        return binding.getRoot();
    }

}
