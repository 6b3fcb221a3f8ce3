/*
 * Binds one broker row by writing the broker's name into iconText. setBroker stores the broker,
 * sets bit 0x1 in mDirtyFlags and requests a rebind. executeBindings then takes and clears the
 * flags under the lock and updates the text only when that bit is set. The constructor casts three
 * slots from mapBindings to the row's container, icon and text views, and its closing
 * invalidateAll makes the first pass run.
 */
package com.nornerix.microbanking.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.brokerpayment.brokerlist.model.Broker;

public class ItemRowBrokerListBindingImpl extends ItemRowBrokerListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root layout; the views follow.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.balanceContainer, 1);
    sViewsWithIds.put(R.id.iconMenu, 2);
    sViewsWithIds.put(R.id.iconText, 3);
  }

  public ItemRowBrokerListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemRowBrokerListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets both bits; 0x1 is the broker bit, so a full invalidation also rewrites the name.
        mDirtyFlags = 0x3L;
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
    // Variable ids come from the BR class, which this build does not generate; use setBroker.
    return false;
  }

  @Override
  public void setBroker(@Nullable Broker broker) {
    // The broker is stored before the flag is raised under the lock, so a pass that sees the flag
    // reads this broker or a newer one.
    this.mBroker = broker;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    requestRebind();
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
      mDirtyFlags = 0;
    }
    // Example: after setBroker the flags are 0x1, and after invalidateAll they are 0x3; both
    // include bit 0x1, so iconText is set, and a null broker sets it to null.
    if ((dirtyFlags & 0x1L) != 0) {
      // @{broker.name}
      iconText.setText(mBroker != null ? mBroker.getName() : null);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
