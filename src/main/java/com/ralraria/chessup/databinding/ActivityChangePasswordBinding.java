/*
 * Wraps the inflated change-password layout in one object with a typed, final field for each
 * required view, so callers don't repeat findViewById. Both inflate overloads end in bind, which
 * looks up ten child views by id. It stops at the first one that is missing and throws
 * NullPointerException naming it. Otherwise it casts the root to FrameLayout and calls the private
 * constructor. getRoot hands that root back for the caller to display.
 */
package com.ralraria.chessup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralraria.chessup.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for R.layout.activity_change_password. ChangePasswordActivity: the three password fields,
 * each with its layout.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as FrameLayout. The
   * public fields are final, so they keep pointing at the same views for the binding's whole life.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final Button buttonSave;

  /**
   * The edit text and its TextInputLayout have separate ids and are stored in separate fields.
   * Code can reach the field directly without going through the layout's getEditText().
   */
  @NonNull
  public final TextInputEditText inputConfirmPassword;

  @NonNull
  public final TextInputLayout inputConfirmPasswordLayout;

  @NonNull
  public final TextInputEditText inputCurrentPassword;

  @NonNull
  public final TextInputLayout inputCurrentPasswordLayout;

  @NonNull
  public final TextInputEditText inputNewPassword;

  @NonNull
  public final TextInputLayout inputNewPasswordLayout;

  @NonNull
  public final ProgressBar progressIndicator;

  /**
   * Private, so bind is the only caller. It passes a view for every parameter, so no field is null
   * once construction ends.
   */
  private ActivityChangePasswordBinding(@NonNull FrameLayout rootView, @NonNull Button buttonCancel,
      @NonNull Button buttonDone, @NonNull Button buttonSave,
      @NonNull TextInputEditText inputConfirmPassword,
      @NonNull TextInputLayout inputConfirmPasswordLayout,
      @NonNull TextInputEditText inputCurrentPassword,
      @NonNull TextInputLayout inputCurrentPasswordLayout,
      @NonNull TextInputEditText inputNewPassword, @NonNull TextInputLayout inputNewPasswordLayout,
      @NonNull ProgressBar progressIndicator) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonDone = buttonDone;
    this.buttonSave = buttonSave;
    this.inputConfirmPassword = inputConfirmPassword;
    this.inputConfirmPasswordLayout = inputConfirmPasswordLayout;
    this.inputCurrentPassword = inputCurrentPassword;
    this.inputCurrentPasswordLayout = inputCurrentPasswordLayout;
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
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params from a parent and stays
    // detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, because inflate with attach true returns the parent
    // rather than the layout root. The parent is still passed so the root's layout params are
    // built from it.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      // Adding the view by hand keeps root pointing at the layout's own view for bind. If
      // attachToParent is true while parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checks run in field-name order, and id is set before each lookup, so a break leaves it
      // holding the view that failed. If button_done and progress_indicator were both absent, only
      // button_done would be reported.
      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_done;
      Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.button_save;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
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

      id = R.id.input_current_password;
      TextInputEditText inputCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputCurrentPassword == null) {
        break missingId;
      }

      id = R.id.input_current_password_layout;
      TextInputLayout inputCurrentPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputCurrentPasswordLayout == null) {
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

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new ActivityChangePasswordBinding((FrameLayout) rootView, buttonCancel, buttonDone,
          buttonSave, inputConfirmPassword, inputConfirmPasswordLayout, inputCurrentPassword,
          inputCurrentPasswordLayout, inputNewPassword, inputNewPasswordLayout, progressIndicator);
    }
    // getResourceName gives the full name, in the form package:id/button_save, so the message
    // names the view rather than a bare number. It throws Resources.NotFoundException if the id is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
