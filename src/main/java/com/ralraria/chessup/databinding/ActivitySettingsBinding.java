/*
 * Wraps the inflated settings layout, binding fourteen required views under a LinearLayout root.
 * These are six MaterialButtons, profile text and avatar, the friends container and count, a
 * ComposeView, a version label and a toolbar. Both inflate overloads end in bind, which looks the
 * views up in field-name order. bind throws NullPointerException for the first one missing, and
 * otherwise casts the root and builds the binding through the private constructor.
 */
package com.ralraria.chessup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralraria.chessup.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for R.layout.activity_settings. SettingsActivity: profile summary and the settings
 * entries.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout. The public final fields below all point at views
   * inside this root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonBoardUpdates;

  @NonNull
  public final MaterialButton buttonChessdotcomSettings;

  @NonNull
  public final MaterialButton buttonEditProfile;

  @NonNull
  public final MaterialButton buttonGeneralSettings;

  @NonNull
  public final MaterialButton buttonLogout;

  @NonNull
  public final MaterialButton buttonPrivacyPolicy;

  /**
   * friends is bound as a LinearLayout container, separate from friendsCountText. The container
   * and the count text are two distinct lookups, and both must be present.
   */
  @NonNull
  public final LinearLayout friends;

  @NonNull
  public final TextView friendsCountText;

  @NonNull
  public final ImageView imageProfileAvatar;

  /**
   * R.id.test_firmware_updates is also bound as a ComposeView by ActivityMainBinding. Each binding
   * finds the instance inside its own inflated tree.
   */
  @NonNull
  public final ComposeView testFirmwareUpdates;

  @NonNull
  public final TextView textFullName;

  @NonNull
  public final TextView textUsername;

  @NonNull
  public final TextView textVersion;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so bind is the sole caller, and it passes a non-null view for each of the fourteen
   * parameters.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonBoardUpdates, @NonNull MaterialButton buttonChessdotcomSettings,
      @NonNull MaterialButton buttonEditProfile, @NonNull MaterialButton buttonGeneralSettings,
      @NonNull MaterialButton buttonLogout, @NonNull MaterialButton buttonPrivacyPolicy,
      @NonNull LinearLayout friends, @NonNull TextView friendsCountText,
      @NonNull ImageView imageProfileAvatar, @NonNull ComposeView testFirmwareUpdates,
      @NonNull TextView textFullName, @NonNull TextView textUsername, @NonNull TextView textVersion,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.buttonBoardUpdates = buttonBoardUpdates;
    this.buttonChessdotcomSettings = buttonChessdotcomSettings;
    this.buttonEditProfile = buttonEditProfile;
    this.buttonGeneralSettings = buttonGeneralSettings;
    this.buttonLogout = buttonLogout;
    this.buttonPrivacyPolicy = buttonPrivacyPolicy;
    this.friends = friends;
    this.friendsCountText = friendsCountText;
    this.imageProfileAvatar = imageProfileAvatar;
    this.testFirmwareUpdates = testFirmwareUpdates;
    this.textFullName = textFullName;
    this.textUsername = textUsername;
    this.textVersion = textVersion;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false. The root stays detached and has no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, because attach true would
    // return the parent instead of the layout root. The parent is still passed so the root's
    // layout params are generated from it.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps root as the layout's own view. A null parent with attachToParent
      // true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before each of the fourteen lookups, so a break leaves it naming the view
      // that failed. If button_logout and text_version were both missing, only button_logout would
      // be named, since it comes earlier in the order.
      id = R.id.button_board_updates;
      MaterialButton buttonBoardUpdates = ViewBindings.findChildViewById(rootView, id);
      if (buttonBoardUpdates == null) {
        break missingId;
      }

      id = R.id.button_chessdotcom_settings;
      MaterialButton buttonChessdotcomSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonChessdotcomSettings == null) {
        break missingId;
      }

      id = R.id.button_edit_profile;
      MaterialButton buttonEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditProfile == null) {
        break missingId;
      }

      id = R.id.button_general_settings;
      MaterialButton buttonGeneralSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonGeneralSettings == null) {
        break missingId;
      }

      id = R.id.button_logout;
      MaterialButton buttonLogout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogout == null) {
        break missingId;
      }

      id = R.id.button_privacy_policy;
      MaterialButton buttonPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.friends;
      LinearLayout friends = ViewBindings.findChildViewById(rootView, id);
      if (friends == null) {
        break missingId;
      }

      id = R.id.friends_count_text;
      TextView friendsCountText = ViewBindings.findChildViewById(rootView, id);
      if (friendsCountText == null) {
        break missingId;
      }

      id = R.id.image_profile_avatar;
      ImageView imageProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageProfileAvatar == null) {
        break missingId;
      }

      id = R.id.test_firmware_updates;
      ComposeView testFirmwareUpdates = ViewBindings.findChildViewById(rootView, id);
      if (testFirmwareUpdates == null) {
        break missingId;
      }

      id = R.id.text_full_name;
      TextView textFullName = ViewBindings.findChildViewById(rootView, id);
      if (textFullName == null) {
        break missingId;
      }

      id = R.id.text_username;
      TextView textUsername = ViewBindings.findChildViewById(rootView, id);
      if (textUsername == null) {
        break missingId;
      }

      id = R.id.text_version;
      TextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      // This layout's toolbar uses R.id.toolbar rather than top_app_bar, the id bound by
      // ActivityMainBinding and ActivityLoginBinding. Code written against those ids will not find
      // it here.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivitySettingsBinding((LinearLayout) rootView, buttonBoardUpdates,
          buttonChessdotcomSettings, buttonEditProfile, buttonGeneralSettings, buttonLogout,
          buttonPrivacyPolicy, friends, friendsCountText, imageProfileAvatar, testFirmwareUpdates,
          textFullName, textUsername, textVersion, toolbar);
    }
    // Gives the full name, such as package:id/toolbar, for the exception message. An id unknown to
    // these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
