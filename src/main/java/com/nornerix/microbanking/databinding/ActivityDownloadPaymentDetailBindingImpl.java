/*
 * Finds the message view by id through mapBindings and hands it to the abstract parent. No binding
 * work is done here: invalidateAll and executeBindings are empty, and hasPendingBindings always
 * returns false.
 */
package com.nornerix.microbanking.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.nornerix.microbanking.R;

public class ActivityDownloadPaymentDetailBindingImpl extends ActivityDownloadPaymentDetailBinding {

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root layout; the views follow.
    sViewsWithIds = new android.util.SparseIntArray();
    // The value is the array slot: mapBindings stores the view with id message at bindings[1],
    // which the private constructor reads.
    sViewsWithIds.put(R.id.message, 1);
  }

  public ActivityDownloadPaymentDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 2 covers slot 0 and slot 1, and null means no included layouts. If an id is not found
    // in the hierarchy, its slot stays null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }
  private ActivityDownloadPaymentDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        );
    // Tags the root with this binding so the library can return the binding for that view later.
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
