/*
 * View binding for the ble_firmware_updates layout, whose root is itself a FragmentContainerView.
 * Both inflate overloads end in bind, which casts the root and stores it as both the root and the
 * fragmentContainerView field.
 */
package com.ralraria.chessup.ble.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.ralraria.chessup.ble.ui.R;

public final class BleFirmwareUpdatesBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * Same object as rootView: the layout's root is the container itself, so bind needs no child
   * lookup.
   */
  @NonNull
  public final FragmentContainerView fragmentContainerView;

  private BleFirmwareUpdatesBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static BleFirmwareUpdatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BleFirmwareUpdatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view by hand afterwards; when attachToParent
    // is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.ble_firmware_updates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BleFirmwareUpdatesBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BleFirmwareUpdatesBinding((FragmentContainerView) rootView,
        (FragmentContainerView) rootView);
  }
}
