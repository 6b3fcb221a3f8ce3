/*
 * Declares the three text views of a favourite account row as final fields that subclasses fill
 * through the constructor: the holder name, the account number and tvBalance. inflate builds the
 * row from item_row_favrioute_account with the default binding component. It attaches the row to
 * root only when attachToRoot is true; with false, root still supplies layout parameters.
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
 * Binding for item_row_favrioute_account, one favourite account: holder, number and bank.
 */
public abstract class ItemRowFavriouteAccountBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvAccountHolderName;

  @NonNull
  public final android.widget.TextView tvAccountNumber;

  @NonNull
  public final android.widget.TextView tvBalance;

  protected ItemRowFavriouteAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvAccountHolderName,
      android.widget.TextView tvAccountNumber,
      android.widget.TextView tvBalance) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAccountHolderName = tvAccountHolderName;
    this.tvAccountNumber = tvAccountNumber;
    this.tvBalance = tvBalance;
  }

  @NonNull
  public static ItemRowFavriouteAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemRowFavriouteAccountBinding>inflateInternal(inflater, R.layout.item_row_favrioute_account, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
