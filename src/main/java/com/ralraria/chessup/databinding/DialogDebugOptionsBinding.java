/*
 * Binds the dialog_debug_options layout, a ConstraintLayout of force-action buttons, a two-option
 * radio group, a moves text field and several labels, to typed fields. inflate produces the tree,
 * and bind resolves twelve children by id in a fixed order, stopping at the first that is missing
 * and reporting its resource name. The radio buttons and their RadioGroup are bound as separate
 * fields, so callers can read the checked id from the group or work with either button directly.
 * Nothing here reads or writes the controls' state; the binding only hands out references to them.
 */
package com.ralraria.chessup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralraria.chessup.R;

public final class DialogDebugOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonForceBootloaderRepair;

  @NonNull
  public final Button buttonForceBootloaderUpdate;

  @NonNull
  public final Button buttonForceFirmware;

  @NonNull
  public final Button buttonForceNRFFirmware;

  @NonNull
  public final TextView contentfulEnvTitle;

  /**
   * An EditText, so callers get an Editable from getText rather than a plain CharSequence.
   */
  @NonNull
  public final EditText editMoves;

  @NonNull
  public final RadioButton radioButtonBeta;

  @NonNull
  public final RadioButton radioButtonMaster;

  /**
   * Looked up independently of its two buttons; bind does not check that they sit inside this
   * group.
   */
  @NonNull
  public final RadioGroup radioButtons;

  @NonNull
  public final Button releaseLoggerButton;

  @NonNull
  public final TextView textMovesTitle;

  @NonNull
  public final TextView textVersion;

  private DialogDebugOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonForceBootloaderRepair, @NonNull Button buttonForceBootloaderUpdate,
      @NonNull Button buttonForceFirmware, @NonNull Button buttonForceNRFFirmware,
      @NonNull TextView contentfulEnvTitle, @NonNull EditText editMoves,
      @NonNull RadioButton radioButtonBeta, @NonNull RadioButton radioButtonMaster,
      @NonNull RadioGroup radioButtons, @NonNull Button releaseLoggerButton,
      @NonNull TextView textMovesTitle, @NonNull TextView textVersion) {
    this.rootView = rootView;
    this.buttonForceBootloaderRepair = buttonForceBootloaderRepair;
    this.buttonForceBootloaderUpdate = buttonForceBootloaderUpdate;
    this.buttonForceFirmware = buttonForceFirmware;
    this.buttonForceNRFFirmware = buttonForceNRFFirmware;
    this.contentfulEnvTitle = contentfulEnvTitle;
    this.editMoves = editMoves;
    this.radioButtonBeta = radioButtonBeta;
    this.radioButtonMaster = radioButtonMaster;
    this.radioButtons = radioButtons;
    this.releaseLoggerButton = releaseLoggerButton;
    this.textMovesTitle = textMovesTitle;
    this.textVersion = textVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDebugOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent layout params, as when passing null and false to the
    // overload below.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDebugOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the return value is the ConstraintLayout root and
    // not the parent.
    View root = inflater.inflate(R.layout.dialog_debug_options, parent, false);
    // A true flag needs a non-null parent, because the view is added to it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDebugOptionsBinding bind(@NonNull View rootView) {
    // Overwritten before each of the twelve lookups, so at a break it holds the id that failed.
    int id;
    missingId: {
      id = R.id.buttonForceBootloaderRepair;
      // The generic lookup needs no cast; a non-Button view under this id throws
      // ClassCastException here instead of the missing-view error.
      Button buttonForceBootloaderRepair = ViewBindings.findChildViewById(rootView, id);
      if (buttonForceBootloaderRepair == null) {
        break missingId;
      }

      id = R.id.buttonForceBootloaderUpdate;
      Button buttonForceBootloaderUpdate = ViewBindings.findChildViewById(rootView, id);
      if (buttonForceBootloaderUpdate == null) {
        break missingId;
      }

      id = R.id.buttonForceFirmware;
      Button buttonForceFirmware = ViewBindings.findChildViewById(rootView, id);
      if (buttonForceFirmware == null) {
        break missingId;
      }

      id = R.id.buttonForceNRFFirmware;
      Button buttonForceNRFFirmware = ViewBindings.findChildViewById(rootView, id);
      if (buttonForceNRFFirmware == null) {
        break missingId;
      }

      id = R.id.contentful_env_title;
      TextView contentfulEnvTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentfulEnvTitle == null) {
        break missingId;
      }

      id = R.id.editMoves;
      EditText editMoves = ViewBindings.findChildViewById(rootView, id);
      if (editMoves == null) {
        break missingId;
      }

      // The beta and master buttons are checked before their group, so if the group and the beta
      // button are both missing, the error names radio_button_beta.
      id = R.id.radio_button_beta;
      RadioButton radioButtonBeta = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonBeta == null) {
        break missingId;
      }

      id = R.id.radio_button_master;
      RadioButton radioButtonMaster = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonMaster == null) {
        break missingId;
      }

      id = R.id.radio_buttons;
      RadioGroup radioButtons = ViewBindings.findChildViewById(rootView, id);
      if (radioButtons == null) {
        break missingId;
      }

      id = R.id.releaseLoggerButton;
      Button releaseLoggerButton = ViewBindings.findChildViewById(rootView, id);
      if (releaseLoggerButton == null) {
        break missingId;
      }

      id = R.id.textMovesTitle;
      TextView textMovesTitle = ViewBindings.findChildViewById(rootView, id);
      if (textMovesTitle == null) {
        break missingId;
      }

      id = R.id.textVersion;
      TextView textVersion = ViewBindings.findChildViewById(rootView, id);
      if (textVersion == null) {
        break missingId;
      }

      // The argument order follows the constructor's parameter list. The five Button arguments
      // share one type, as do the three TextViews, so swapping two of them compiles but binds
      // views to the wrong fields.
      return new DialogDebugOptionsBinding((ConstraintLayout) rootView, buttonForceBootloaderRepair,
          buttonForceBootloaderUpdate, buttonForceFirmware, buttonForceNRFFirmware,
          contentfulEnvTitle, editMoves, radioButtonBeta, radioButtonMaster, radioButtons,
          releaseLoggerButton, textMovesTitle, textVersion);
    }
    // For example, if only textVersion is missing, the other eleven lookups succeed and are
    // discarded, and the message ends in id/textVersion.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
