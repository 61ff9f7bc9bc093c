/*
 * Wraps the inflated profile-editing layout, binding fourteen required views under a FrameLayout
 * root. These are eight buttons, four TextInputEditText fields, the avatar image and a progress
 * bar. Both inflate overloads produce a detached or manually attached root and hand it to bind.
 * bind looks each view up in field-name order, throws NullPointerException naming the first one
 * missing, and otherwise builds the binding through the private constructor.
 */
package com.ralraria.chessup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralraria.chessup.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding for R.layout.activity_edit_profile. EditProfileActivity: picture, profile fields and
 * account buttons.
 */
public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * button_cancel, button_done and button_save reuse the ids that ActivityChangePasswordBinding
   * binds. Lookups stay inside this rootView, so the two bindings never pick up each other's
   * buttons.
   */
  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonCancelImage;

  @NonNull
  public final Button buttonChangePassword;

  @NonNull
  public final Button buttonDeleteAccount;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final Button buttonEditProfilePicture;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final Button buttonSaveImage;

  /**
   * The four text fields are the TextInputEditText views themselves. Unlike
   * ActivityChangePasswordBinding, this binding holds no TextInputLayout wrappers for them.
   */
  @NonNull
  public final TextInputEditText edittextEmail;

  @NonNull
  public final TextInputEditText edittextFirstName;

  @NonNull
  public final TextInputEditText edittextLastName;

  @NonNull
  public final TextInputEditText edittextUsername;

  /**
   * R.id.image_profile_avatar is also bound by ActivitySettingsBinding. Each binding inflates its
   * own layout, so each holds a different ImageView instance.
   */
  @NonNull
  public final ImageView imageProfileAvatar;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private and called only from bind once all fourteen lookups have succeeded, so no field is
   * left null.
   */
  private ActivityEditProfileBinding(@NonNull FrameLayout rootView, @NonNull Button buttonCancel,
      @NonNull Button buttonCancelImage, @NonNull Button buttonChangePassword,
      @NonNull Button buttonDeleteAccount, @NonNull Button buttonDone,
      @NonNull Button buttonEditProfilePicture, @NonNull Button buttonSave,
      @NonNull Button buttonSaveImage, @NonNull TextInputEditText edittextEmail,
      @NonNull TextInputEditText edittextFirstName, @NonNull TextInputEditText edittextLastName,
      @NonNull TextInputEditText edittextUsername, @NonNull ImageView imageProfileAvatar,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonCancelImage = buttonCancelImage;
    this.buttonChangePassword = buttonChangePassword;
    this.buttonDeleteAccount = buttonDeleteAccount;
    this.buttonDone = buttonDone;
    this.buttonEditProfilePicture = buttonEditProfilePicture;
    this.buttonSave = buttonSave;
    this.buttonSaveImage = buttonSaveImage;
    this.edittextEmail = edittextEmail;
    this.edittextFirstName = edittextFirstName;
    this.edittextLastName = edittextLastName;
    this.edittextUsername = edittextUsername;
    this.imageProfileAvatar = imageProfileAvatar;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false. The root therefore has no parent-built layout
    // params and stays unattached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false whatever attachToParent says, because attach true would return
    // the parent rather than the layout root bind needs. Passing parent still lets the root's
    // layout params be generated from it.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      // Manual attachment keeps the layout root in hand. With attachToParent true and a null
      // parent, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Fourteen lookups follow, each setting id first so that a break leaves id on the view that
      // failed. For a layout missing both button_save and progress_bar, only button_save would be
      // named, since it is checked earlier.
      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_cancel_image;
      Button buttonCancelImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelImage == null) {
        break missingId;
      }

      id = R.id.button_change_password;
      Button buttonChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangePassword == null) {
        break missingId;
      }

      id = R.id.button_delete_account;
      Button buttonDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteAccount == null) {
        break missingId;
      }

      id = R.id.button_done;
      Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.button_edit_profile_picture;
      Button buttonEditProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditProfilePicture == null) {
        break missingId;
      }

      id = R.id.button_save;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.button_save_image;
      Button buttonSaveImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveImage == null) {
        break missingId;
      }

      id = R.id.edittext_email;
      TextInputEditText edittextEmail = ViewBindings.findChildViewById(rootView, id);
      if (edittextEmail == null) {
        break missingId;
      }

      id = R.id.edittext_first_name;
      TextInputEditText edittextFirstName = ViewBindings.findChildViewById(rootView, id);
      if (edittextFirstName == null) {
        break missingId;
      }

      id = R.id.edittext_last_name;
      TextInputEditText edittextLastName = ViewBindings.findChildViewById(rootView, id);
      if (edittextLastName == null) {
        break missingId;
      }

      id = R.id.edittext_username;
      TextInputEditText edittextUsername = ViewBindings.findChildViewById(rootView, id);
      if (edittextUsername == null) {
        break missingId;
      }

      id = R.id.image_profile_avatar;
      ImageView imageProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageProfileAvatar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new ActivityEditProfileBinding((FrameLayout) rootView, buttonCancel, buttonCancelImage,
          buttonChangePassword, buttonDeleteAccount, buttonDone, buttonEditProfilePicture,
          buttonSave, buttonSaveImage, edittextEmail, edittextFirstName, edittextLastName,
          edittextUsername, imageProfileAvatar, progressBar);
    }
    // Turns the failing id into its full resource name, such as package:id/button_save, for the
    // message. An id unknown to these resources raises Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
