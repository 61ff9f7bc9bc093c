/*
 * View binding for the dialog_update_progress layout: a MaterialCardView containing title and
 * message TextViews, a MaterialButton and a LinearProgressIndicator. inflate produces the view
 * tree, and bind walks the four required children by id. It either returns a binding with every
 * field set or throws a NullPointerException naming the first missing id.
 */
package com.ralraria.chessup.ble.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralraria.chessup.ble.ui.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class DialogUpdateProgressBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView alertMessage;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final MaterialButton buttonPrimaryAction;

  /**
   * Bound from the layout id progress_indicator, which uses an underscore unlike the other ids.
   */
  @NonNull
  public final LinearProgressIndicator progressIndicator;

  private DialogUpdateProgressBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView alertMessage, @NonNull TextView alertTitle,
      @NonNull MaterialButton buttonPrimaryAction,
      @NonNull LinearProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.alertMessage = alertMessage;
    this.alertTitle = alertTitle;
    this.buttonPrimaryAction = buttonPrimaryAction;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; if attachToParent is true the view is added afterwards, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.dialog_update_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateProgressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The return inside the block is the only success exit; every other path out of it falls
    // through to the throw below.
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
      MaterialButton buttonPrimaryAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrimaryAction == null) {
        break missingId;
      }

      // If a view with this id exists but is not a LinearProgressIndicator, the generic lookup
      // fails with ClassCastException rather than the missing-view message.
      id = R.id.progress_indicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      return new DialogUpdateProgressBinding((MaterialCardView) rootView, alertMessage, alertTitle,
          buttonPrimaryAction, progressIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
