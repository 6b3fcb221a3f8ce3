/*
 * Connects the broker payment form's ten views to the binding's fields and keeps the dirty state
 * for a binding pass that writes none of them. The public constructor lets mapBindings gather the
 * root and the ten mapped views into an 11-slot array. The private constructor casts slots 1 to 10
 * in the base constructor's parameter order, tags the root and invalidates. mDirtyFlags is guarded
 * by the object's lock in invalidateAll, hasPendingBindings and executeBindings.
 */
package com.nornerix.microbanking.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.nornerix.microbanking.R;

public class FragmentBrokerPaymentBindingImpl extends FragmentBrokerPaymentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root layout; the views follow.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.btnProceed, 1);
    sViewsWithIds.put(R.id.customerSpinner, 2);
    sViewsWithIds.put(R.id.etAmounts, 3);
    sViewsWithIds.put(R.id.etClientId, 4);
    sViewsWithIds.put(R.id.etClientName, 5);
    sViewsWithIds.put(R.id.etMobileNumber, 6);
    sViewsWithIds.put(R.id.etRemarks, 7);
    sViewsWithIds.put(R.id.rootLayout, 8);
    // Id spinner_Account goes to slot 9, which becomes the spinnerAccount field.
    sViewsWithIds.put(R.id.spinner_Account, 9);
    sViewsWithIds.put(R.id.tvBrokerName, 10);
  }

  public FragmentBrokerPaymentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 slots: the root at 0 and ids up to slot 10; a smaller count would leave no room for the
    // highest slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private FragmentBrokerPaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[1]
        , (com.nornerix.microbanking.topupAll.selectAccount.CustomAccountSpinner) bindings[2]
        , (android.widget.EditText) bindings[3]
        , (android.widget.EditText) bindings[4]
        , (android.widget.EditText) bindings[5]
        , (android.widget.EditText) bindings[6]
        , (android.widget.EditText) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.Spinner) bindings[9]
        , (android.widget.TextView) bindings[10]
        );
    setRootTag(root);
    // Sets the single bit and requests a rebind, so hasPendingBindings is true until the first
    // pass runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
    // The layout declares no variables, so every id is reported as set.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Clearing the flags under the lock is the whole pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
