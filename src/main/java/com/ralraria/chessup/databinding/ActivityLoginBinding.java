/*
 * Wraps the inflated login layout with seven required views under a LinearLayout root: three
 * buttons, a progress bar, two TextInputLayout fields and a MaterialToolbar. The inflate overloads
 * build the tree and call bind. bind finds each view by id, throws NullPointerException naming the
 * first missing one, and otherwise casts the root and constructs the binding.
 */
package com.ralraria.chessup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralraria.chessup.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for R.layout.activity_login. LoginActivity: email and password fields with their buttons.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonForgotPassword;

  @NonNull
  public final MaterialButton buttonLogin;

  @NonNull
  public final MaterialButton buttonSignUp;

  @NonNull
  public final ProgressBar loading;

  /**
   * password and username hold TextInputLayout wrappers, not edit texts. The entered text is
   * reached through getEditText() on these layouts.
   */
  @NonNull
  public final TextInputLayout password;

  /**
   * R.id.top_app_bar is also bound by ActivityMainBinding. The lookup is confined to this layout's
   * tree, so each screen gets its own toolbar.
   */
  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final TextInputLayout username;

  /**
   * Only bind calls this, and only after all seven views are found.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button buttonForgotPassword,
      @NonNull MaterialButton buttonLogin, @NonNull MaterialButton buttonSignUp,
      @NonNull ProgressBar loading, @NonNull TextInputLayout password,
      @NonNull MaterialToolbar topAppBar, @NonNull TextInputLayout username) {
    this.rootView = rootView;
    this.buttonForgotPassword = buttonForgotPassword;
    this.buttonLogin = buttonLogin;
    this.buttonSignUp = buttonSignUp;
    this.loading = loading;
    this.password = password;
    this.topAppBar = topAppBar;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when attachToParent is true, so the inflater returns the layout
    // root and not the parent. The parent, when given, still sets the root's layout params.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when asked to attach with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is assigned just before its lookup, so a break reports exactly the view that was
      // missing. If button_login and username were both absent, the message would name
      // button_login.
      id = R.id.button_forgot_password;
      Button buttonForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonForgotPassword == null) {
        break missingId;
      }

      id = R.id.button_login;
      MaterialButton buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.button_sign_up;
      MaterialButton buttonSignUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignUp == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputLayout password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.top_app_bar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.username;
      TextInputLayout username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, buttonForgotPassword, buttonLogin,
          buttonSignUp, loading, password, topAppBar, username);
    }
    // Produces a name of the form package:id/username for the message. An id that does not resolve
    // throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
