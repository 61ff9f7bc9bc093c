/*
 * Binds the comp_pill_control layout, a LinearLayoutCompat holding a left and a right ImageButton
 * and a spacer view, to typed fields. inflate creates the tree, and bind finds the three children
 * by id in the order left, right, spacer, stopping at the first one that is absent. The root and
 * children are set once in the constructor, so each instance stays tied to one inflated tree.
 */
package com.ralraria.chessup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralraria.chessup.R;

public final class CompPillControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageButton left;

  @NonNull
  public final ImageButton right;

  @NonNull
  public final View spacer;

  private CompPillControlBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageButton left,
      @NonNull ImageButton right, @NonNull View spacer) {
    this.rootView = rootView;
    this.left = left;
    this.right = right;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CompPillControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the view is inflated detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompPillControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so that root is always the
    // layout's own top view.
    View root = inflater.inflate(R.layout.comp_pill_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompPillControlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.left;
      ImageButton left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      ImageButton right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.spacer;
      // Typed as a plain View, so any view class under the spacer id passes the lookup.
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // The cast needs the root itself to be a LinearLayoutCompat; any other root type throws
      // ClassCastException rather than the missing-view error.
      return new CompPillControlBinding((LinearLayoutCompat) rootView, left, right, spacer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
