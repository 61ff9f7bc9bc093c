/*
 * View binding for the dialog_reset_board layout, a MaterialCardView with a primary button and
 * title and message TextViews. inflate always inflates detached, optionally adds the view to the
 * parent, then calls bind. bind finds the three children by id and throws, naming the first one
 * absent.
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

public final class DialogResetBoardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton buttonPrimaryAction;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private DialogResetBoardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton buttonPrimaryAction, @NonNull TextView message,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonPrimaryAction = buttonPrimaryAction;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogResetBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogResetBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.dialog_reset_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResetBoardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order button, message, title; if message and title are both missing,
      // the error names message because the break happens on the first null.
      id = R.id.buttonPrimaryAction;
      MaterialButton buttonPrimaryAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrimaryAction == null) {
        break missingId;
      }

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

      return new DialogResetBoardBinding((MaterialCardView) rootView, buttonPrimaryAction, message,
          title);
    }
    // Runs only after a break; getResourceName needs a real resource id, which holds because id is
    // set from R.id before each lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
