/*
 * Holds the back icon and message text of the CGNet payment result screen, and offers static
 * inflate methods that build the binding straight from its layout.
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
 * Binding for activity_cgnet_success_payment: the CGNet payment result (the server's message; back, download and finish).
 */
public abstract class ActivityCgnetSuccessPaymentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backIV;

  @NonNull
  public final android.widget.TextView tvMessage;

  protected ActivityCgnetSuccessPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView backIV,
      android.widget.TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIV = backIV;
    this.tvMessage = tvMessage;
  }

  @NonNull
  public static ActivityCgnetSuccessPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates activity_cgnet_success_payment with the default binding component
    // and returns the binding for the new views; with attachToRoot true they are also added to
    // root.
    return ViewDataBinding.<ActivityCgnetSuccessPaymentBinding>inflateInternal(inflater, R.layout.activity_cgnet_success_payment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCgnetSuccessPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must add the binding's root view itself.
    return inflate(inflater, null, false);
  }
}
