/*
 * Binds the dialog_choose_incomplete_game layout, a MaterialCardView with a title, a message, a
 * cancel button and two MaterialButton actions, to typed fields. inflate creates the card and
 * always hands it to bind. bind checks buttonCancelAction, buttonPrimaryAction,
 * buttonSecondaryAction, message and title in that order. The first missing id ends the lookup
 * with a NullPointerException naming it, and otherwise all five views are stored with the card in
 * a new instance.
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

public final class DialogChooseIncompleteGameBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Plain Button, unlike the two action buttons, so only the base Button API is available on it.
   */
  @NonNull
  public final Button buttonCancelAction;

  @NonNull
  public final MaterialButton buttonPrimaryAction;

  @NonNull
  public final MaterialButton buttonSecondaryAction;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private DialogChooseIncompleteGameBinding(@NonNull MaterialCardView rootView,
      @NonNull Button buttonCancelAction, @NonNull MaterialButton buttonPrimaryAction,
      @NonNull MaterialButton buttonSecondaryAction, @NonNull TextView message,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonCancelAction = buttonCancelAction;
    this.buttonPrimaryAction = buttonPrimaryAction;
    this.buttonSecondaryAction = buttonSecondaryAction;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseIncompleteGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the card.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseIncompleteGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next lines so that root stays the card itself, which bind later
    // casts.
    View root = inflater.inflate(R.layout.dialog_choose_incomplete_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseIncompleteGameBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.buttonCancelAction;
      Button buttonCancelAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelAction == null) {
        break missingId;
      }

      id = R.id.buttonPrimaryAction;
      MaterialButton buttonPrimaryAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrimaryAction == null) {
        break missingId;
      }

      id = R.id.buttonSecondaryAction;
      MaterialButton buttonSecondaryAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecondaryAction == null) {
        break missingId;
      }

      // message and title are short ids, but the search covers only views inside this root, so
      // matching ids elsewhere in the app do not affect it.
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All five views are non-null here; the root cast still throws if the layout's top view is
      // not a MaterialCardView.
      return new DialogChooseIncompleteGameBinding((MaterialCardView) rootView, buttonCancelAction,
          buttonPrimaryAction, buttonSecondaryAction, message, title);
    }
    // For example, a layout without title passes the first four checks and then reports an id
    // whose name ends in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
