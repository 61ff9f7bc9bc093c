/*
 * Binds the dialog_wifi_password_entry layout, a LinearLayout with a completion button and a
 * TextInputLayout, to typed fields. inflate creates the tree, and bind resolves the two children
 * by id, throwing with the missing id's name if either is absent.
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
import com.google.android.material.textfield.TextInputLayout;

public final class DialogWifiPasswordEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonEntryComplete;

  /**
   * This is the TextInputLayout wrapper, not the text field itself; the entered text is reached
   * through its getEditText.
   */
  @NonNull
  public final TextInputLayout password;

  private DialogWifiPasswordEntryBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonEntryComplete, @NonNull TextInputLayout password) {
    this.rootView = rootView;
    this.buttonEntryComplete = buttonEntryComplete;
    this.password = password;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWifiPasswordEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the layout root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWifiPasswordEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so that root is the LinearLayout that bind casts.
    View root = inflater.inflate(R.layout.dialog_wifi_password_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWifiPasswordEntryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is checked first; if both views are missing, the error names
      // buttonEntryComplete.
      id = R.id.buttonEntryComplete;
      Button buttonEntryComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonEntryComplete == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputLayout password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogWifiPasswordEntryBinding((LinearLayout) rootView, buttonEntryComplete,
          password);
    }
    // getResourceName expands the failing int id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
