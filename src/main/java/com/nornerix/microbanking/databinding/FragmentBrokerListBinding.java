/*
 * Holds the broker list's RecyclerView and search EditText as final fields of an abstract
 * data-binding class; FragmentBrokerListBindingImpl passes them to the protected constructor in
 * this order after mapping slots 1 and 2 of the inflated tree.
 */
package com.nornerix.microbanking.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_broker_list: the search box and the broker grid.
 */
public abstract class FragmentBrokerListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvBrokerList;

  @NonNull
  public final android.widget.EditText searchViewPayments;

  protected FragmentBrokerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView rvBrokerList,
      android.widget.EditText searchViewPayments) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvBrokerList = rvBrokerList;
    this.searchViewPayments = searchViewPayments;
  }
}
