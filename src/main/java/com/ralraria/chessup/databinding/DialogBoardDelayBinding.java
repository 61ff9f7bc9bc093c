/*
 * Binds the dialog_board_delay layout, a MaterialCardView holding a single ProgressBar, to typed
 * fields. inflate builds the tree, and bind checks that the progress_indicator id is present
 * before wrapping the card and the bar in a new binding.
 */
package com.ralraria.chessup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralraria.chessup.R;
import com.google.android.material.card.MaterialCardView;

public final class DialogBoardDelayBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ProgressBar progressIndicator;

  private DialogBoardDelayBinding(@NonNull MaterialCardView rootView,
      @NonNull ProgressBar progressIndicator) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBoardDelayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBoardDelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately below, so that bind always receives the card and not the
    // parent.
    View root = inflater.inflate(R.layout.dialog_board_delay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBoardDelayBinding bind(@NonNull View rootView) {
    // With a single required view, this block has one exit, and id is always progress_indicator
    // when the exception is thrown.
    int id;
    missingId: {
      id = R.id.progress_indicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // Casting the root needs the layout's top view to be a MaterialCardView; otherwise the cast
      // throws.
      return new DialogBoardDelayBinding((MaterialCardView) rootView, progressIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
