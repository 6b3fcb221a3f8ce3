/*
 * Gives typed access to the toolbar view of layout_toolbar through Android data binding. bind asks
 * the framework's default component to bind an already inflated view, and LayoutToolbarBindingImpl
 * fills the toolbar field.
 */
package com.nornerix.microbanking.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.nornerix.microbanking.R;

/**
 * Binding for layout_toolbar, the app bar with its toolbar that screens include.
 */
public abstract class LayoutToolbarBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view found by id, and never reassigned.
   */
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  protected LayoutToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  /**
   * Works only on a view inflated from layout_toolbar, since the layout id picks which binding
   * class is built and so makes the cast hold.
   */
  public static LayoutToolbarBinding bind(@NonNull View view) {
    return (LayoutToolbarBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_toolbar);
  }
}
