/*
 * Stand-in for androidx.databinding's DataBindingComponent (the data binding runtime is not served
 * here). Written from this project's binding classes, which only pass it along; it has no members.
 */
package androidx.databinding;

/**
 * Marker for a component passed to bindings; nothing here reads one.
 */
public interface DataBindingComponent {
}
