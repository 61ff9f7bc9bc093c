/*
 * Binds the play layout, whose one required child is a ComposeView. inflate loads the layout, and
 * bind looks that view up by id before wrapping it with the FrameLayout root.
 */
package com.ralraria.chessup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralraria.chessup.R;

/**
 * Binding for R.layout.fragment_play. PlayFragment: one compose view that holds the play screen.
 */
public final class FragmentPlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Non-null for the binding's whole life; bind fails if the layout lacks game_play_container.
   */
  @NonNull
  public final ComposeView gamePlayContainer;

  private FragmentPlayBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView gamePlayContainer) {
    this.rootView = rootView;
    this.gamePlayContainer = gamePlayContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own FrameLayout; with attachToParent
    // true, parent must be non-null or the next line throws.
    View root = inflater.inflate(R.layout.fragment_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.game_play_container;
      ComposeView gamePlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (gamePlayContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new FragmentPlayBinding((FrameLayout) rootView, gamePlayContainer);
    }
    // Reached only when the compose view is missing, so the message always names
    // game_play_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
