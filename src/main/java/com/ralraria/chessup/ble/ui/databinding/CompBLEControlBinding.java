/*
 * View binding for the comp_b_l_e_control layout, a MaterialCardView holding an ImageView and two
 * TextViews. bind looks up each child by id in order and fails with the name of the first missing
 * one; on success every field is filled from that single pass.
 */
package com.ralraria.chessup.ble.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralraria.chessup.ble.ui.R;
import com.google.android.material.card.MaterialCardView;

public final class CompBLEControlBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView battery;

  @NonNull
  public final TextView bleTitle;

  /**
   * Same object as rootView; the root card is also exposed under the public name root.
   */
  @NonNull
  public final MaterialCardView root;

  @NonNull
  public final TextView status;

  private CompBLEControlBinding(@NonNull MaterialCardView rootView, @NonNull ImageView battery,
      @NonNull TextView bleTitle, @NonNull MaterialCardView root, @NonNull TextView status) {
    this.rootView = rootView;
    this.battery = battery;
    this.bleTitle = bleTitle;
    this.root = root;
    this.status = status;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CompBLEControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompBLEControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params; attaching happens separately
    // below, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.comp_b_l_e_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompBLEControlBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.battery;
      ImageView battery = ViewBindings.findChildViewById(rootView, id);
      if (battery == null) {
        break missingId;
      }

      id = R.id.bleTitle;
      TextView bleTitle = ViewBindings.findChildViewById(rootView, id);
      if (bleTitle == null) {
        break missingId;
      }

      // Needs no lookup because the root itself is the card; the cast throws ClassCastException if
      // the layout's root is some other type.
      MaterialCardView root = (MaterialCardView) rootView;

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      return new CompBLEControlBinding((MaterialCardView) rootView, battery, bleTitle, root, status);
    }
    // Reached only through a break; id still holds the lookup that returned null, e.g. R.id.status
    // when battery and bleTitle were both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
