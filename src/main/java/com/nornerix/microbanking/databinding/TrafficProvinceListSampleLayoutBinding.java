/*
 * Gives a typed handle on traffic_province_list_sample_layout, whose only bound view is the
 * TextView trafficProvinceTV. The inflate overloads inflate the layout through Android data
 * binding with the default component, and TrafficProvinceListSampleLayoutBindingImpl supplies the
 * view.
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
 * Binding for traffic_province_list_sample_layout: one province or district row.
 */
public abstract class TrafficProvinceListSampleLayoutBinding extends ViewDataBinding {
  /**
   * Set once in the constructor; callers write the row's text here.
   */
  @NonNull
  public final android.widget.TextView trafficProvinceTV;

  protected TrafficProvinceListSampleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView trafficProvinceTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.trafficProvinceTV = trafficProvinceTV;
  }

  /**
   * Pass the parent with attachToRoot false to get the parent's layout params without adding the
   * row to it.
   */
  @NonNull
  public static TrafficProvinceListSampleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<TrafficProvinceListSampleLayoutBinding>inflateInternal(inflater, R.layout.traffic_province_list_sample_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static TrafficProvinceListSampleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
