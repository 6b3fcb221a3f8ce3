/*
 * Shows a PaymentDetailsModel on the transfer-details screen by copying its transaction id and
 * eight entries of its details map into nine TextViews. Setting the model stores it, raises bit
 * 0x1 of mDirtyFlags and requests a rebind. The library later calls executeBindings, which takes
 * and clears the flags under the lock and, if bit 0x1 was set, rewrites all nine views.
 * invalidateAll raises 0x1 together with 0x2, so a full refresh goes through that same path.
 */
package com.nornerix.microbanking.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.connectIps.pojo.PaymentDetailsModel;

public class FragmentBlankTransferFragmentsDetailsBindingImpl extends FragmentBlankTransferFragmentsDetailsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root layout; the views follow.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.tvTransactionId, 1);
    sViewsWithIds.put(R.id.tvToAccount, 2);
    sViewsWithIds.put(R.id.tvAccountHolderName, 3);
    sViewsWithIds.put(R.id.tvBankName, 4);
    sViewsWithIds.put(R.id.tvFromAccount, 5);
    sViewsWithIds.put(R.id.tvAmount, 6);
    sViewsWithIds.put(R.id.tvCharge, 7);
    sViewsWithIds.put(R.id.tvRemarks, 8);
    sViewsWithIds.put(R.id.tvDate, 9);
  }

  public FragmentBlankTransferFragmentsDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 slots: the root plus the nine TextViews mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private FragmentBlankTransferFragmentsDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        );
    setRootTag(root);
    // Queues the first pass so the views are written even if the setter is never called; with no
    // model each view receives null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x3 sets both bits; executeBindings tests only 0x1, and that bit alone refreshes every
        // view.
        mDirtyFlags = 0x3L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Variable ids come from the BR class, which this build does not generate; use setPaymentdetailModel.
    return false;
  }

  @Override
  public void setPaymentdetailModel(@Nullable PaymentDetailsModel paymentdetailModel) {
    // The field is written outside the lock and only the flag update is synchronized, so the next
    // pass reads whichever model was set last.
    this.mPaymentdetailModel = paymentdetailModel;
    synchronized(this) {
        // OR keeps any bits already pending: a pending 0x0 becomes 0x1, and a pending 0x3 stays
        // 0x3.
        mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing the flags in one locked step means a setter call made while the views
    // are being written raises a fresh bit and another rebind rather than being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // After invalidateAll dirtyFlags is 0x3, and 0x3 & 0x1 = 0x1, so the block runs; if nothing
    // was set since the last pass the value is 0 and no view is touched.
    if ((dirtyFlags & 0x1L) != 0) {
      // The map is fetched once and shared by the eight lookups. A null model gives a null map,
      // and a key missing from the map gives null from get, so either way that view receives null
      // text.
      java.util.Map<String, String> details = mPaymentdetailModel != null ? mPaymentdetailModel.getDetails() : null;
      // @{paymentdetailModel.transactionId}
      tvTransactionId.setText(mPaymentdetailModel != null ? mPaymentdetailModel.getTransactionId() : null);
      // @{paymentdetailModel.details[PaymentDetailsModel.TO_ACCOUNT]}
      tvToAccount.setText(details != null ? details.get(PaymentDetailsModel.TO_ACCOUNT) : null);
      // @{paymentdetailModel.details[PaymentDetailsModel.ACCOUNT_HOLDER]}
      tvAccountHolderName.setText(details != null ? details.get(PaymentDetailsModel.ACCOUNT_HOLDER) : null);
      // @{paymentdetailModel.details[PaymentDetailsModel.BANK]}
      tvBankName.setText(details != null ? details.get(PaymentDetailsModel.BANK) : null);
      // @{paymentdetailModel.details[PaymentDetailsModel.FROM_ACCOUNT]}
      tvFromAccount.setText(details != null ? details.get(PaymentDetailsModel.FROM_ACCOUNT) : null);
      // @{paymentdetailModel.details[PaymentDetailsModel.AMOUNT]}
      tvAmount.setText(details != null ? details.get(PaymentDetailsModel.AMOUNT) : null);
      // @{paymentdetailModel.details[PaymentDetailsModel.CHARGE]}
      tvCharge.setText(details != null ? details.get(PaymentDetailsModel.CHARGE) : null);
      // @{paymentdetailModel.details[PaymentDetailsModel.REMARKS]}
      tvRemarks.setText(details != null ? details.get(PaymentDetailsModel.REMARKS) : null);
      // @{paymentdetailModel.details[PaymentDetailsModel.DATE]}
      tvDate.setText(details != null ? details.get(PaymentDetailsModel.DATE) : null);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
