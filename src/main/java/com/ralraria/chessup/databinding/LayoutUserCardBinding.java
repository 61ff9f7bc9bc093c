/*
 * Binds a user card whose root is a MaterialCardView. inflate loads the layout, and bind, which
 * also accepts any card root that is already inflated, finds the avatar image and the name and
 * username text views by id. A binding is built only after all three are found, so its fields are
 * never null.
 */
package com.ralraria.chessup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralraria.chessup.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding for R.layout.layout_user_card. The user card included by fragment_avatar (as usercard).
 */
public final class LayoutUserCardBinding implements ViewBinding {
  /**
   * Typed as MaterialCardView so that getRoot returns the card without a cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView username;

  private LayoutUserCardBinding(@NonNull MaterialCardView rootView, @NonNull ImageView avatar,
      @NonNull TextView name, @NonNull TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.username = username;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, which keeps root as the card that bind casts; the parent, if
    // any, only supplies layout params.
    View root = inflater.inflate(R.layout.layout_user_card, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks avatar, then name, then username; the first missing one is reported even if others
    // are also absent.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a MaterialCardView.
      return new LayoutUserCardBinding((MaterialCardView) rootView, avatar, name, username);
    }
    // A card lacking the username view gives a message ending in id/username.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
