/*
 * Stand-in for androidx.databinding's DataBindingUtil (the data binding runtime is not served
 * here). Written from this project's callers: inflate(LayoutInflater, int, ViewGroup, boolean),
 * setContentView(Activity, int) and getDefaultComponent().
 *
 * No annotation processor generates a layout-to-binding mapper here, so the binding for a layout is
 * found by the layout's resource name: layout "fragment_register_user" of package P (the package
 * of its R, com.nornerix.microbanking for the app) is bound by
 *   P.databinding.FragmentRegisterUserBindingImpl, or else
 *   P.databinding.FragmentRegisterUserBinding if that class is not abstract,
 * made through its public constructor (DataBindingComponent, View) with the layout's root view
 * (the Impl then picks its views by id, see ViewDataBinding). The name is the layout name split at
 * "_" with each part capitalised. A layout must have a single root view (no <merge>).
 */
package androidx.databinding;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;

/**
 * Inflates layouts and makes their bindings.
 */
public class DataBindingUtil {

    private DataBindingUtil() {
    }

    /**
     * No default component is ever set in this app, so this is null.
     */
    @Nullable
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    /**
     * Inflates layoutId (into parent when attachToParent) and returns the binding of its root.
     */
    public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater,
            int layoutId, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, getDefaultComponent());
    }

    /**
     * Sets layoutId as the activity's content and returns the binding of its root.
     */
    public static <T extends ViewDataBinding> T setContentView(@NonNull Activity activity,
            int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bind(getDefaultComponent(), content.getChildAt(0), layoutId);
    }

    static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, DataBindingComponent component) {
        boolean attached = parent != null && attachToParent;
        int childrenBefore = attached ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attached) {
            // inflate returned the parent; the layout's root is the child it added.
            view = parent.getChildAt(childrenBefore);
        }
        return bind(component, view, layoutId);
    }

    /**
     * Makes the binding class of layoutId (found by name, see the file header) over root.
     */
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root,
            int layoutId) {
        Class<?> bindingClass = bindingClass(root.getResources(), layoutId);
        try {
            return (T) bindingClass.getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(component, root);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(bindingClass.getName()
                    + " needs a public constructor (DataBindingComponent, View)", e);
        }
    }

    private static Class<?> bindingClass(Resources resources, int layoutId) {
        String layoutName = resources.getResourceEntryName(layoutId);
        StringBuilder name = new StringBuilder(resources.getResourcePackageName(layoutId))
                .append(".databinding.");
        for (String part : layoutName.split("_")) {
            if (!part.isEmpty()) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        name.append("Binding");
        for (String className : new String[] {name + "Impl", name.toString()}) {
            try {
                Class<?> c = Class.forName(className, true, DataBindingUtil.class.getClassLoader());
                if (ViewDataBinding.class.isAssignableFrom(c)
                        && !Modifier.isAbstract(c.getModifiers())) {
                    return c;
                }
            } catch (ClassNotFoundException e) {
                // Try the next name.
            }
        }
        // A layout with no binding class throws here, while the library's inflate and
        // setContentView return null for a layout its mapper does not know.
        throw new IllegalArgumentException("No binding for layout " + layoutName + ": expected "
                + name + "Impl or a concrete " + name);
    }
}
