/*
 * Holds twenty-four views of the layout as final fields. They come in the order province,
 * district, fiscal year, chit number, office and bank names, a details block of five TextViews,
 * two account spinners and the proceed button. The constructor stores each argument once, from
 * whoever calls it in parameter order. The two inflate overloads both end in inflateInternal with
 * the default binding component.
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
 * Binding for activity_traffic_payment_fragment: the traffic fine form (province, district, fiscal year, chit number; then the chit's details and the account).
 */
public abstract class ActivityTrafficPaymentFragmentBinding extends ViewDataBinding {
  /**
   * Eleven fields, this one included, are typed as plain View. Code that needs a subtype method on
   * them must cast, and a wrong cast fails at run time.
   */
  @NonNull
  public final android.view.View provinceListItemLayout;

  @NonNull
  public final android.view.View provinceListItems;

  @NonNull
  public final android.widget.TextView provinceNoTV;

  @NonNull
  public final android.view.View districtItemLayout;

  @NonNull
  public final android.view.View districtNoLayout;

  @NonNull
  public final android.widget.TextView districtNoTV;

  @NonNull
  public final android.view.View lvFiscalYear;

  @NonNull
  public final android.widget.Spinner spinnerPhysicalYear;

  @NonNull
  public final android.view.View lvChitnumber;

  /**
   * chitNumbertET is the TextInputLayout and etChitNumber is the EditText. getText is on the
   * EditText, while setError is available on the TextInputLayout.
   */
  @NonNull
  public final com.google.android.material.textfield.TextInputLayout chitNumbertET;

  @NonNull
  public final android.widget.EditText etChitNumber;

  @NonNull
  public final android.view.View officeNameLayout;

  @NonNull
  public final android.view.View bankNameLayout;

  /**
   * tvOfficeName and tvBankName are plain Views despite their tv prefix, so calling setText needs
   * a cast to TextView first.
   */
  @NonNull
  public final android.view.View tvOfficeName;

  @NonNull
  public final android.view.View tvBankName;

  @NonNull
  public final android.view.View detailsPart;

  @NonNull
  public final android.widget.TextView tvCustomerName;

  @NonNull
  public final android.widget.TextView tvBillerCode;

  @NonNull
  public final android.widget.TextView tvAmount;

  @NonNull
  public final android.widget.TextView tvCharge;

  @NonNull
  public final android.widget.TextView tvRemarks;

  /**
   * customerSpinner is the project's own type from the topupAll.selectAccount package, separate
   * from the platform Spinner held in spinnerAccount.
   */
  @NonNull
  public final com.nornerix.microbanking.topupAll.selectAccount.CustomAccountSpinner customerSpinner;

  @NonNull
  public final android.widget.Spinner spinnerAccount;

  @NonNull
  public final android.widget.Button asProceedBtn;

  /**
   * The 24 view parameters are assigned to the fields of the same name in declaration order. A
   * caller that passes them in a different order gets misplaced fields, or a ClassCastException at
   * its own casts.
   */
  protected ActivityTrafficPaymentFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View provinceListItemLayout,
      android.view.View provinceListItems,
      android.widget.TextView provinceNoTV,
      android.view.View districtItemLayout,
      android.view.View districtNoLayout,
      android.widget.TextView districtNoTV,
      android.view.View lvFiscalYear,
      android.widget.Spinner spinnerPhysicalYear,
      android.view.View lvChitnumber,
      com.google.android.material.textfield.TextInputLayout chitNumbertET,
      android.widget.EditText etChitNumber,
      android.view.View officeNameLayout,
      android.view.View bankNameLayout,
      android.view.View tvOfficeName,
      android.view.View tvBankName,
      android.view.View detailsPart,
      android.widget.TextView tvCustomerName,
      android.widget.TextView tvBillerCode,
      android.widget.TextView tvAmount,
      android.widget.TextView tvCharge,
      android.widget.TextView tvRemarks,
      com.nornerix.microbanking.topupAll.selectAccount.CustomAccountSpinner customerSpinner,
      android.widget.Spinner spinnerAccount,
      android.widget.Button asProceedBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.provinceListItemLayout = provinceListItemLayout;
    this.provinceListItems = provinceListItems;
    this.provinceNoTV = provinceNoTV;
    this.districtItemLayout = districtItemLayout;
    this.districtNoLayout = districtNoLayout;
    this.districtNoTV = districtNoTV;
    this.lvFiscalYear = lvFiscalYear;
    this.spinnerPhysicalYear = spinnerPhysicalYear;
    this.lvChitnumber = lvChitnumber;
    this.chitNumbertET = chitNumbertET;
    this.etChitNumber = etChitNumber;
    this.officeNameLayout = officeNameLayout;
    this.bankNameLayout = bankNameLayout;
    this.tvOfficeName = tvOfficeName;
    this.tvBankName = tvBankName;
    this.detailsPart = detailsPart;
    this.tvCustomerName = tvCustomerName;
    this.tvBillerCode = tvBillerCode;
    this.tvAmount = tvAmount;
    this.tvCharge = tvCharge;
    this.tvRemarks = tvRemarks;
    this.customerSpinner = customerSpinner;
    this.spinnerAccount = spinnerAccount;
    this.asProceedBtn = asProceedBtn;
  }

  /**
   * When root is non-null, it supplies layout parameters for the inflated view. attachToRoot true
   * also adds that view to root.
   */
  @NonNull
  public static ActivityTrafficPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityTrafficPaymentFragmentBinding>inflateInternal(inflater, R.layout.activity_traffic_payment_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as inflate(inflater, null, false): the root is returned detached, and the caller attaches
   * it.
   */
  @NonNull
  public static ActivityTrafficPaymentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
