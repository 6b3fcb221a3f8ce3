/*
 * Builds the load-fund amount dialog's binding by looking each view up with findViewById and
 * passing the seven results to the superclass constructor. findViewById gives null for an id that
 * is not in the root's tree. The binding keeps no dirty state: invalidateAll and executeBindings
 * do nothing and hasPendingBindings always returns false, so no binding pass ever changes these
 * views.
 */
package com.nornerix.microbanking.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.nornerix.microbanking.R;

public class FragmentLoadFundAmountDialogBindingImpl extends FragmentLoadFundAmountDialogBinding {

  public FragmentLoadFundAmountDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0, root.findViewById(R.id.btnCancel), root.findViewById(R.id.btnDone),
        root.findViewById(R.id.etMpin), root.findViewById(R.id.lottieAnimationView),
        root.findViewById(R.id.lv10000Plus), root.findViewById(R.id.lv1000Plus), root.findViewById(R.id.lv500Plus));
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
