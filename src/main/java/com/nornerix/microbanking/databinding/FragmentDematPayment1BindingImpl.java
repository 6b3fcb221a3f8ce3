/*
 * Wires the first demat payment layout to its binding. Its 29 view ids get slots 1 to 29,
 * mapBindings fills a 30-entry array from the inflated tree, and the private constructor casts
 * each slot to the field type FragmentDematPayment1Binding expects. After setRootTag,
 * invalidateAll marks the binding dirty and requests a rebind. executeBindings later only clears
 * the flag, since the layout binds no expressions or variables.
 */
package com.nornerix.microbanking.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.nornerix.microbanking.R;

public class FragmentDematPayment1BindingImpl extends FragmentDematPayment1Binding {

  /**
   * Null because this layout includes no binding layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * mapBindings reads this table to decide which slot each view it finds goes into.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root layout; the views follow.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.amount, 1);
    sViewsWithIds.put(R.id.btnCancel, 2);
    sViewsWithIds.put(R.id.btnproceed, 3);
    sViewsWithIds.put(R.id.cbFavourite, 4);
    sViewsWithIds.put(R.id.detailsPart, 5);
    sViewsWithIds.put(R.id.etCustomerName, 6);
    sViewsWithIds.put(R.id.etDematAccount, 7);
    sViewsWithIds.put(R.id.etMobileNumber, 8);
    sViewsWithIds.put(R.id.imageButtonShowInstructions, 9);
    sViewsWithIds.put(R.id.inqueryPart, 10);
    sViewsWithIds.put(R.id.ivImage, 11);
    sViewsWithIds.put(R.id.ivTitle, 12);
    sViewsWithIds.put(R.id.layoutAmount, 13);
    sViewsWithIds.put(R.id.layoutAmtCharge, 14);
    sViewsWithIds.put(R.id.layoutCustomerName, 15);
    sViewsWithIds.put(R.id.layoutMobileNumber, 16);
    sViewsWithIds.put(R.id.layoutPayDetails, 17);
    sViewsWithIds.put(R.id.layoutServiceCharge, 18);
    sViewsWithIds.put(R.id.lvDematRates, 19);
    sViewsWithIds.put(R.id.rootLayout, 20);
    sViewsWithIds.put(R.id.rvDetails, 21);
    // The layout id spinner_Account feeds the field spinnerAccount through slot 22.
    sViewsWithIds.put(R.id.spinner_Account, 22);
    sViewsWithIds.put(R.id.spinnerDematDuration, 23);
    sViewsWithIds.put(R.id.spinnerType, 24);
    sViewsWithIds.put(R.id.tilCustomerName, 25);
    sViewsWithIds.put(R.id.tilDematAccount, 26);
    sViewsWithIds.put(R.id.tilMobileNUmber, 27);
    sViewsWithIds.put(R.id.tvDematAccount, 28);
    sViewsWithIds.put(R.id.tvServiceCharge, 29);
  }

  public FragmentDematPayment1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 30 is root slot 0 plus 29 mapped views; the size must exceed the highest slot number, here
    // 29, or the array would be overrun.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
  }
  private FragmentDematPayment1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast index must match sViewsWithIds. For example, slot 17, layoutPayDetails, is cast to
    // TextView, and a layout that put a LinearLayout there would throw ClassCastException here.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.Button) bindings[2]
        , (android.widget.Button) bindings[3]
        , (android.widget.CheckBox) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (com.google.android.material.textfield.TextInputEditText) bindings[6]
        , (com.google.android.material.textfield.TextInputEditText) bindings[7]
        , (com.google.android.material.textfield.TextInputEditText) bindings[8]
        , (android.widget.ImageButton) bindings[9]
        , (android.widget.LinearLayout) bindings[10]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.LinearLayout) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.LinearLayout) bindings[19]
        , (android.widget.LinearLayout) bindings[20]
        , (androidx.recyclerview.widget.RecyclerView) bindings[21]
        , (android.widget.Spinner) bindings[22]
        , (android.widget.Spinner) bindings[23]
        , (android.widget.Spinner) bindings[24]
        , (com.google.android.material.textfield.TextInputLayout) bindings[25]
        , (com.google.android.material.textfield.TextInputLayout) bindings[26]
        , (com.google.android.material.textfield.TextInputLayout) bindings[27]
        , (android.widget.TextView) bindings[28]
        , (android.widget.TextView) bindings[29]
        );
    setRootTag(root);
    // Sets mDirtyFlags to 0x1 and requests a rebind, so hasPendingBindings reports true until the
    // first executeBindings.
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
      // Reads under the same lock that invalidateAll and executeBindings use to write the flag.
      return mDirtyFlags != 0;
    }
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
    synchronized(this) {
      // No bound expressions exist, so resetting the flag completes the pass.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
