/*
 * Builds the notice list binding by calling findViewById on the root for layout_toolbar, which is
 * passed through LayoutToolbarBinding.bind, and for rvContent, then hands both to the parent.
 * invalidateAll and executeBindings are empty, and hasPendingBindings returns false.
 */
package com.nornerix.microbanking.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.nornerix.microbanking.R;

public class ActivityNoticeListBindingImpl extends ActivityNoticeListBinding {

  public ActivityNoticeListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 passed as the local field count matches onFieldChange never observing anything.
    super(bindingComponent, root, 0, LayoutToolbarBinding.bind(root.findViewById(R.id.layout_toolbar)),
        root.findViewById(R.id.rvContent));
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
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
