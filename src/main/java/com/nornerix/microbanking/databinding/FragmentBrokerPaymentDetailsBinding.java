/*
 * Holds the broker payment-details RecyclerView as the single field of an abstract data-binding
 * class, set once by the protected constructor from the implementation's mapped slot 1.
 */
package com.nornerix.microbanking.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_broker_payment_details: the list of the payment's details.
 */
public abstract class FragmentBrokerPaymentDetailsBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvPaymentDetails;

  protected FragmentBrokerPaymentDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView rvPaymentDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvPaymentDetails = rvPaymentDetails;
  }
}
