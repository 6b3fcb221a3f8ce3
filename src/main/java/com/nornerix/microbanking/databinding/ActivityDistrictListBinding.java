/*
 * Holds the back button and the district RecyclerView of the district list screen, both final
 * after the protected constructor, and offers static inflate methods that create the binding from
 * activity_district_list.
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
 * Binding for activity_district_list: the back button and the district list.
 */
public abstract class ActivityDistrictListBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View backBtn;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView trafficDistrictRV;

  protected ActivityDistrictListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View backBtn,
      androidx.recyclerview.widget.RecyclerView trafficDistrictRV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.trafficDistrictRV = trafficDistrictRV;
  }

  @NonNull
  public static ActivityDistrictListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the default binding component; attachToRoot decides whether the inflated views
    // are added to root straight away.
    return ViewDataBinding.<ActivityDistrictListBinding>inflateInternal(inflater, R.layout.activity_district_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDistrictListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the caller to place the root view.
    return inflate(inflater, null, false);
  }
}
