/*
 * Gives typed access to the two text views of the fragment_learn layout, which has a
 * ConstraintLayout root. Both inflate overloads hand the new tree to bind. bind finds text_learn,
 * then text_learn_description, and throws a NullPointerException naming the first one absent.
 */
package com.ralraria.chessup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralraria.chessup.R;

public final class FragmentLearnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textLearn;

  @NonNull
  public final TextView textLearnDescription;

  private FragmentLearnBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textLearn,
      @NonNull TextView textLearnDescription) {
    this.rootView = rootView;
    this.textLearn = textLearn;
    this.textLearnDescription = textLearnDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLearnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; addView attaches afterwards when asked. A null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.fragment_learn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLearnBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.text_learn;
      TextView textLearn = ViewBindings.findChildViewById(rootView, id);
      if (textLearn == null) {
        break missingId;
      }

      id = R.id.text_learn_description;
      TextView textLearnDescription = ViewBindings.findChildViewById(rootView, id);
      if (textLearnDescription == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. This cast throws ClassCastException otherwise, after
      // both lookups have passed.
      return new FragmentLearnBinding((ConstraintLayout) rootView, textLearn, textLearnDescription);
    }
    // Reached only by a break, with id set to the lookup that returned null. getResourceName
    // yields its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
