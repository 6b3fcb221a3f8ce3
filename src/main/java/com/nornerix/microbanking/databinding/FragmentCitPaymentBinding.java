/*
 * Declares the six TextViews of the fragment_cit_payment layout, for the transaction id, scheme
 * number, paid-from and paid-to dates, amount and remarks. The protected constructor sets them
 * once as final fields, and the static inflate creates the layout through the data-binding
 * library.
 */
package com.nornerix.microbanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.nornerix.microbanking.R;

/**
 * Binding for fragment_cit_payment: the views its screen fills.
 */
public abstract class FragmentCitPaymentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvCitTransactionId;

  @NonNull
  public final android.widget.TextView tvCitSchemeNo;

  @NonNull
  public final android.widget.TextView tvCitPaidFromDate;

  @NonNull
  public final android.widget.TextView tvCitPaidToDate;

  @NonNull
  public final android.widget.TextView tvCitAmount;

  @NonNull
  public final android.widget.TextView tvCitremarks;

  protected FragmentCitPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvCitTransactionId,
      android.widget.TextView tvCitSchemeNo,
      android.widget.TextView tvCitPaidFromDate,
      android.widget.TextView tvCitPaidToDate,
      android.widget.TextView tvCitAmount,
      android.widget.TextView tvCitremarks) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCitTransactionId = tvCitTransactionId;
    this.tvCitSchemeNo = tvCitSchemeNo;
    this.tvCitPaidFromDate = tvCitPaidFromDate;
    this.tvCitPaidToDate = tvCitPaidToDate;
    this.tvCitAmount = tvCitAmount;
    this.tvCitremarks = tvCitremarks;
  }

  @NonNull
  public static FragmentCitPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates R.layout.fragment_cit_payment with no parent, no attach and the default binding
    // component, so the caller must add getRoot() to a view tree; this class offers no overload
    // that takes a parent.
    return ViewDataBinding.<FragmentCitPaymentBinding>inflateInternal(inflater, R.layout.fragment_cit_payment, null, false, DataBindingUtil.getDefaultComponent());
  }
}
