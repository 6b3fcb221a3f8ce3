/*
 * Typed holder for one home-screen item: an icon, a title, a CardView container and a TextView,
 * all exposed as final fields. Factories either inflate the adapter_home_item layout or bind an
 * inflated view. Every overload without a component routes to the twin that takes one, using
 * DataBindingUtil's default. The twin passes the layout id to ViewDataBinding, which builds the
 * concrete subclass. Adapters usually call the three-argument inflate with the parent and false,
 * so RecyclerView can attach the row itself.
 */
package com.nornerix.microbanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nornerix.microbanking.R;

public abstract class AdapterHomeItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView homeIconIv;

  @NonNull
  public final AppCompatTextView homeTitleTv;

  @NonNull
  public final CardView imageRootView;

  @NonNull
  public final TextView tvNew;

  /**
   * Each view is stored exactly once. _localFieldCount is how many observable fields the base
   * class watches for changes.
   */
  protected AdapterHomeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView homeIconIv, AppCompatTextView homeTitleTv, CardView imageRootView, TextView tvNew) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeIconIv = homeIconIv;
    this.homeTitleTv = homeTitleTv;
    this.imageRootView = imageRootView;
    this.tvNew = tvNew;
  }

  @NonNull
  public static AdapterHomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterHomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a parent with attachToRoot false gives correct layout parameters without adding the
    // view. The caller or the RecyclerView adds it later.
    return ViewDataBinding.<AdapterHomeItemBinding>inflateInternal(inflater, R.layout.adapter_home_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterHomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterHomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent at all, so any layout parameters on the root element are not applied
    // against a container.
    return ViewDataBinding.<AdapterHomeItemBinding>inflateInternal(inflater, R.layout.adapter_home_item, null, false, component);
  }

  public static AdapterHomeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterHomeItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds this binding over a view that already exists, using the layout id to choose the
    // subclass.
    return (AdapterHomeItemBinding)bind(component, view, R.layout.adapter_home_item);
  }
}
