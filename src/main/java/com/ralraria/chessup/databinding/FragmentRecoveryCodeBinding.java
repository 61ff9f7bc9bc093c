/*
 * Binds the recovery code step. inflate loads the layout, and bind finds the verify button, the
 * code edit text, its text input layout and a progress bar by id, then builds the binding around
 * the FrameLayout root. The lookups run in that order and stop at the first missing view, whose
 * resource name goes into a NullPointerException. A binding that exists therefore holds four
 * non-null views.
 */
package com.ralraria.chessup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralraria.chessup.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for R.layout.fragment_recovery_code. RecoveryCodeFragment: code field and verify button.
 */
public final class FragmentRecoveryCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton buttonVerify;

  @NonNull
  public final TextInputEditText inputCode;

  /**
   * Found by its own id, apart from inputCode; both must be present for bind to succeed.
   */
  @NonNull
  public final TextInputLayout inputCodeLayout;

  /**
   * Shares the id progress_indicator with the password recovery layout; each lookup is confined to
   * this binding's root.
   */
  @NonNull
  public final ProgressBar progressIndicator;

  private FragmentRecoveryCodeBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton buttonVerify, @NonNull TextInputEditText inputCode,
      @NonNull TextInputLayout inputCodeLayout, @NonNull ProgressBar progressIndicator) {
    this.rootView = rootView;
    this.buttonVerify = buttonVerify;
    this.inputCode = inputCode;
    this.inputCodeLayout = inputCodeLayout;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecoveryCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root comes back detached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecoveryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recovery_code, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps the returned root as the FrameLayout that the cast in bind
      // expects; true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecoveryCodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button_verify;
      MaterialButton buttonVerify = ViewBindings.findChildViewById(rootView, id);
      if (buttonVerify == null) {
        break missingId;
      }

      id = R.id.input_code;
      TextInputEditText inputCode = ViewBindings.findChildViewById(rootView, id);
      if (inputCode == null) {
        break missingId;
      }

      id = R.id.input_code_layout;
      TextInputLayout inputCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputCodeLayout == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new FragmentRecoveryCodeBinding((FrameLayout) rootView, buttonVerify, inputCode,
          inputCodeLayout, progressIndicator);
    }
    // id holds the failed lookup; a layout without the verify button gives a message ending in
    // id/button_verify.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
