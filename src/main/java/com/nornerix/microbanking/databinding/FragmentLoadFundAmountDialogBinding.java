/*
 * Typed access to the fragment_load_fund_amount_dialog layout. It exposes the two buttons, a text
 * view named etMpin, an ImageView named lottieAnimationView and three LinearLayouts named
 * lv500Plus, lv1000Plus and lv10000Plus. Static factories either inflate the layout or bind an
 * existing view. Each overload without a component passes DataBindingUtil's default to its twin,
 * which hands the layout id to ViewDataBinding to build the concrete subclass.
 */
package com.nornerix.microbanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nornerix.microbanking.R;

public abstract class FragmentLoadFundAmountDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnDone;

  @NonNull
  public final AppCompatTextView etMpin;

  /**
   * Declared as a plain ImageView, so only ImageView methods are available through this field
   * whatever its name says.
   */
  @NonNull
  public final ImageView lottieAnimationView;

  /**
   * The three LinearLayout fields are separate views. Code that reacts to them must attach a
   * listener to each one.
   */
  @NonNull
  public final LinearLayout lv10000Plus;

  @NonNull
  public final LinearLayout lv1000Plus;

  @NonNull
  public final LinearLayout lv500Plus;

  /**
   * The parameters come in the same order as the fields are declared. A concrete subclass must
   * pass its views in exactly this order, or the casts will put views in the wrong fields.
   */
  protected FragmentLoadFundAmountDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton btnCancel, AppCompatButton btnDone,
      AppCompatTextView etMpin, ImageView lottieAnimationView, LinearLayout lv10000Plus,
      LinearLayout lv1000Plus, LinearLayout lv500Plus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.etMpin = etMpin;
    this.lottieAnimationView = lottieAnimationView;
    this.lv10000Plus = lv10000Plus;
    this.lv1000Plus = lv1000Plus;
    this.lv500Plus = lv500Plus;
  }

  @NonNull
  public static FragmentLoadFundAmountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and forwards.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoadFundAmountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only shapes the layout parameters. For a dialog, the caller
    // usually sets getRoot() as the dialog's content.
    return ViewDataBinding.<FragmentLoadFundAmountDialogBinding>inflateInternal(inflater, R.layout.fragment_load_fund_amount_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoadFundAmountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoadFundAmountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view is detached until the caller places it.
    return ViewDataBinding.<FragmentLoadFundAmountDialogBinding>inflateInternal(inflater, R.layout.fragment_load_fund_amount_dialog, null, false, component);
  }

  public static FragmentLoadFundAmountDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoadFundAmountDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Creates the binding over a view that is already inflated from this layout.
    return (FragmentLoadFundAmountDialogBinding)bind(component, view, R.layout.fragment_load_fund_amount_dialog);
  }
}
