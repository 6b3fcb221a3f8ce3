/*
 * Exposes the province-list screen's back button and RecyclerView as final fields of an abstract
 * data-binding class, and inflates the layout through the library with the default binding
 * component. ActivityTrafficProvinceListBindingImpl fills both fields by calling the protected
 * constructor.
 */
package com.nornerix.microbanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nornerix.microbanking.R;

/**
 * Binding for activity_traffic_province_list: the back button and the province list.
 */
public abstract class ActivityTrafficProvinceListBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View backBtn;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView trafficProvinceRV;

  protected ActivityTrafficProvinceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View backBtn,
      androidx.recyclerview.widget.RecyclerView trafficProvinceRV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.trafficProvinceRV = trafficProvinceRV;
  }

  @NonNull
  public static ActivityTrafficProvinceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates R.layout.activity_traffic_province_list and returns the binding the
    // library creates for it; when attachToRoot is true the views are also added to root.
    return ViewDataBinding.<ActivityTrafficProvinceListBinding>inflateInternal(inflater, R.layout.activity_traffic_province_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTrafficProvinceListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }
}
