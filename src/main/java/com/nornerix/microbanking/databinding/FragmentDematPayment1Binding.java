/*
 * Holds typed references to the 29 views of the first demat payment layout, so fragment code uses
 * fields in place of lookups. FragmentDematPayment1BindingImpl finds the views once, casts them by
 * slot and passes them in the order the constructor lists, after which the final fields never
 * change. The layout holds two LinearLayout sections named inqueryPart and detailsPart. It also
 * has three TextInputLayout and TextInputEditText pairs, three spinners and a RecyclerView.
 */
package com.nornerix.microbanking.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_demat_payment1: the demat renewal form of the online inquiry.
 */
public abstract class FragmentDematPayment1Binding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView amount;

  @NonNull
  public final android.widget.Button btnCancel;

  @NonNull
  public final android.widget.Button btnproceed;

  @NonNull
  public final android.widget.CheckBox cbFavourite;

  @NonNull
  public final android.widget.LinearLayout detailsPart;

  /**
   * A TextInputEditText, the Material edit field, which sits inside a TextInputLayout; the binding
   * holds both kinds as separate fields.
   */
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText etCustomerName;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText etDematAccount;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText etMobileNumber;

  @NonNull
  public final android.widget.ImageButton imageButtonShowInstructions;

  @NonNull
  public final android.widget.LinearLayout inqueryPart;

  /**
   * A Fresco SimpleDraweeView, so images load through Fresco rather than being set as on a plain
   * ImageView. Fresco must be initialised before this layout inflates.
   */
  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView ivImage;

  @NonNull
  public final android.widget.TextView ivTitle;

  @NonNull
  public final android.widget.LinearLayout layoutAmount;

  @NonNull
  public final android.widget.LinearLayout layoutAmtCharge;

  @NonNull
  public final android.widget.LinearLayout layoutCustomerName;

  @NonNull
  public final android.widget.LinearLayout layoutMobileNumber;

  /**
   * Despite its name this is a TextView, not a container, and the Impl casts slot 17 to TextView.
   */
  @NonNull
  public final android.widget.TextView layoutPayDetails;

  @NonNull
  public final android.widget.LinearLayout layoutServiceCharge;

  @NonNull
  public final android.widget.LinearLayout lvDematRates;

  @NonNull
  public final android.widget.LinearLayout rootLayout;

  /**
   * A RecyclerView shows no rows until the caller sets an adapter and a layout manager; the
   * binding sets neither.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvDetails;

  /**
   * Filled from the view with id spinner_Account.
   */
  @NonNull
  public final android.widget.Spinner spinnerAccount;

  /**
   * Like the other two Spinner fields, it shows items only once the fragment supplies an adapter.
   */
  @NonNull
  public final android.widget.Spinner spinnerDematDuration;

  @NonNull
  public final android.widget.Spinner spinnerType;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout tilCustomerName;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout tilDematAccount;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout tilMobileNUmber;

  @NonNull
  public final android.widget.TextView tvDematAccount;

  @NonNull
  public final android.widget.TextView tvServiceCharge;

  /**
   * The 29 view parameters follow the order of the casts in FragmentDematPayment1BindingImpl,
   * bindings[1] to bindings[29]. Adding a view means editing both this list and that cast list in
   * step.
   */
  protected FragmentDematPayment1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView amount,
      android.widget.Button btnCancel,
      android.widget.Button btnproceed,
      android.widget.CheckBox cbFavourite,
      android.widget.LinearLayout detailsPart,
      com.google.android.material.textfield.TextInputEditText etCustomerName,
      com.google.android.material.textfield.TextInputEditText etDematAccount,
      com.google.android.material.textfield.TextInputEditText etMobileNumber,
      android.widget.ImageButton imageButtonShowInstructions,
      android.widget.LinearLayout inqueryPart,
      com.facebook.drawee.view.SimpleDraweeView ivImage,
      android.widget.TextView ivTitle,
      android.widget.LinearLayout layoutAmount,
      android.widget.LinearLayout layoutAmtCharge,
      android.widget.LinearLayout layoutCustomerName,
      android.widget.LinearLayout layoutMobileNumber,
      android.widget.TextView layoutPayDetails,
      android.widget.LinearLayout layoutServiceCharge,
      android.widget.LinearLayout lvDematRates,
      android.widget.LinearLayout rootLayout,
      androidx.recyclerview.widget.RecyclerView rvDetails,
      android.widget.Spinner spinnerAccount,
      android.widget.Spinner spinnerDematDuration,
      android.widget.Spinner spinnerType,
      com.google.android.material.textfield.TextInputLayout tilCustomerName,
      com.google.android.material.textfield.TextInputLayout tilDematAccount,
      com.google.android.material.textfield.TextInputLayout tilMobileNUmber,
      android.widget.TextView tvDematAccount,
      android.widget.TextView tvServiceCharge) {
    // The Impl passes 0 here, since no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.btnCancel = btnCancel;
    this.btnproceed = btnproceed;
    this.cbFavourite = cbFavourite;
    this.detailsPart = detailsPart;
    this.etCustomerName = etCustomerName;
    this.etDematAccount = etDematAccount;
    this.etMobileNumber = etMobileNumber;
    this.imageButtonShowInstructions = imageButtonShowInstructions;
    this.inqueryPart = inqueryPart;
    this.ivImage = ivImage;
    this.ivTitle = ivTitle;
    this.layoutAmount = layoutAmount;
    this.layoutAmtCharge = layoutAmtCharge;
    this.layoutCustomerName = layoutCustomerName;
    this.layoutMobileNumber = layoutMobileNumber;
    this.layoutPayDetails = layoutPayDetails;
    this.layoutServiceCharge = layoutServiceCharge;
    this.lvDematRates = lvDematRates;
    this.rootLayout = rootLayout;
    this.rvDetails = rvDetails;
    this.spinnerAccount = spinnerAccount;
    this.spinnerDematDuration = spinnerDematDuration;
    this.spinnerType = spinnerType;
    this.tilCustomerName = tilCustomerName;
    this.tilDematAccount = tilDematAccount;
    this.tilMobileNUmber = tilMobileNUmber;
    this.tvDematAccount = tvDematAccount;
    this.tvServiceCharge = tvServiceCharge;
  }
}
