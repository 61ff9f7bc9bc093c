/*
 * Inflates or wraps the fragment_activity layout and holds typed references to its two text views,
 * so callers read fields instead of looking views up by id. Both inflate overloads end in bind,
 * which finds each required child and builds the object through the private constructor. bind can
 * also be called on a view inflated elsewhere. Because the constructor is reached only after every
 * lookup passes, no field of a returned object is null.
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

public final class FragmentActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textEvents;

  @NonNull
  public final TextView textEventsDescription;

  private FragmentActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textEvents, @NonNull TextView textEventsDescription) {
    this.rootView = rootView;
    this.textEvents = textEvents;
    this.textEventsDescription = textEventsDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, so parent only supplies layout
    // parameters and the addView below does the attaching. When attachToParent is true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.fragment_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups run in field order, so if both views are absent the error names text_events, the
    // first one checked.
    missingId: {
      id = R.id.text_events;
      TextView textEvents = ViewBindings.findChildViewById(rootView, id);
      if (textEvents == null) {
        break missingId;
      }

      id = R.id.text_events_description;
      TextView textEventsDescription = ViewBindings.findChildViewById(rootView, id);
      if (textEventsDescription == null) {
        break missingId;
      }

      return new FragmentActivityBinding((ConstraintLayout) rootView, textEvents,
          textEventsDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
