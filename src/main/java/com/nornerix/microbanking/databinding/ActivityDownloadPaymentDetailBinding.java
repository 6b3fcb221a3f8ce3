/*
 * Holds the one TextView that the download payment detail layout exposes, and inflates that layout
 * into a binding whose concrete subclass supplies the view.
 */
package com.nornerix.microbanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.nornerix.microbanking.R;

/**
 * Binding for activity_download_payment_detail: the views its screen fills.
 */
public abstract class ActivityDownloadPaymentDetailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView message;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the Impl subclass
   * passes 0.
   */
  protected ActivityDownloadPaymentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must attach getRoot() itself,
   * for example through setContentView.
   */
  @NonNull
  public static ActivityDownloadPaymentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityDownloadPaymentDetailBinding>inflateInternal(inflater, R.layout.activity_download_payment_detail, null, false, DataBindingUtil.getDefaultComponent());
  }
}
