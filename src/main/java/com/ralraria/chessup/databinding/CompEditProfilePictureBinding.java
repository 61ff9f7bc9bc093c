/*
 * Gives the profile picture sheet typed access to its four buttons. inflate loads the layout, and
 * bind looks up the cancel, choose-from-library, remove-photo and take-photo buttons by id, in
 * that order, before calling the private constructor. Every field is final and non-null once bind
 * returns, so callers can set click listeners without null checks. Any missing button stops bind
 * with the resource name of the first one not found.
 */
package com.ralraria.chessup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralraria.chessup.R;

/**
 * Binding for R.layout.comp_edit_profile_picture. The profile picture sheet of EditProfileActivity.
 */
public final class CompEditProfilePictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonChooseFromLibrary;

  @NonNull
  public final Button buttonRemovePhoto;

  @NonNull
  public final Button buttonTakePhoto;

  /**
   * Called only by bind once all four buttons are found; the fields are set once and never change.
   */
  private CompEditProfilePictureBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonCancel, @NonNull Button buttonChooseFromLibrary,
      @NonNull Button buttonRemovePhoto, @NonNull Button buttonTakePhoto) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonChooseFromLibrary = buttonChooseFromLibrary;
    this.buttonRemovePhoto = buttonRemovePhoto;
    this.buttonTakePhoto = buttonTakePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompEditProfilePictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the root's layout_ attributes are not applied until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompEditProfilePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comp_edit_profile_picture, parent, false);
    if (attachToParent) {
      // Adding the root by hand keeps the inflated root, not the parent, as the view passed to
      // bind; parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompEditProfilePictureBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing: with both cancel
      // and take-photo absent, the message names button_cancel.
      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_choose_from_library;
      Button buttonChooseFromLibrary = ViewBindings.findChildViewById(rootView, id);
      if (buttonChooseFromLibrary == null) {
        break missingId;
      }

      id = R.id.button_remove_photo;
      Button buttonRemovePhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemovePhoto == null) {
        break missingId;
      }

      id = R.id.button_take_photo;
      Button buttonTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonTakePhoto == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new CompEditProfilePictureBinding((LinearLayout) rootView, buttonCancel,
          buttonChooseFromLibrary, buttonRemovePhoto, buttonTakePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
