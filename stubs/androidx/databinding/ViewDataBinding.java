/*
 * Stand-in for androidx.databinding's ViewDataBinding (the data binding runtime is not served here;
 * the @Bindable annotation comes from databinding-common, which is). Written from the classes in
 * com.nornerix.microbanking.databinding and their callers: the members they call, no more.
 *
 * How a binding gets its views here (no annotation processor; layouts are plain XML compiled by
 * aapt, with no <layout> tag processing):
 * - DataBindingUtil finds the binding class for a layout by its name (see DataBindingUtil) and calls
 *   its constructor (DataBindingComponent, View) with the inflated root view.
 * - That constructor calls mapBindings(..., viewsWithIds): slot 0 gets the root view, and each id in
 *   viewsWithIds gets root.findViewById(id) at the slot mapped to it. So every view a binding holds
 *   needs that android:id in the layout; a missing id leaves its slot null. IncludedLayouts are not
 *   filled: bind an included layout's root view with its own binding's bind(View).
 * - requestRebind() posts one executePendingBindings() to the main thread, which runs
 *   executeBindings() if hasPendingBindings().
 */
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base of the binding classes: holds the root view and runs the subclass's bindings.
 */
public abstract class ViewDataBinding {

    private final View mRoot;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private boolean mPendingRebind;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            executePendingBindings();
        }
    };

    /**
     * The component and the count of observed fields are not used by this stand-in.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    /**
     * The root view of the bound layout.
     */
    @NonNull
    public View getRoot() {
        return mRoot;
    }

    /**
     * Marks every binding dirty and requests a rebind.
     */
    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, @Nullable Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /**
     * Runs the pending bindings now, on the calling thread.
     */
    public void executePendingBindings() {
        synchronized (this) {
            mPendingRebind = false;
        }
        mMainHandler.removeCallbacks(mRebindRunnable);
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /**
     * Schedules executePendingBindings() on the main thread, once until it has run.
     */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // The library waits for the next frame through Choreographer, and skips the rebind while a
        // lifecycle owner is not started; this posts at once.
        mMainHandler.post(mRebindRunnable);
    }

    /**
     * Tags the root view with this binding.
     */
    protected void setRootTag(View view) {
        // The library keeps the binding under its own tag key on API 14 and up; this takes the
        // view's plain tag, so getTag() returns the binding.
        view.setTag(this);
    }

    protected static <T extends ViewDataBinding> T inflateInternal(@NonNull LayoutInflater inflater,
            int layoutId, @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    /**
     * Makes the binding of layoutId over a view inflated from that layout.
     */
    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Returns numBindings slots: the root at 0 and, for each id in viewsWithIds, the view with
     * that id under root at the id's slot (null when the layout lacks it).
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        if (viewsWithIds != null) {
            for (int i = 0; i < viewsWithIds.size(); i++) {
                bindings[viewsWithIds.valueAt(i)] = root.findViewById(viewsWithIds.keyAt(i));
            }
        }
        return bindings;
    }

    /**
     * Included layouts of a binding; not filled by this stand-in (bindings pass null).
     */
    protected static class IncludedLayouts {
    }
}
