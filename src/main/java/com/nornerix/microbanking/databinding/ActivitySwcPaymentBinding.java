/*
 * Holds four TextViews of the swc payment layout as final fields set once by the constructor, and
 * inflates the layout through inflateInternal with the default binding component.
 */
package com.nornerix.microbanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.nornerix.microbanking.R;

/**
 * Binding for activity_swc_payment: the views its screen fills.
 */
public abstract class ActivitySwcPaymentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvCitTransactionId;

  @NonNull
  public final android.widget.TextView swcCustomerId;

  @NonNull
  public final android.widget.TextView tvCitAmount;

  @NonNull
  public final android.widget.TextView tvCitremarks;

  /**
   * The Impl passes bindings[1] to bindings[4] in this parameter order, so the two must change
   * together.
   */
  protected ActivitySwcPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvCitTransactionId,
      android.widget.TextView swcCustomerId,
      android.widget.TextView tvCitAmount,
      android.widget.TextView tvCitremarks) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCitTransactionId = tvCitTransactionId;
    this.swcCustomerId = swcCustomerId;
    this.tvCitAmount = tvCitAmount;
    this.tvCitremarks = tvCitremarks;
  }

  /**
   * The inflated root has no parent, so the caller attaches it.
   */
  @NonNull
  public static ActivitySwcPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivitySwcPaymentBinding>inflateInternal(inflater, R.layout.activity_swc_payment, null, false, DataBindingUtil.getDefaultComponent());
  }
}
