/*
 * Downloads a PDF in a bottom sheet and then opens it. The URL and a transaction id come from the
 * "link" and "tranId" arguments, and the file is saved in the app's root directory as the URL's
 * file name plus the id plus ".pdf". A single button starts, pauses, resumes or opens the file,
 * chosen from the PRDownloader status of downloadIdOne and the button's label. The cancel button
 * either cancels a running or paused download or closes the sheet. The library's listeners update
 * the progress bar and labels and reset the id on cancel or error.
 */
package com.nornerix.microbanking.utilities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.Status;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.databinding.FragmentFileDownloadBinding;

import java.io.File;

public class FileDownloadFragment extends BottomSheetDialogFragment {
    FragmentFileDownloadBinding binding;
    /**
     * Static, so every instance shares it; each onCreateView overwrites it with the root directory
     * path.
     */
    private static String dirPath;
    String url;
    /**
     * PRDownloader id of the current download; it is reset to 0 after a cancel or an error, so the
     * next tap starts a new download.
     */
    int downloadIdOne;
    String tranId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_file_download, container, false);
        dirPath = Utility.getRootDirPath(getContext());
        // Without arguments, url and tranId stay null and the file name cannot be built.
        if (getArguments() != null) {
            url = getArguments().getString("link");
            tranId = getArguments().getString("tranId");
        }

        // This listener is replaced further down by one that also cancels a download under way.
        binding.buttonCancelOne.setOnClickListener(v -> dismiss());
        binding.buttonOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The open-file branch is chosen only when the label reads "View", ignoring case;
                // any other label goes to the download logic.
                if (binding.buttonOne.getText().toString().equalsIgnoreCase("View")) {
                    dismissAllowingStateLoss();
                    // The file name must be built exactly as in the download call below, or the
                    // viewer gets a path that was never written.
                    File file = new File(dirPath + "/" + Utility.getFileNameFromURL(url).concat(tranId).concat(".pdf"));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // A content URI from FileProvider with the package name plus ".fileprovider"
                    // as authority; it works only if a provider with that authority is declared.
                    intent.setDataAndType(FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", file), "application/pdf");
                    // The read grant lets the chosen viewer open the content URI.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Intent i = Intent.createChooser(intent, "Open File");
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        // no app available to open the PDF
                    }
                } else {
                    // A tap during a running download only pauses it, and the button stays enabled
                    // so it can resume.
                    if (Status.RUNNING == PRDownloader.getStatus(downloadIdOne)) {
                        PRDownloader.pause(downloadIdOne);
                        return;
                    }

                    // The button stays disabled until the start-or-resume listener enables it
                    // again, so repeated taps cannot queue extra starts.
                    binding.buttonOne.setEnabled(false);
                    binding.progressBarOne.setIndeterminate(false);

                    if (Status.PAUSED == PRDownloader.getStatus(downloadIdOne)) {
                        PRDownloader.resume(downloadIdOne);
                        return;
                    }

                    // Reached only when no download is running or paused; the returned id is what
                    // the status checks and the cancel button use.
                    downloadIdOne = PRDownloader.download(url, dirPath, Utility.getFileNameFromURL(url).concat(tranId).concat(".pdf"))
                            .build()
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
                                downloadIdOne = 0;
                                binding.progressBarOne.setIndeterminate(false);
                                binding.tvDownload.setText("Download Cancel");
                                // Waits 2000 ms so the "Download Cancel" text stays visible before
                                // the sheet closes.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.tvDownload.setVisibility(View.GONE);
                                        dismiss();
                                    }
                                }, 2000);
                            })
                            .setOnProgressListener(progress -> {
                                // Percent comes from integer division, e.g. 512 of 2048 bytes
                                // gives 51200 / 2048 = 25.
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
                                    binding.buttonOne.setEnabled(true);
                                    binding.buttonCancelOne.setEnabled(true);
                                    // Both buttons are enabled again so the file can be opened or
                                    // the sheet closed.
                                    binding.buttonOne.setText(R.string.completed);
                                    binding.tvDownload.setVisibility(View.VISIBLE);
                                    binding.tvDownload.setText("Download Complete");
                                }

                                @Override
                                public void onError(com.downloader.Error error) {
                                    binding.buttonOne.setText(R.string.start);
                                    binding.textViewProgressOne.setText("");
                                    binding.progressBarOne.setProgress(0);
                                    // Resetting the id means the next tap starts a new download,
                                    // not a resume.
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
        // Replaces the first cancel listener. Cancelling a running or paused download fires the
        // cancel listener, which closes the sheet after its delay; in any other state the sheet
        // closes at once.
        binding.buttonCancelOne.setOnClickListener(view1 -> {
            if (Status.RUNNING == PRDownloader.getStatus(downloadIdOne) || Status.PAUSED == PRDownloader.getStatus(downloadIdOne)) {
                PRDownloader.cancel(downloadIdOne);
            } else {
                dismiss();
            }
        });

        return binding.getRoot();
    }
}
