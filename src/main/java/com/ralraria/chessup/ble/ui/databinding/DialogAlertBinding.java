/*
 * View binding for the dialog_alert layout: a MaterialCardView root with title and message
 * TextViews and four buttons. inflate creates the view tree and passes its root to bind, which
 * resolves six child views by id in a fixed order. It builds the binding only if all six are
 * present, otherwise it throws naming the first missing id.
 */
package com.ralraria.chessup.ble.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralraria.chessup.ble.ui.R;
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
   * Typed as a plain Button, so the layout may use any Button subclass here; the same holds for
   * buttonSecondaryAction, unlike the MaterialButton fields.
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
    // attachToParent is applied by hand after inflation, so the parent only supplies layout params
    // here; passing attachToParent true without a parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup, so a break leaves id on the failing view; e.g. if
      // buttonPrivacyPolicy is absent, id is R.id.buttonPrivacyPolicy and the later buttons are
      // never searched.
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

      // The root is cast without a check; a layout whose root is not a MaterialCardView throws
      // ClassCastException here instead of the missing-view error.
      return new DialogAlertBinding((MaterialCardView) rootView, alertMessage, alertTitle,
          buttonPrimaryAction, buttonPrivacyPolicy, buttonSecondaryAction, buttonTertiaryAction);
    }
    // getResourceName gives the full resource name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
