/*
 * Holds the nine views of the payment detail layout as final fields: seven TextViews and two plain
 * Views, finishBtn and onDownloadClick. Two inflate overloads both go through inflateInternal with
 * the default binding component. The subclass fills the fields from a mapped array, in the same
 * order as the constructor's parameters.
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
 * Binding for activity_kukl_payment_detail: the KUKL payment receipt (the customer, the transaction, amount and remark; finish and download).
 */
public abstract class ActivityKuklPaymentDetailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView amountTV;

  @NonNull
  public final android.widget.TextView areaNumberTV;

  @NonNull
  public final android.widget.TextView customerNameTV;

  @NonNull
  public final android.widget.TextView customerNumberTV;

  @NonNull
  public final android.widget.TextView cutomerCodeTV;

  /**
   * finishBtn and onDownloadClick are typed as plain View, so only View methods such as
   * setOnClickListener are available without a cast.
   */
  @NonNull
  public final android.view.View finishBtn;

  @NonNull
  public final android.view.View onDownloadClick;

  @NonNull
  public final android.widget.TextView remarkTV;

  @NonNull
  public final android.widget.TextView transectionIdTV;

  /**
   * Parameter order is the order of bindings[1] to bindings[9] in the Impl. Reordering one side
   * without the other assigns views to the wrong fields or throws ClassCastException.
   */
  protected ActivityKuklPaymentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView amountTV,
      android.widget.TextView areaNumberTV,
      android.widget.TextView customerNameTV,
      android.widget.TextView customerNumberTV,
      android.widget.TextView cutomerCodeTV,
      android.view.View finishBtn,
      android.view.View onDownloadClick,
      android.widget.TextView remarkTV,
      android.widget.TextView transectionIdTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountTV = amountTV;
    this.areaNumberTV = areaNumberTV;
    this.customerNameTV = customerNameTV;
    this.customerNumberTV = customerNumberTV;
    this.cutomerCodeTV = cutomerCodeTV;
    this.finishBtn = finishBtn;
    this.onDownloadClick = onDownloadClick;
    this.remarkTV = remarkTV;
    this.transectionIdTV = transectionIdTV;
  }

  /**
   * With a non-null root and attachToRoot false, root only supplies layout parameters. With
   * attachToRoot true, the inflated view is also added to root.
   */
  @NonNull
  public static ActivityKuklPaymentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityKuklPaymentDetailBinding>inflateInternal(inflater, R.layout.activity_kukl_payment_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as inflate(inflater, null, false): the layout has no parent and nothing is attached.
   */
  @NonNull
  public static ActivityKuklPaymentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
