/*
 * Declares the views of one bank or broker list cell as final fields filled by subclasses: the
 * LinearLayout rootLayout and the tvBankname text. inflate creates the cell from
 * layout_credit_card_bank_list with the default binding component and adds it to root only when
 * attachToRoot is true.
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
 * Binding for layout_credit_card_bank_list, one cell of a bank or broker list.
 */
public abstract class LayoutCreditCardBankListBinding extends ViewDataBinding {
  /**
   * The Impl maps this view to slot 1, not the root's slot 0, so it is a view inside the root
   * rather than getRoot() itself.
   */
  @NonNull
  public final android.widget.LinearLayout rootLayout;

  @NonNull
  public final android.widget.TextView tvBankname;

  protected LayoutCreditCardBankListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout rootLayout,
      android.widget.TextView tvBankname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.tvBankname = tvBankname;
  }

  @NonNull
  public static LayoutCreditCardBankListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<LayoutCreditCardBankListBinding>inflateInternal(inflater, R.layout.layout_credit_card_bank_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
