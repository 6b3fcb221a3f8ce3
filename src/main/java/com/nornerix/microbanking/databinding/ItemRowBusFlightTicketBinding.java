/*
 * Declares the views of a bus or flight ticket row as final fields that subclasses fill through
 * the constructor: the service and date texts and the download button. inflate creates the row
 * from item_row_bus_flight_ticket with the default binding component. When attachToRoot is true
 * the new view is added to root; otherwise root only supplies layout parameters.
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
 * Binding for item_row_bus_flight_ticket: a bus or flight ticket with its download button.
 */
public abstract class ItemRowBusFlightTicketBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvService;

  @NonNull
  public final android.widget.TextView tvDate;

  @NonNull
  public final android.widget.Button btnDownload;

  protected ItemRowBusFlightTicketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvService,
      android.widget.TextView tvDate,
      android.widget.Button btnDownload) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvService = tvService;
    this.tvDate = tvDate;
    this.btnDownload = btnDownload;
  }

  @NonNull
  public static ItemRowBusFlightTicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemRowBusFlightTicketBinding>inflateInternal(inflater, R.layout.item_row_bus_flight_ticket, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
