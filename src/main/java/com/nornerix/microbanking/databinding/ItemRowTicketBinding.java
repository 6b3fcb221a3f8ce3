/*
 * Declares the service and date texts of a movie ticket row as final fields set by subclasses.
 * inflate builds the row from item_row_ticket with the default binding component. Unlike the bus
 * and flight row, it exposes no button field.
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
 * Binding for item_row_ticket: a movie ticket; the row itself downloads it.
 */
public abstract class ItemRowTicketBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvService;

  @NonNull
  public final android.widget.TextView tvDate;

  protected ItemRowTicketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvService,
      android.widget.TextView tvDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvService = tvService;
    this.tvDate = tvDate;
  }

  @NonNull
  public static ItemRowTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is true the row is added to root right away; when false, root only lends
    // layout parameters.
    return ViewDataBinding.<ItemRowTicketBinding>inflateInternal(inflater, R.layout.item_row_ticket, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
