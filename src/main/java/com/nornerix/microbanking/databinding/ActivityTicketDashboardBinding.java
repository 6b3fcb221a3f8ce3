/*
 * Holds the toolbar and the rootLayout view as final fields, which the constructor sets once from
 * views its subclass has mapped by id.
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
 * Binding for activity_ticket_dashboard: My Tickets: toolbar and the ticket categories.
 */
public abstract class ActivityTicketDashboardBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.view.View rootLayout;

  /**
   * Argument order matches the Impl: bindings[1] is the toolbar and bindings[2] is rootLayout.
   */
  protected ActivityTicketDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.Toolbar toolbar,
      android.view.View rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.rootLayout = rootLayout;
  }
}
