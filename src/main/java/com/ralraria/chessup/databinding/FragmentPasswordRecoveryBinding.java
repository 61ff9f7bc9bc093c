/*
 * Binds the password recovery form to typed fields. inflate loads the layout, and bind finds the
 * continue button, the consent checkbox, the email edit text with its input layout, and a progress
 * bar. All five lookups must succeed before the private constructor runs, so the fields are never
 * null. The first missing id, in the order continue, checkbox, email, email layout, progress, is
 * the one named in the thrown exception.
 */
package com.ralraria.chessup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

/**
 * Binding for R.layout.fragment_password_recovery. PasswordRecoveryFragment: email field, consent
 * box and continue button.
 */
public final class FragmentPasswordRecoveryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final CheckBox checkboxAllow;

  @NonNull
  public final TextInputEditText inputEmail;

  @NonNull
  public final TextInputLayout inputLayoutEmail;

  /**
   * Uses the id progress_indicator, the same id the recovery code layout uses; each binding
   * searches only under its own root, so the two do not clash.
   */
  @NonNull
  public final ProgressBar progressIndicator;

  /**
   * Only bind calls this, after every view has been found.
   */
  private FragmentPasswordRecoveryBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton buttonContinue, @NonNull CheckBox checkboxAllow,
      @NonNull TextInputEditText inputEmail, @NonNull TextInputLayout inputLayoutEmail,
      @NonNull ProgressBar progressIndicator) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.checkboxAllow = checkboxAllow;
    this.inputEmail = inputEmail;
    this.inputLayoutEmail = inputLayoutEmail;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the FrameLayout itself and bind can cast it; a
    // parent, when one is given, still shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_password_recovery, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordRecoveryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button_continue;
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.checkbox_allow;
      CheckBox checkboxAllow = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAllow == null) {
        break missingId;
      }

      id = R.id.input_email;
      TextInputEditText inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.input_layout_email;
      TextInputLayout inputLayoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutEmail == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new FragmentPasswordRecoveryBinding((FrameLayout) rootView, buttonContinue,
          checkboxAllow, inputEmail, inputLayoutEmail, progressIndicator);
    }
    // getResourceName renders the failed id as package:id/name; for example, a layout without the
    // checkbox gives a message ending in id/checkbox_allow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
