/*
 * Binds the fragment_level layout: six ToggleButtons level0 to level5, six ImageViews check0 to
 * check5, a start button, a subtitle, the LinearLayout toggleButtons, and the root again as
 * container. Every inflate call ends in bind, which resolves fifteen child ids in a fixed order.
 * bind throws a NullPointerException naming the first missing id, so a returned object has every
 * field set. The sixteen public fields are separate finals with no array or list over the levels.
 */
package com.ralraria.chessup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralraria.chessup.R;

public final class FragmentLevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView check0;

  @NonNull
  public final ImageView check1;

  @NonNull
  public final ImageView check2;

  @NonNull
  public final ImageView check3;

  @NonNull
  public final ImageView check4;

  @NonNull
  public final ImageView check5;

  /**
   * Same view as rootView, taken from the root with no lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Each toggle keeps its own checked state. Nothing in this class links the six or limits how
   * many are checked.
   */
  @NonNull
  public final ToggleButton level0;

  @NonNull
  public final ToggleButton level1;

  @NonNull
  public final ToggleButton level2;

  @NonNull
  public final ToggleButton level3;

  @NonNull
  public final ToggleButton level4;

  @NonNull
  public final ToggleButton level5;

  @NonNull
  public final Button start;

  @NonNull
  public final TextView subtitle;

  /**
   * Found by its camel-case id, R.id.toggleButtons; renaming it in the layout means changing the
   * lookup too.
   */
  @NonNull
  public final LinearLayout toggleButtons;

  private FragmentLevelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView check0,
      @NonNull ImageView check1, @NonNull ImageView check2, @NonNull ImageView check3,
      @NonNull ImageView check4, @NonNull ImageView check5,
      @NonNull ConstraintLayout container, @NonNull ToggleButton level0,
      @NonNull ToggleButton level1, @NonNull ToggleButton level2, @NonNull ToggleButton level3,
      @NonNull ToggleButton level4, @NonNull ToggleButton level5, @NonNull Button start,
      @NonNull TextView subtitle, @NonNull LinearLayout toggleButtons) {
    this.rootView = rootView;
    this.check0 = check0;
    this.check1 = check1;
    this.check2 = check2;
    this.check3 = check3;
    this.check4 = check4;
    this.check5 = check5;
    this.container = container;
    this.level0 = level0;
    this.level1 = level1;
    this.level2 = level2;
    this.level3 = level3;
    this.level4 = level4;
    this.level5 = level5;
    this.start = start;
    this.subtitle = subtitle;
    this.toggleButtons = toggleButtons;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only supplies layout parameters. Attaching happens through
    // addView, which throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLevelBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // The fifteen lookups run in this order: check0 to check5, level0 to level5, start, subtitle,
    // toggleButtons. If check3 and level1 are both missing, the message names check3 because it
    // comes first.
    missingId: {
      id = R.id.check0;
      ImageView check0 = ViewBindings.findChildViewById(rootView, id);
      if (check0 == null) {
        break missingId;
      }

      id = R.id.check1;
      ImageView check1 = ViewBindings.findChildViewById(rootView, id);
      if (check1 == null) {
        break missingId;
      }

      id = R.id.check2;
      ImageView check2 = ViewBindings.findChildViewById(rootView, id);
      if (check2 == null) {
        break missingId;
      }

      id = R.id.check3;
      ImageView check3 = ViewBindings.findChildViewById(rootView, id);
      if (check3 == null) {
        break missingId;
      }

      id = R.id.check4;
      ImageView check4 = ViewBindings.findChildViewById(rootView, id);
      if (check4 == null) {
        break missingId;
      }

      id = R.id.check5;
      ImageView check5 = ViewBindings.findChildViewById(rootView, id);
      if (check5 == null) {
        break missingId;
      }

      // Taken from the root between the check and level lookups. A root that is not a
      // ConstraintLayout throws ClassCastException here, before any level toggle is searched for.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.level0;
      // The result is cast to ToggleButton, so a view of another class under this id throws
      // ClassCastException instead of the missing-view error.
      ToggleButton level0 = ViewBindings.findChildViewById(rootView, id);
      if (level0 == null) {
        break missingId;
      }

      id = R.id.level1;
      ToggleButton level1 = ViewBindings.findChildViewById(rootView, id);
      if (level1 == null) {
        break missingId;
      }

      id = R.id.level2;
      ToggleButton level2 = ViewBindings.findChildViewById(rootView, id);
      if (level2 == null) {
        break missingId;
      }

      id = R.id.level3;
      ToggleButton level3 = ViewBindings.findChildViewById(rootView, id);
      if (level3 == null) {
        break missingId;
      }

      id = R.id.level4;
      ToggleButton level4 = ViewBindings.findChildViewById(rootView, id);
      if (level4 == null) {
        break missingId;
      }

      id = R.id.level5;
      ToggleButton level5 = ViewBindings.findChildViewById(rootView, id);
      if (level5 == null) {
        break missingId;
      }

      id = R.id.start;
      Button start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.toggleButtons;
      LinearLayout toggleButtons = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtons == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Swapping two ToggleButtons would
      // compile but bind the wrong levels.
      return new FragmentLevelBinding((ConstraintLayout) rootView, check0, check1, check2, check3,
          check4, check5, container, level0, level1, level2, level3, level4, level5, start, subtitle,
          toggleButtons);
    }
    // getResourceName renders the failing id as package:type/entry, so the message points at the
    // exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
