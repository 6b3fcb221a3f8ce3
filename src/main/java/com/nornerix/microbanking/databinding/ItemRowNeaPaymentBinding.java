/*
 * Declares the four text views of a saved NEA payment row as final fields filled by subclasses:
 * amount, customer ID, description and SC number. The three-argument inflate builds the row from
 * item_row_nea_payment with the default binding component. The one-argument form calls it with no
 * parent and no attachment.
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
 * Binding for item_row_nea_payment: one saved NEA payment (remarks, amount, customer ID, SC number).
 */
public abstract class ItemRowNeaPaymentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvAmount;

  @NonNull
  public final android.widget.TextView tvCustomerid;

  @NonNull
  public final android.widget.TextView tvDesrcription;

  @NonNull
  public final android.widget.TextView tvScNo;

  protected ItemRowNeaPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvAmount,
      android.widget.TextView tvCustomerid,
      android.widget.TextView tvDesrcription,
      android.widget.TextView tvScNo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAmount = tvAmount;
    this.tvCustomerid = tvCustomerid;
    this.tvDesrcription = tvDesrcription;
    this.tvScNo = tvScNo;
  }

  @NonNull
  public static ItemRowNeaPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemRowNeaPaymentBinding>inflateInternal(inflater, R.layout.item_row_nea_payment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRowNeaPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout parameters from, so the
    // layout_ attributes on the row's root are not turned into layout parameters.
    return inflate(inflater, null, false);
  }
}
