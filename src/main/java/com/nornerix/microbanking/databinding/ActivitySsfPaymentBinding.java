/*
 * Keeps seven views of the ssf payment layout as final fields: six TextViews and the llRequestId
 * container. Callers of the protected constructor supply them in parameter order. inflate builds
 * the layout with the default binding component.
 */
package com.nornerix.microbanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.nornerix.microbanking.R;

/**
 * Binding for activity_ssf_payment: the views its screen fills.
 */
public abstract class ActivitySsfPaymentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView requestId;

  @NonNull
  public final android.widget.TextView tvCitTransactionId;

  @NonNull
  public final android.widget.TextView employeeId;

  @NonNull
  public final android.widget.TextView submissionNo;

  @NonNull
  public final android.widget.TextView tvCitAmount;

  @NonNull
  public final android.widget.TextView tvCitremarks;

  /**
   * Typed as plain View, so the container can be shown or hidden with setVisibility without a
   * cast.
   */
  @NonNull
  public final android.view.View llRequestId;

  /**
   * bindings[1] to bindings[7] in the Impl map to these parameters in order, with requestId first
   * and llRequestId last.
   */
  protected ActivitySsfPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView requestId,
      android.widget.TextView tvCitTransactionId,
      android.widget.TextView employeeId,
      android.widget.TextView submissionNo,
      android.widget.TextView tvCitAmount,
      android.widget.TextView tvCitremarks,
      android.view.View llRequestId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.requestId = requestId;
    this.tvCitTransactionId = tvCitTransactionId;
    this.employeeId = employeeId;
    this.submissionNo = submissionNo;
    this.tvCitAmount = tvCitAmount;
    this.tvCitremarks = tvCitremarks;
    this.llRequestId = llRequestId;
  }

  /**
   * The root is created without a parent and is not attached.
   */
  @NonNull
  public static ActivitySsfPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivitySsfPaymentBinding>inflateInternal(inflater, R.layout.activity_ssf_payment, null, false, DataBindingUtil.getDefaultComponent());
  }
}
