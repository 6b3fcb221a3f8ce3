/*
 * Declares the nine TextViews of a transfer-details screen and the PaymentDetailsModel they show,
 * leaving the setter abstract. FragmentBlankTransferFragmentsDetailsBindingImpl implements it by
 * storing the model and scheduling a rebind. The protected constructor takes the views in the
 * exact order in which that class passes its mapped slots 1 to 9, so the parameter order and the
 * slot order must stay in step.
 */
package com.nornerix.microbanking.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.nornerix.microbanking.connectIps.pojo.PaymentDetailsModel;

/**
 * Binding for fragment_blank_transfer_fragments_details, the details of a transfer, bound to its PaymentDetailsModel.
 */
public abstract class FragmentBlankTransferFragmentsDetailsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTransactionId;

  @NonNull
  public final android.widget.TextView tvToAccount;

  @NonNull
  public final android.widget.TextView tvAccountHolderName;

  @NonNull
  public final android.widget.TextView tvBankName;

  @NonNull
  public final android.widget.TextView tvFromAccount;

  @NonNull
  public final android.widget.TextView tvAmount;

  @NonNull
  public final android.widget.TextView tvCharge;

  @NonNull
  public final android.widget.TextView tvRemarks;

  @NonNull
  public final android.widget.TextView tvDate;

  /**
   * The model that subclasses read during their binding pass to fill the text views; it may be
   * null.
   */
  @Bindable
  protected PaymentDetailsModel mPaymentdetailModel;

  protected FragmentBlankTransferFragmentsDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvTransactionId,
      android.widget.TextView tvToAccount,
      android.widget.TextView tvAccountHolderName,
      android.widget.TextView tvBankName,
      android.widget.TextView tvFromAccount,
      android.widget.TextView tvAmount,
      android.widget.TextView tvCharge,
      android.widget.TextView tvRemarks,
      android.widget.TextView tvDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTransactionId = tvTransactionId;
    this.tvToAccount = tvToAccount;
    this.tvAccountHolderName = tvAccountHolderName;
    this.tvBankName = tvBankName;
    this.tvFromAccount = tvFromAccount;
    this.tvAmount = tvAmount;
    this.tvCharge = tvCharge;
    this.tvRemarks = tvRemarks;
    this.tvDate = tvDate;
  }

  /**
   * Implementations store the model, null included, and trigger a rebind that rewrites every text
   * view from it.
   */
  public abstract void setPaymentdetailModel(@Nullable PaymentDetailsModel paymentdetailModel);
}
