/*
 * Declares the title and value texts of one demat detail row as final fields filled by subclasses.
 * inflate builds the row from layout_customer_details with the default binding component and adds
 * it to root only when attachToRoot is true. The binding carries no data variables, so callers set
 * both texts themselves.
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
 * Binding for layout_customer_details: one row of the demat details.
 */
public abstract class LayoutCustomerDetailsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvValue;

  protected LayoutCustomerDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvTitle,
      android.widget.TextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @NonNull
  public static LayoutCustomerDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LayoutCustomerDetailsBinding>inflateInternal(inflater, R.layout.layout_customer_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
