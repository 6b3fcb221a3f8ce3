/*
 * Holds the two views of the ticket list screen for subclasses to fill. The constructor passes the
 * binding component, root and local field count to ViewDataBinding and keeps the list and the
 * empty-state view in final fields.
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
 * Binding for fragment_ticket_list: the tickets of a category, or the note that there are none.
 */
public abstract class FragmentTicketListBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvTicket;

  /**
   * Typed as a plain View, so callers can change only View properties, such as visibility, without
   * a cast.
   */
  @NonNull
  public final android.view.View layoutNoTickets;

  protected FragmentTicketListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView rvTicket,
      android.view.View layoutNoTickets) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvTicket = rvTicket;
    this.layoutNoTickets = layoutNoTickets;
  }
}
