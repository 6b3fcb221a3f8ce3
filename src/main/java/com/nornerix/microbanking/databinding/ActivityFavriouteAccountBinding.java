/*
 * Exposes the layout's list and toolbar as final fields, which the constructor sets once from
 * views that its subclass has already looked up by id.
 */
package com.nornerix.microbanking.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_favrioute_account: the toolbar and the list of favourite accounts.
 */
public abstract class ActivityFavriouteAccountBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvFavriouteAccount;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Argument order must match the casts in the Impl constructor: bindings[1] is the list and
   * bindings[2] the toolbar.
   */
  protected ActivityFavriouteAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView rvFavriouteAccount,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFavriouteAccount = rvFavriouteAccount;
    this.toolbar = toolbar;
  }
}
