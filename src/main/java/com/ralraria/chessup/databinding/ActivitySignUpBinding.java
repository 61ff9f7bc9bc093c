/*
 * Wraps the inflated sign-up screen in typed view references. inflate loads the layout and passes
 * its root to bind, which finds the frame container, the progress bar and the top toolbar by id
 * and stores them in final fields. The constructor is private and runs only after all three
 * lookups succeed, so a binding never holds a null view. A layout that lacks one of the ids fails
 * once, in bind, rather than on first use.
 */
package com.ralraria.chessup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralraria.chessup.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding for R.layout.activity_sign_up. SignUpActivity: tool bar, progress and the container of
 * the step fragments.
 */
public final class ActivitySignUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * Only bind calls this, after all three lookups returned non-null views.
   */
  private ActivitySignUpBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
      @NonNull ProgressBar loading, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.container = container;
    this.loading = loading;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned view is the layout root itself,
    // which bind casts; attaching happens in the next step instead.
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    if (attachToParent) {
      // Runs only when attaching; true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignUpBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.top_app_bar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivitySignUpBinding((LinearLayout) rootView, container, loading, topAppBar);
    }
    // id still holds the lookup that failed, and getResourceName renders it as package:id/name, so
    // a missing bar gives a message ending in id/loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
