/*
 * Binds the dialog_alert layout, a MaterialCardView with a title, a message and four buttons, to
 * typed fields. Both inflate overloads end in bind, so every path runs the same six id checks.
 * bind looks up alertMessage, alertTitle and the primary, privacy-policy, secondary and tertiary
 * buttons in that order, and throws with the name of the first id it cannot find. The primary and
 * tertiary buttons are typed as MaterialButton, while the other two are plain Button, so code
 * using those two fields sees only the Button API.
 */
package com.ralraria.chessup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralraria.chessup.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DialogAlertBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView alertMessage;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final MaterialButton buttonPrimaryAction;

  /**
   * Declared as Button, so styling calls specific to MaterialButton are not available through this
   * field.
   */
  @NonNull
  public final Button buttonPrivacyPolicy;

  @NonNull
  public final Button buttonSecondaryAction;

  @NonNull
  public final MaterialButton buttonTertiaryAction;

  private DialogAlertBinding(@NonNull MaterialCardView rootView, @NonNull TextView alertMessage,
      @NonNull TextView alertTitle, @NonNull MaterialButton buttonPrimaryAction,
      @NonNull Button buttonPrivacyPolicy, @NonNull Button buttonSecondaryAction,
      @NonNull MaterialButton buttonTertiaryAction) {
    this.rootView = rootView;
    this.alertMessage = alertMessage;
    this.alertTitle = alertTitle;
    this.buttonPrimaryAction = buttonPrimaryAction;
    this.buttonPrivacyPolicy = buttonPrivacyPolicy;
    this.buttonSecondaryAction = buttonSecondaryAction;
    this.buttonTertiaryAction = buttonTertiaryAction;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so the returned view is the card itself and can be
    // cast in bind.
    View root = inflater.inflate(R.layout.dialog_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id before testing, so at a break it holds exactly the id that failed.
    int id;
    missingId: {
      id = R.id.alertMessage;
      TextView alertMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        break missingId;
      }

      id = R.id.alertTitle;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.buttonPrimaryAction;
      // findChildViewById is generic, so the result is assigned without a cast. A view of an
      // unrelated class under this id fails with ClassCastException at this assignment, not with
      // the missing-view error.
      MaterialButton buttonPrimaryAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrimaryAction == null) {
        break missingId;
      }

      id = R.id.buttonPrivacyPolicy;
      Button buttonPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.buttonSecondaryAction;
      Button buttonSecondaryAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecondaryAction == null) {
        break missingId;
      }

      id = R.id.buttonTertiaryAction;
      MaterialButton buttonTertiaryAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonTertiaryAction == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views; the root must also be a
      // MaterialCardView for the cast to succeed.
      return new DialogAlertBinding((MaterialCardView) rootView, alertMessage, alertTitle,
          buttonPrimaryAction, buttonPrivacyPolicy, buttonSecondaryAction, buttonTertiaryAction);
    }
    // Runs only after a break; for example, if buttonSecondaryAction is absent, the three views
    // found before it are discarded and the message names buttonSecondaryAction.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
