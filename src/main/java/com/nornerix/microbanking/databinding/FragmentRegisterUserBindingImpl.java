/*
 * Concrete binding for the registration form. A static table gives each view id a slot number from
 * 1 to 11, and mapBindings walks the root view and fills a 12-element array, with the root itself
 * in slot 0. The private constructor casts each slot to its view type and passes the views to the
 * superclass in that class's parameter order. The layout binds no variables or observable fields,
 * so the dirty flag only records that a bind is pending, and executeBindings just clears it.
 */
package com.nornerix.microbanking.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nornerix.microbanking.R;

public class FragmentRegisterUserBindingImpl extends FragmentRegisterUserBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Each id's value is its array slot. For example, R.id.edittextBank maps to 7, so bindings[7]
    // becomes the edittextBank field.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.textViewWelComeNote, 1);
    sViewsWithIds.put(R.id.inputLayoutUserName, 2);
    sViewsWithIds.put(R.id.usernameEt, 3);
    sViewsWithIds.put(R.id.inputLayoutPassword, 4);
    sViewsWithIds.put(R.id.passwordEt, 5);
    sViewsWithIds.put(R.id.inputLayoutBank, 6);
    sViewsWithIds.put(R.id.edittextBank, 7);
    sViewsWithIds.put(R.id.inputLayoutPIN, 8);
    sViewsWithIds.put(R.id.edittextConfirmPIN, 9);
    sViewsWithIds.put(R.id.tv_accept_policy, 10);
    sViewsWithIds.put(R.id.loginBtn, 11);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public FragmentRegisterUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The size is 12: slot 0 for the root RelativeLayout plus the eleven ids in the table. No
    // included layouts are declared, so sIncludes is null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private FragmentRegisterUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 local fields because nothing observable is bound; this matches onFieldChange always
    // returning false.
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[7]
        , (android.widget.EditText) bindings[9]
        , (com.google.android.material.textfield.TextInputLayout) bindings[6]
        , (com.google.android.material.textfield.TextInputLayout) bindings[8]
        , (com.google.android.material.textfield.TextInputLayout) bindings[4]
        , (com.google.android.material.textfield.TextInputLayout) bindings[2]
        , (android.widget.Button) bindings[11]
        , (android.widget.EditText) bindings[5]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[10]
        , (android.widget.EditText) bindings[3]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Removes the layout tag from the root view and then stores this binding on it with
    // setRootTag. A later lookup on that view then finds this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind. The field initializer sets every bit, but
    // this step narrows the flag to a single bit.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit is enough because there is only one reason to rebind, which is a full refresh.
        mDirtyFlags = 0x1L;
    }
    // requestRebind is called outside the lock, so the scheduling work does not hold this object's
    // monitor.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Returns true from construction until executeBindings has run and cleared the flag.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // No variables are declared, so the id and value are ignored, and true is returned for every
      // variableId.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The flags are read and cleared in one locked step, so a concurrent invalidateAll is not
      // lost. There are no expressions to evaluate, so the copied value goes unused.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
