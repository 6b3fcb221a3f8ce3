/*
 * Holds typed references to the payment screen's form container and toolbar, given to the
 * protected constructor by a subclass and final afterwards; the toolbar arrives as its own
 * binding, so its views are reached through it.
 */
package com.nornerix.microbanking.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_broker_payment: the toolbar and the container of the payment form.
 */
public abstract class ActivityBrokerPaymentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout flContainer;

  @NonNull
  public final LayoutToolbarBinding layoutToolbar;

  protected ActivityBrokerPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout flContainer,
      LayoutToolbarBinding layoutToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.layoutToolbar = layoutToolbar;
  }
}
