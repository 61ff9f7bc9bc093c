/*
 * Holds typed references to the password change form in the fragment_change_password_recovery
 * layout: two text fields, each with its wrapping TextInputLayout, a submit button and a progress
 * bar, under a FrameLayout root. Callers either inflate, which always ends in bind, or call bind
 * on a view they already have. bind looks up six ids in a fixed order. It either returns a fully
 * populated object or throws naming the first id it could not find, so no field is ever null after
 * construction.
 */
package com.ralraria.chessup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralraria.chessup.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentChangePasswordRecoveryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton buttonChangePassword;

  @NonNull
  public final TextInputEditText inputConfirmPassword;

  /**
   * The wrapper and the editable field inside it are looked up under distinct ids, so the layout
   * must declare both.
   */
  @NonNull
  public final TextInputLayout inputConfirmPasswordLayout;

  @NonNull
  public final TextInputEditText inputNewPassword;

  @NonNull
  public final TextInputLayout inputNewPasswordLayout;

  @NonNull
  public final ProgressBar progressIndicator;

  private FragmentChangePasswordRecoveryBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton buttonChangePassword,
      @NonNull TextInputEditText inputConfirmPassword,
      @NonNull TextInputLayout inputConfirmPasswordLayout,
      @NonNull TextInputEditText inputNewPassword,
      @NonNull TextInputLayout inputNewPasswordLayout,
      @NonNull ProgressBar progressIndicator) {
    this.rootView = rootView;
    this.buttonChangePassword = buttonChangePassword;
    this.inputConfirmPassword = inputConfirmPassword;
    this.inputConfirmPasswordLayout = inputConfirmPasswordLayout;
    this.inputNewPassword = inputNewPassword;
    this.inputNewPasswordLayout = inputNewPasswordLayout;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView rather than by the inflater, so parent, when non-null,
    // only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_change_password_recovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordRecoveryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // The order of lookups decides the message. With both password fields absent,
    // input_confirm_password is reported because it is checked before input_new_password.
    missingId: {
      id = R.id.button_change_password;
      MaterialButton buttonChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangePassword == null) {
        break missingId;
      }

      id = R.id.input_confirm_password;
      TextInputEditText inputConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputConfirmPassword == null) {
        break missingId;
      }

      id = R.id.input_confirm_password_layout;
      TextInputLayout inputConfirmPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputConfirmPasswordLayout == null) {
        break missingId;
      }

      id = R.id.input_new_password;
      TextInputEditText inputNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputNewPassword == null) {
        break missingId;
      }

      id = R.id.input_new_password_layout;
      TextInputLayout inputNewPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputNewPasswordLayout == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // The root cast needs a FrameLayout root. Another root type throws ClassCastException, but
      // only after all six lookups succeed.
      return new FragmentChangePasswordRecoveryBinding((FrameLayout) rootView, buttonChangePassword,
          inputConfirmPassword, inputConfirmPasswordLayout, inputNewPassword,
          inputNewPasswordLayout, progressIndicator);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns that
    // numeric id into its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
