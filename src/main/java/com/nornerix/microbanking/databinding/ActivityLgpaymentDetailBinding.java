/*
 * Stores eight views of the lgpayment detail layout as final fields, set once by the constructor:
 * seven TextViews and the backIV ImageView. inflate builds the layout with the default binding
 * component and returns the subclass instance that the library creates for it.
 */
package com.nornerix.microbanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.nornerix.microbanking.R;

/**
 * Binding for activity_lgpayment_detail: the views its screen fills.
 */
public abstract class ActivityLgpaymentDetailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTaxPayerId;

  @NonNull
  public final android.widget.TextView tvTaxPayerType;

  @NonNull
  public final android.widget.TextView tvTaxPayerName;

  @NonNull
  public final android.widget.TextView tvDistrict;

  @NonNull
  public final android.widget.TextView tvVcdWardNumber;

  @NonNull
  public final android.widget.TextView tvAmount;

  @NonNull
  public final android.widget.TextView tvRemarks;

  /**
   * This is the only ImageView. The Impl casts bindings[8] to it, so a view of another type under
   * backIV throws ClassCastException.
   */
  @NonNull
  public final android.widget.ImageView backIV;

  /**
   * Parameter order fixes which slot goes to which field: tvTaxPayerId takes bindings[1], and so
   * on in order to backIV at bindings[8].
   */
  protected ActivityLgpaymentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvTaxPayerId,
      android.widget.TextView tvTaxPayerType,
      android.widget.TextView tvTaxPayerName,
      android.widget.TextView tvDistrict,
      android.widget.TextView tvVcdWardNumber,
      android.widget.TextView tvAmount,
      android.widget.TextView tvRemarks,
      android.widget.ImageView backIV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTaxPayerId = tvTaxPayerId;
    this.tvTaxPayerType = tvTaxPayerType;
    this.tvTaxPayerName = tvTaxPayerName;
    this.tvDistrict = tvDistrict;
    this.tvVcdWardNumber = tvVcdWardNumber;
    this.tvAmount = tvAmount;
    this.tvRemarks = tvRemarks;
    this.backIV = backIV;
  }

  /**
   * The layout has no parent and is not attached, so the caller places getRoot() itself.
   */
  @NonNull
  public static ActivityLgpaymentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityLgpaymentDetailBinding>inflateInternal(inflater, R.layout.activity_lgpayment_detail, null, false, DataBindingUtil.getDefaultComponent());
  }
}
