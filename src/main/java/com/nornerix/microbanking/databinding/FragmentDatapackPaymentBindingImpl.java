/*
 * Connects the data pack payment layout to its binding. A static table gives each of 21 view ids a
 * slot, mapBindings walks the inflated tree once to fill a 22-entry array, and the private
 * constructor casts each slot into the matching base-class field. A single dirty flag in
 * mDirtyFlags drives the rebind cycle, and executeBindings only clears it because the layout has
 * no expressions.
 */
package com.nornerix.microbanking.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.nornerix.microbanking.R;

public class FragmentDatapackPaymentBindingImpl extends FragmentDatapackPaymentBinding {

  /**
   * Null because the layout includes no other binding layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root layout; the views follow.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.amount, 1);
    sViewsWithIds.put(R.id.btnCancel, 2);
    sViewsWithIds.put(R.id.btnSavePayments, 3);
    sViewsWithIds.put(R.id.btnproceed, 4);
    sViewsWithIds.put(R.id.cbFavourite, 5);
    sViewsWithIds.put(R.id.detailsPart, 6);
    sViewsWithIds.put(R.id.etMobileNumber, 7);
    sViewsWithIds.put(R.id.etselectDataPack, 8);
    sViewsWithIds.put(R.id.imageButtonShowInstructions, 9);
    sViewsWithIds.put(R.id.ivImage, 10);
    sViewsWithIds.put(R.id.ivTitle1, 11);
    sViewsWithIds.put(R.id.layoutAmount, 12);
    sViewsWithIds.put(R.id.layoutPayAmount, 13);
    sViewsWithIds.put(R.id.payAmount, 14);
    sViewsWithIds.put(R.id.rootLayout, 15);
    sViewsWithIds.put(R.id.slidingLayout, 16);
    // The layout id is spinner_Account; slot 17 becomes the base field spinnerAccount.
    sViewsWithIds.put(R.id.spinner_Account, 17);
    sViewsWithIds.put(R.id.spinnerPackages, 18);
    sViewsWithIds.put(R.id.tilMobileNUmber, 19);
    sViewsWithIds.put(R.id.tvMobileNumber, 20);
    sViewsWithIds.put(R.id.tvPackageDisc, 21);
  }

  public FragmentDatapackPaymentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 22 is the root at index 0 plus 21 id-mapped views, the highest slot being 21.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }
  private FragmentDatapackPaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // These slot indices must equal those put into sViewsWithIds; a mismatch hands a view to the
    // wrong field or throws ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.Button) bindings[2]
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[4]
        , (android.widget.CheckBox) bindings[5]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.AutoCompleteTextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.ImageButton) bindings[9]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.LinearLayout) bindings[15]
        , (com.sothree.slidinguppanel.SlidingUpPanelLayout) bindings[16]
        , (android.widget.Spinner) bindings[17]
        , (android.widget.Spinner) bindings[18]
        , (com.google.android.material.textfield.TextInputLayout) bindings[19]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[21]
        );
    // Stores this binding as the root's tag, so ViewDataBinding can find it again from the view.
    setRootTag(root);
    // Replaces the all-ones starting value with 0x1 and schedules the first binding pass.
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
      // True from construction until executeBindings has run.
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
    // Clearing the flag is the whole pass, since no view has a bound expression.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
