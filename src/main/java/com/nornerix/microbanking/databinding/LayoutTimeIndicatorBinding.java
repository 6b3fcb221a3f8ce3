/*
 * Binds a time section's title and notice list by looking both views up with findViewById in the
 * constructor; findViewById gives null for an id that is not in root's tree. The binding keeps no
 * dirty state: invalidateAll and executeBindings do nothing and hasPendingBindings always returns
 * false. Callers therefore fill the title and the list themselves.
 */
package com.nornerix.microbanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;

/**
 * Binding for layout_time_indicator: a time section's title and its list of notices.
 */
public class LayoutTimeIndicatorBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTimeIndicator;

  @NonNull
  public final RecyclerView rvNotification;

  public LayoutTimeIndicatorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    tvTimeIndicator = root.findViewById(R.id.tvTimeIndicator);
    rvNotification = root.findViewById(R.id.rvNotification);
  }

  @NonNull
  public static LayoutTimeIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.inflate has a generic return type, inferred here as this class. The object
    // it actually returns depends on how the library maps this layout to a binding class.
    return DataBindingUtil.inflate(inflater, R.layout.layout_time_indicator, root, attachToRoot);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
