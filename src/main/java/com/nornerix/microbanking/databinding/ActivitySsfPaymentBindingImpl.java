/*
 * Locates seven views by id with mapBindings and hands them to the parent, casting each slot to
 * the parent's field type. No binding state is kept: invalidateAll and executeBindings are empty,
 * and hasPendingBindings is always false.
 */
package com.nornerix.microbanking.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.nornerix.microbanking.R;

public class ActivitySsfPaymentBindingImpl extends ActivitySsfPaymentBinding {

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root layout; the views follow.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.requestId, 1);
    sViewsWithIds.put(R.id.tvCitTransactionId, 2);
    sViewsWithIds.put(R.id.employeeId, 3);
    sViewsWithIds.put(R.id.submissionNo, 4);
    sViewsWithIds.put(R.id.tvCitAmount, 5);
    sViewsWithIds.put(R.id.tvCitremarks, 6);
    sViewsWithIds.put(R.id.llRequestId, 7);
  }

  public ActivitySsfPaymentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the root at 0, then requestId at 1 through llRequestId at 7. An unmatched id
    // leaves null in its slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }
  private ActivitySsfPaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A view whose class does not match its cast, such as a non-TextView under tvCitAmount, throws
    // ClassCastException here while the binding is being built.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.view.View) bindings[7]
        );
    // Tags the root so that this binding can be looked up from that view later.
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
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
  }
}
