/*
 * Typed access to one row of the broker list: a LinearLayout container, an icon view, a text view
 * and a bindable Broker variable. The layout's expressions read that Broker. setBroker is
 * abstract; the concrete subclass stores the value in mBroker and schedules a rebind, and
 * getBroker reads it back. Static factories either inflate item_row_broker_list or bind an
 * existing view. The overloads without a component fill in DataBindingUtil's default and forward
 * to the full overloads.
 */
package com.nornerix.microbanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.brokerpayment.brokerlist.model.Broker;

public abstract class ItemRowBrokerListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout balanceContainer;

  @NonNull
  public final AppCompatImageView iconMenu;

  @NonNull
  public final AppCompatTextView iconText;

  /**
   * Stays null until setBroker is called; this class itself never writes it.
   */
  @Bindable
  protected Broker mBroker;

  /**
   * The three view references are set once and never change. _localFieldCount tells the base class
   * how many observable fields to watch.
   */
  protected ItemRowBrokerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout balanceContainer, AppCompatImageView iconMenu, AppCompatTextView iconText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceContainer = balanceContainer;
    this.iconMenu = iconMenu;
    this.iconText = iconText;
  }

  /**
   * Each row must call this, typically in the adapter's onBindViewHolder, or the row keeps the
   * previous item's data.
   */
  public abstract void setBroker(@Nullable Broker broker);

  @Nullable
  public Broker getBroker() {
    // Returns whatever the subclass last stored, which may be null.
    return mBroker;
  }

  @NonNull
  public static ItemRowBrokerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRowBrokerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adapters pass the RecyclerView as root and false, so the row gets proper layout parameters
    // without being attached twice.
    return ViewDataBinding.<ItemRowBrokerListBinding>inflateInternal(inflater, R.layout.item_row_broker_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRowBrokerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRowBrokerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so layout parameters on the row's root element are not resolved
    // against a container.
    return ViewDataBinding.<ItemRowBrokerListBinding>inflateInternal(inflater, R.layout.item_row_broker_list, null, false, component);
  }

  public static ItemRowBrokerListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRowBrokerListBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding over a view already inflated from this layout. The cast narrows to this
    // type.
    return (ItemRowBrokerListBinding)bind(component, view, R.layout.item_row_broker_list);
  }
}
