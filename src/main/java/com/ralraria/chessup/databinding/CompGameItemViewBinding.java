/*
 * Binds the comp_game_item_view layout to typed fields. inflate creates the view tree and passes
 * its root to bind, which looks up the avatar image and the date, opponent and result text views
 * by id. bind then stores them, with the ConstraintLayout root, in a new instance whose fields
 * never change. If any of the four ids is absent, bind throws instead of returning a partial
 * binding, so a returned instance never holds a null field.
 */
package com.ralraria.chessup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralraria.chessup.R;

public final class CompGameItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView opponent;

  @NonNull
  public final TextView result;

  private CompGameItemViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView date, @NonNull TextView opponent, @NonNull TextView result) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.date = date;
    this.opponent = opponent;
    this.result = result;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompGameItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompGameItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params and never attaches here. Inflating with attach set to
    // true would return the parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.comp_game_item_view, parent, false);
    // A true flag needs a non-null parent, because the view is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompGameItemViewBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break the error names the first view that
    // was not found.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.opponent;
      TextView opponent = ViewBindings.findChildViewById(rootView, id);
      if (opponent == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      return new CompGameItemViewBinding((ConstraintLayout) rootView, avatar, date, opponent,
          result);
    }
    // getResourceName turns the int id into its full package:type/entry name; for example, a
    // missing opponent view gives a message ending in id/opponent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
