/*
 * Holds final references to the five views of the file download layout: a main button, a cancel
 * button, a progress bar and two text views. A subclass finds them in the inflated tree and passes
 * them to the constructor in the order listed.
 */
package com.nornerix.microbanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nornerix.microbanking.R;

/**
 * Binding for fragment_file_download: the download sheet of a PDF (start/pause/resume/view button, cancel, progress).
 */
public abstract class FragmentFileDownloadBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button buttonOne;

  @NonNull
  public final android.widget.Button buttonCancelOne;

  /**
   * A ProgressBar whose maximum and progress are left to the caller to set.
   */
  @NonNull
  public final android.widget.ProgressBar progressBarOne;

  @NonNull
  public final android.widget.TextView textViewProgressOne;

  @NonNull
  public final android.widget.TextView tvDownload;

  /**
   * Parameter order must match the subclass's slot order; the fields are final and set only here.
   */
  protected FragmentFileDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button buttonOne,
      android.widget.Button buttonCancelOne,
      android.widget.ProgressBar progressBarOne,
      android.widget.TextView textViewProgressOne,
      android.widget.TextView tvDownload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonOne = buttonOne;
    this.buttonCancelOne = buttonCancelOne;
    this.progressBarOne = progressBarOne;
    this.textViewProgressOne = textViewProgressOne;
    this.tvDownload = tvDownload;
  }
}
