/*
 * Binds a NEA payment row that has no data expressions. mapBindings fills five slots from
 * sViewsWithIds with the root first. The private constructor casts slots 1 to 4 to TextViews in
 * the order amount, customer ID, description, SC number, which matches the superclass parameter
 * order. mDirtyFlags marks a pending pass: invalidateAll sets 0x1 and requests a rebind,
 * hasPendingBindings reports a nonzero value, and executeBindings clears it.
 */
package com.nornerix.microbanking.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.nornerix.microbanking.R;

public class ItemRowNeaPaymentBindingImpl extends ItemRowNeaPaymentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root layout; the views follow.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.tvAmount, 1);
    sViewsWithIds.put(R.id.tvCustomerid, 2);
    sViewsWithIds.put(R.id.tvDesrcription, 3);
    sViewsWithIds.put(R.id.tvScNo, 4);
  }

  public ItemRowNeaPaymentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemRowNeaPaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Swapping two of these lines would still compile, since all four are TextViews, but each view
    // would land in the wrong field.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    setRootTag(root);
    // Replaces the all-ones initial flags with 0x1 and queues the first pass.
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
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
