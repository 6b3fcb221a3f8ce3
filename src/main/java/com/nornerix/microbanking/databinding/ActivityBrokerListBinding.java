/*
 * Holds typed references to the views of the broker list screen: toolbar, empty-state view, list
 * and search box. A subclass passes all of them into the protected constructor, and they are final
 * from then on. The toolbar is held as its own binding rather than as a bare view, so its children
 * are reached through it.
 */
package com.nornerix.microbanking.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_broker_list: the toolbar, the search box, the broker list and the no-data view.
 */
public abstract class ActivityBrokerListBinding extends ViewDataBinding {
  @NonNull
  public final LayoutToolbarBinding layoutToolbar;

  @NonNull
  public final android.view.View noDataFoundLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvBrokerList;

  @NonNull
  public final android.widget.EditText searchViewPayments;

  protected ActivityBrokerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutToolbarBinding layoutToolbar,
      android.view.View noDataFoundLayout,
      androidx.recyclerview.widget.RecyclerView rvBrokerList,
      android.widget.EditText searchViewPayments) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutToolbar = layoutToolbar;
    this.noDataFoundLayout = noDataFoundLayout;
    this.rvBrokerList = rvBrokerList;
    this.searchViewPayments = searchViewPayments;
  }
}
