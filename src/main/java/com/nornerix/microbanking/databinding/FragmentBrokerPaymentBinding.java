/*
 * Exposes the broker payment form's ten views as final fields of an abstract data-binding class:
 * the amount, client, mobile and remarks fields, the two spinners, the root layout, the proceed
 * button and the broker name. FragmentBrokerPaymentBindingImpl casts mapped slots 1 to 10 and
 * passes them to the protected constructor in the same order as its parameters, so adding or
 * reordering a view means changing both classes together.
 */
package com.nornerix.microbanking.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_broker_payment, the broker payment form.
 */
public abstract class FragmentBrokerPaymentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnProceed;

  /**
   * The implementation casts slot 2, the view with id customerSpinner, to this type; a different
   * view type at that id fails during construction.
   */
  @NonNull
  public final com.nornerix.microbanking.topupAll.selectAccount.CustomAccountSpinner customerSpinner;

  @NonNull
  public final android.widget.EditText etAmounts;

  @NonNull
  public final android.widget.EditText etClientId;

  @NonNull
  public final android.widget.EditText etClientName;

  @NonNull
  public final android.widget.EditText etMobileNumber;

  @NonNull
  public final android.widget.EditText etRemarks;

  @NonNull
  public final android.widget.LinearLayout rootLayout;

  /**
   * Filled from the view with id spinner_Account.
   */
  @NonNull
  public final android.widget.Spinner spinnerAccount;

  @NonNull
  public final android.widget.TextView tvBrokerName;

  protected FragmentBrokerPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnProceed,
      com.nornerix.microbanking.topupAll.selectAccount.CustomAccountSpinner customerSpinner,
      android.widget.EditText etAmounts,
      android.widget.EditText etClientId,
      android.widget.EditText etClientName,
      android.widget.EditText etMobileNumber,
      android.widget.EditText etRemarks,
      android.widget.LinearLayout rootLayout,
      android.widget.Spinner spinnerAccount,
      android.widget.TextView tvBrokerName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnProceed = btnProceed;
    this.customerSpinner = customerSpinner;
    this.etAmounts = etAmounts;
    this.etClientId = etClientId;
    this.etClientName = etClientName;
    this.etMobileNumber = etMobileNumber;
    this.etRemarks = etRemarks;
    this.rootLayout = rootLayout;
    this.spinnerAccount = spinnerAccount;
    this.tvBrokerName = tvBrokerName;
  }
}
