/*
 * Binds the username step. inflate loads the layout, and bind finds the username text input
 * layout, its edit text and the next button by id, in that order, then wraps them with the
 * FrameLayout root. Any missing view stops bind with an exception that names its id, so a returned
 * binding never holds null.
 */
package com.ralraria.chessup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralraria.chessup.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for R.layout.fragment_username. UsernameFragment: username field and the next button.
 */
public final class FragmentUsernameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputLayout inputLayoutUsername;

  @NonNull
  public final TextInputEditText inputUsername;

  @NonNull
  public final MaterialButton next;

  /**
   * Only bind calls this, once all three lookups have succeeded.
   */
  private FragmentUsernameBinding(@NonNull FrameLayout rootView, @NonNull TextInputLayout inputLayoutUsername, @NonNull TextInputEditText inputUsername, @NonNull MaterialButton next) {
    this.rootView = rootView;
    this.inputLayoutUsername = inputLayoutUsername;
    this.inputUsername = inputUsername;
    this.next = next;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's FrameLayout even when a parent is
    // passed; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_username, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsernameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.input_layout_username;
      TextInputLayout inputLayoutUsername = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutUsername == null) {
        break missingId;
      }

      id = R.id.input_username;
      TextInputEditText inputUsername = ViewBindings.findChildViewById(rootView, id);
      if (inputUsername == null) {
        break missingId;
      }

      id = R.id.next;
      MaterialButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentUsernameBinding((FrameLayout) rootView, inputLayoutUsername, inputUsername, next);
    }
    // When both input_layout_username and next are missing, only the first one checked,
    // input_layout_username, is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
