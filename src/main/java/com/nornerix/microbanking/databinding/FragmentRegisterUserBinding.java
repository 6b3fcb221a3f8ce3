/*
 * Typed access to the user-registration form: four TextInputLayouts and the four EditTexts inside
 * them, plus a button, a welcome TextView and a TextView named tvAcceptPolicy. All eleven views
 * are final fields, set once by the constructor. Static factories either inflate
 * fragment_register_user or bind an existing view. Each overload without a component supplies
 * DataBindingUtil's default, and the full overload hands the layout id to ViewDataBinding, which
 * returns the concrete subclass. FragmentRegisterUserBindingImpl is that subclass: it finds the
 * views by id and passes them to this constructor.
 */
package com.nornerix.microbanking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.nornerix.microbanking.R;

public abstract class FragmentRegisterUserBinding extends ViewDataBinding {
  /**
   * The field names do not follow one pattern: edittextBank, usernameEt and passwordEt are all
   * EditTexts. Code must use them exactly as they are spelled here.
   */
  @NonNull
  public final EditText edittextBank;

  @NonNull
  public final EditText edittextConfirmPIN;

  @NonNull
  public final TextInputLayout inputLayoutBank;

  @NonNull
  public final TextInputLayout inputLayoutPIN;

  @NonNull
  public final TextInputLayout inputLayoutPassword;

  @NonNull
  public final TextInputLayout inputLayoutUserName;

  /**
   * Declared as a plain Button even though the layout is a registration form; its click handling
   * is attached elsewhere.
   */
  @NonNull
  public final Button loginBtn;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final TextView textViewWelComeNote;

  @NonNull
  public final TextView tvAcceptPolicy;

  @NonNull
  public final EditText usernameEt;

  /**
   * The eleven view parameters come in alphabetical order of field name.
   * FragmentRegisterUserBindingImpl casts its mapped slots in this same order, so adding or
   * renaming a view means changing both places together.
   */
  protected FragmentRegisterUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edittextBank, EditText edittextConfirmPIN, TextInputLayout inputLayoutBank,
      TextInputLayout inputLayoutPIN, TextInputLayout inputLayoutPassword,
      TextInputLayout inputLayoutUserName, Button loginBtn, EditText passwordEt,
      TextView textViewWelComeNote, TextView tvAcceptPolicy, EditText usernameEt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edittextBank = edittextBank;
    this.edittextConfirmPIN = edittextConfirmPIN;
    this.inputLayoutBank = inputLayoutBank;
    this.inputLayoutPIN = inputLayoutPIN;
    this.inputLayoutPassword = inputLayoutPassword;
    this.inputLayoutUserName = inputLayoutUserName;
    this.loginBtn = loginBtn;
    this.passwordEt = passwordEt;
    this.textViewWelComeNote = textViewWelComeNote;
    this.tvAcceptPolicy = tvAcceptPolicy;
    this.usernameEt = usernameEt;
  }

  @NonNull
  public static FragmentRegisterUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRegisterUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters; the view is added to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentRegisterUserBinding>inflateInternal(inflater, R.layout.fragment_register_user, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRegisterUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentRegisterUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach getRoot() itself.
    return ViewDataBinding.<FragmentRegisterUserBinding>inflateInternal(inflater, R.layout.fragment_register_user, null, false, component);
  }

  public static FragmentRegisterUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRegisterUserBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout. The cast narrows to this type.
    return (FragmentRegisterUserBinding)bind(component, view, R.layout.fragment_register_user);
  }
}
