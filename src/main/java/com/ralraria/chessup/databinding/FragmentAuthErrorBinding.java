/*
 * Wraps the fragment_auth_error layout, whose root is a FrameLayout, and exposes its one button as
 * a typed field. Both inflate overloads go through bind, which looks the button up and throws if
 * it is absent. The root cast means a layout with another root type fails with ClassCastException.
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

public final class FragmentAuthErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton buttonOk;

  private FragmentAuthErrorBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton buttonOk) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent, when given, only shapes layout parameters. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_auth_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.button_ok;
      MaterialButton buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      return new FragmentAuthErrorBinding((FrameLayout) rootView, buttonOk);
    }
    // getResourceName gives the full package:type/entry name of the missing id, so the message
    // names the button_ok entry itself rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
