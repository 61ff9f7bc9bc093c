/*
 * Wraps the inflated sign-in choice layout, holding seven required child views under a
 * LinearLayout root. The inflate overloads build the view tree and pass it to bind. bind checks
 * each id in turn and throws NullPointerException for the first view it cannot find. Only when all
 * seven are found does it cast the root and construct the binding.
 */
package com.ralraria.chessup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralraria.chessup.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for R.layout.activity_continue. ContinueActivity: the sign-in choices.
 */
public final class ActivityContinueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonEmail;

  @NonNull
  public final Button buttonFBLogin;

  @NonNull
  public final MaterialButton buttonFacebook;

  @NonNull
  public final MaterialButton buttonGoogle;

  @NonNull
  public final Button buttonGoogleLogin;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView textFooter;

  /**
   * Reached only from bind, after every lookup has returned a non-null view.
   */
  private ActivityContinueBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonEmail, @NonNull Button buttonFBLogin,
      @NonNull MaterialButton buttonFacebook, @NonNull MaterialButton buttonGoogle,
      @NonNull Button buttonGoogleLogin, @NonNull ProgressBar loading,
      @NonNull TextView textFooter) {
    this.rootView = rootView;
    this.buttonEmail = buttonEmail;
    this.buttonFBLogin = buttonFBLogin;
    this.buttonFacebook = buttonFacebook;
    this.buttonGoogle = buttonGoogle;
    this.buttonGoogleLogin = buttonGoogleLogin;
    this.loading = loading;
    this.textFooter = textFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContinueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContinueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false keeps the returned view the layout root rather than the parent. A
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_continue, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContinueBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup, so on a break it names the view that was just
      // missing. If button_email and text_footer were both gone, the message would name
      // button_email only.
      id = R.id.button_email;
      MaterialButton buttonEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmail == null) {
        break missingId;
      }

      id = R.id.buttonFBLogin;
      Button buttonFBLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonFBLogin == null) {
        break missingId;
      }

      id = R.id.button_facebook;
      MaterialButton buttonFacebook = ViewBindings.findChildViewById(rootView, id);
      if (buttonFacebook == null) {
        break missingId;
      }

      id = R.id.button_google;
      MaterialButton buttonGoogle = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoogle == null) {
        break missingId;
      }

      id = R.id.button_google_login;
      Button buttonGoogleLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoogleLogin == null) {
        break missingId;
      }

      // R.id.loading is the same constant that ActivityLoginBinding binds. The search covers only
      // views under rootView, so each binding gets the progress bar from its own layout.
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.text_footer;
      TextView textFooter = ViewBindings.findChildViewById(rootView, id);
      if (textFooter == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityContinueBinding((LinearLayout) rootView, buttonEmail, buttonFBLogin,
          buttonFacebook, buttonGoogle, buttonGoogleLogin, loading, textFooter);
    }
    // Builds a readable name such as package:id/loading for the exception message.
    // Resources.NotFoundException follows instead if the id does not resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
