/*
 * Puts the traffic-payment layout's twenty-four views into the fields of its binding base class
 * and keeps the dirty state for a binding pass that writes no views. The public constructor asks
 * the library's mapBindings to walk the inflated tree into a 25-slot array, using sViewsWithIds to
 * place each view id at its slot. The private constructor casts slots 1 to 24 and passes them on
 * in the base constructor's parameter order. invalidateAll, hasPendingBindings and executeBindings
 * share mDirtyFlags under the object's lock: invalidateAll sets the single bit and requests a
 * rebind, and executeBindings only clears it.
 */
package com.nornerix.microbanking.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.nornerix.microbanking.R;

public class ActivityTrafficPaymentFragmentBindingImpl extends ActivityTrafficPaymentFragmentBinding {

  /**
   * Null because the layout includes no other binding layouts, so mapBindings has none to resolve.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root layout; the views follow.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.provinceListItemLayout, 1);
    sViewsWithIds.put(R.id.provinceListItems, 2);
    sViewsWithIds.put(R.id.provinceNoTV, 3);
    sViewsWithIds.put(R.id.districtItemLayout, 4);
    sViewsWithIds.put(R.id.districtNoLayout, 5);
    sViewsWithIds.put(R.id.districtNoTV, 6);
    sViewsWithIds.put(R.id.lvFiscalYear, 7);
    sViewsWithIds.put(R.id.spinnerPhysicalYear, 8);
    sViewsWithIds.put(R.id.lvChitnumber, 9);
    sViewsWithIds.put(R.id.chitNumbertET, 10);
    sViewsWithIds.put(R.id.etChitNumber, 11);
    sViewsWithIds.put(R.id.officeNameLayout, 12);
    sViewsWithIds.put(R.id.bankNameLayout, 13);
    sViewsWithIds.put(R.id.tvOfficeName, 14);
    sViewsWithIds.put(R.id.tvBankName, 15);
    sViewsWithIds.put(R.id.detailsPart, 16);
    sViewsWithIds.put(R.id.tvCustomerName, 17);
    sViewsWithIds.put(R.id.tvBillerCode, 18);
    sViewsWithIds.put(R.id.tvAmount, 19);
    sViewsWithIds.put(R.id.tvCharge, 20);
    sViewsWithIds.put(R.id.tvRemarks, 21);
    sViewsWithIds.put(R.id.customerSpinner, 22);
    sViewsWithIds.put(R.id.spinner_Account, 23);
    sViewsWithIds.put(R.id.asProceedBtn, 24);
  }

  public ActivityTrafficPaymentFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 25 is the slot count, the root at 0 plus the 24 ids mapped above; it must stay above the
    // highest slot in sViewsWithIds or that view has no room in the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
  }
  private ActivityTrafficPaymentFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable local fields are tracked. Each cast must match the view type
    // declared at that id, or a ClassCastException is thrown here during construction.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[1]
        , (android.view.View) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.view.View) bindings[4]
        , (android.view.View) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.view.View) bindings[7]
        , (android.widget.Spinner) bindings[8]
        , (android.view.View) bindings[9]
        , (com.google.android.material.textfield.TextInputLayout) bindings[10]
        , (android.widget.EditText) bindings[11]
        , (android.view.View) bindings[12]
        , (android.view.View) bindings[13]
        , (android.view.View) bindings[14]
        , (android.view.View) bindings[15]
        , (android.view.View) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[21]
        , (com.nornerix.microbanking.topupAll.selectAccount.CustomAccountSpinner) bindings[22]
        , (android.widget.Spinner) bindings[23]
        , (android.widget.Button) bindings[24]
        );
    // Tags the root view with this binding so the library can find the binding again from the
    // view, for example through DataBindingUtil.getBinding.
    setRootTag(root);
    // Marks the layout dirty and schedules the first binding pass once construction is done.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // requestRebind schedules the library to call executeBindings later rather than running the
    // pass here.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero bit means a pass is still queued; right after construction this returns true
      // until executeBindings runs.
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
    // With no observable fields registered, no change is ever reported as needing a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing under the lock is the whole pass and makes hasPendingBindings return false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
