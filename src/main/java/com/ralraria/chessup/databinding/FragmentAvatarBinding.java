/*
 * Binds the fragment_avatar layout: four buttons, a subtitle and an included user card, plus the
 * root itself under a second name. Each inflate path passes through bind, which checks every
 * required child in turn and stops at the first missing one, reporting its resource name. The user
 * card is not kept as a plain view; its root is handed to LayoutUserCardBinding.bind, so the card
 * is exposed as a nested binding.
 */
package com.ralraria.chessup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralraria.chessup.R;

public final class FragmentAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Button gallery;

  @NonNull
  public final Button next;

  @NonNull
  public final Button picture;

  @NonNull
  public final Button skip;

  @NonNull
  public final TextView subtitle;

  /**
   * Nested binding over the included card's view, not the view itself.
   */
  @NonNull
  public final LayoutUserCardBinding usercard;

  private FragmentAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull Button gallery, @NonNull Button next,
      @NonNull Button picture, @NonNull Button skip, @NonNull TextView subtitle,
      @NonNull LayoutUserCardBinding usercard) {
    this.rootView = rootView;
    this.container = container;
    this.gallery = gallery;
    this.next = next;
    this.picture = picture;
    this.skip = skip;
    this.subtitle = subtitle;
    this.usercard = usercard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; addView below does, which requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvatarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The root doubles as container, so both this cast and the final one need a ConstraintLayout
      // root. Any other root type throws ClassCastException before any child is looked up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.gallery;
      Button gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.picture;
      Button picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.skip;
      Button skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.usercard;
      // Found as a generic View because only its binding is kept. A null here reports usercard
      // before the nested bind is tried.
      View usercard = ViewBindings.findChildViewById(rootView, id);
      if (usercard == null) {
        break missingId;
      }
      LayoutUserCardBinding binding_usercard = LayoutUserCardBinding.bind(usercard);

      return new FragmentAvatarBinding((ConstraintLayout) rootView, container, gallery, next,
          picture, skip, subtitle, binding_usercard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
