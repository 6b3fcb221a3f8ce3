/*
 * Typed access to the fragment_confimation layout's two TextViews, tvTitle and tvValue. Static
 * factories either inflate that layout or wrap a view that is already inflated. The overloads
 * without a component fill in DataBindingUtil's default and forward to the ones that take it.
 * Those pass the layout id to ViewDataBinding to create the concrete binding.
 */
package com.nornerix.microbanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nornerix.microbanking.R;

public abstract class FragmentConfimationBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  /**
   * Both text views are final and set once. The count tells the base class how many observable
   * fields to track.
   */
  protected FragmentConfimationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTitle, TextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @NonNull
  public static FragmentConfimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the component-taking overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentConfimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout parameters and the caller adds the
    // view later.
    return ViewDataBinding.<FragmentConfimationBinding>inflateInternal(inflater, R.layout.fragment_confimation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConfimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentConfimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Has no parent, so the result stands alone until it is added to a hierarchy.
    return ViewDataBinding.<FragmentConfimationBinding>inflateInternal(inflater, R.layout.fragment_confimation, null, false, component);
  }

  public static FragmentConfimationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConfimationBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view from this layout. The cast narrows the base result to this binding
    // type.
    return (FragmentConfimationBinding)bind(component, view, R.layout.fragment_confimation);
  }
}
