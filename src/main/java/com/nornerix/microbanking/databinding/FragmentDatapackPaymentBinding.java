/*
 * Holds typed references to the views of the data pack payment layout, so fragment code reads them
 * as fields instead of calling findViewById. FragmentDatapackPaymentBindingImpl finds each view
 * once, casts it and passes it to the constructor. The fields are final, so the set of views stays
 * fixed for the binding's life.
 */
package com.nornerix.microbanking.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_datapack_payment: the data pack form with its saved payments panel.
 */
public abstract class FragmentDatapackPaymentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView amount;

  @NonNull
  public final android.widget.Button btnCancel;

  @NonNull
  public final android.widget.Button btnSavePayments;

  @NonNull
  public final android.widget.Button btnproceed;

  @NonNull
  public final android.widget.CheckBox cbFavourite;

  @NonNull
  public final android.widget.LinearLayout detailsPart;

  /**
   * An AutoCompleteTextView rather than a plain EditText, so a suggestion list can be attached to
   * it.
   */
  @NonNull
  public final android.widget.AutoCompleteTextView etMobileNumber;

  /**
   * A plain TextView, not an edit field, despite the et prefix.
   */
  @NonNull
  public final android.widget.TextView etselectDataPack;

  @NonNull
  public final android.widget.ImageButton imageButtonShowInstructions;

  @NonNull
  public final android.widget.ImageView ivImage;

  @NonNull
  public final android.widget.TextView ivTitle1;

  @NonNull
  public final android.widget.LinearLayout layoutAmount;

  @NonNull
  public final android.widget.LinearLayout layoutPayAmount;

  @NonNull
  public final android.widget.TextView payAmount;

  @NonNull
  public final android.widget.LinearLayout rootLayout;

  /**
   * A SlidingUpPanelLayout from the sliding-up-panel library; the Impl casts slot 16 to this
   * class, so the layout must use exactly that class at this id.
   */
  @NonNull
  public final com.sothree.slidinguppanel.SlidingUpPanelLayout slidingLayout;

  /**
   * Filled from the view whose id is spinner_Account, so the field name and the layout id differ.
   */
  @NonNull
  public final android.widget.Spinner spinnerAccount;

  @NonNull
  public final android.widget.Spinner spinnerPackages;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout tilMobileNUmber;

  @NonNull
  public final android.widget.TextView tvMobileNumber;

  @NonNull
  public final android.widget.TextView tvPackageDisc;

  /**
   * Parameters follow the order of the casts in FragmentDatapackPaymentBindingImpl, which passes
   * bindings[1] through bindings[21]. Adding or reordering a view means changing both places
   * together.
   */
  protected FragmentDatapackPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView amount,
      android.widget.Button btnCancel,
      android.widget.Button btnSavePayments,
      android.widget.Button btnproceed,
      android.widget.CheckBox cbFavourite,
      android.widget.LinearLayout detailsPart,
      android.widget.AutoCompleteTextView etMobileNumber,
      android.widget.TextView etselectDataPack,
      android.widget.ImageButton imageButtonShowInstructions,
      android.widget.ImageView ivImage,
      android.widget.TextView ivTitle1,
      android.widget.LinearLayout layoutAmount,
      android.widget.LinearLayout layoutPayAmount,
      android.widget.TextView payAmount,
      android.widget.LinearLayout rootLayout,
      com.sothree.slidinguppanel.SlidingUpPanelLayout slidingLayout,
      android.widget.Spinner spinnerAccount,
      android.widget.Spinner spinnerPackages,
      com.google.android.material.textfield.TextInputLayout tilMobileNUmber,
      android.widget.TextView tvMobileNumber,
      android.widget.TextView tvPackageDisc) {
    // Passes the local field count on to ViewDataBinding; the Impl passes 0, so no observable
    // fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.btnCancel = btnCancel;
    this.btnSavePayments = btnSavePayments;
    this.btnproceed = btnproceed;
    this.cbFavourite = cbFavourite;
    this.detailsPart = detailsPart;
    this.etMobileNumber = etMobileNumber;
    this.etselectDataPack = etselectDataPack;
    this.imageButtonShowInstructions = imageButtonShowInstructions;
    this.ivImage = ivImage;
    this.ivTitle1 = ivTitle1;
    this.layoutAmount = layoutAmount;
    this.layoutPayAmount = layoutPayAmount;
    this.payAmount = payAmount;
    this.rootLayout = rootLayout;
    this.slidingLayout = slidingLayout;
    this.spinnerAccount = spinnerAccount;
    this.spinnerPackages = spinnerPackages;
    this.tilMobileNUmber = tilMobileNUmber;
    this.tvMobileNumber = tvMobileNumber;
    this.tvPackageDisc = tvPackageDisc;
  }
}
