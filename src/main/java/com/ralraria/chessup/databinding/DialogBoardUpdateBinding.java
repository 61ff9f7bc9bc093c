/*
 * Binds the dialog_board_update layout, a MaterialCardView with a calibrate control, a
 * firmware-update button and five text views, to typed fields. inflate produces the root view, and
 * bind resolves the seven children by id in declaration order before calling the private
 * constructor. Any missing id aborts with a NullPointerException that carries the resource name,
 * so callers never receive an instance with a null field.
 */
package com.ralraria.chessup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralraria.chessup.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class DialogBoardUpdateBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed as MaterialTextView, so only TextView and View methods, such as click listeners, are
   * available through it.
   */
  @NonNull
  public final MaterialTextView buttonCalibrateBoard;

  @NonNull
  public final MaterialButton buttonFirmwareUpdate;

  /**
   * This and the four text views after it are only handed out; the binding sets no text on them.
   */
  @NonNull
  public final TextView textviewAccFirmware;

  @NonNull
  public final TextView textviewBootloader;

  @NonNull
  public final TextView textviewMainFirmware;

  @NonNull
  public final TextView textviewModelNumber;

  @NonNull
  public final TextView textviewSerialNumber;

  private DialogBoardUpdateBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView buttonCalibrateBoard, @NonNull MaterialButton buttonFirmwareUpdate,
      @NonNull TextView textviewAccFirmware, @NonNull TextView textviewBootloader,
      @NonNull TextView textviewMainFirmware, @NonNull TextView textviewModelNumber,
      @NonNull TextView textviewSerialNumber) {
    this.rootView = rootView;
    this.buttonCalibrateBoard = buttonCalibrateBoard;
    this.buttonFirmwareUpdate = buttonFirmwareUpdate;
    this.textviewAccFirmware = textviewAccFirmware;
    this.textviewBootloader = textviewBootloader;
    this.textviewMainFirmware = textviewMainFirmware;
    this.textviewModelNumber = textviewModelNumber;
    this.textviewSerialNumber = textviewSerialNumber;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBoardUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBoardUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params, and the decision to attach is made on the
    // next lines.
    View root = inflater.inflate(R.layout.dialog_board_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBoardUpdateBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the error after a break can name it.
    int id;
    missingId: {
      id = R.id.button_calibrate_board;
      // The generic lookup assigns without a cast; a view of another class under this id fails
      // here with ClassCastException.
      MaterialTextView buttonCalibrateBoard = ViewBindings.findChildViewById(rootView, id);
      if (buttonCalibrateBoard == null) {
        break missingId;
      }

      id = R.id.button_firmware_update;
      MaterialButton buttonFirmwareUpdate = ViewBindings.findChildViewById(rootView, id);
      if (buttonFirmwareUpdate == null) {
        break missingId;
      }

      id = R.id.textview_acc_firmware;
      TextView textviewAccFirmware = ViewBindings.findChildViewById(rootView, id);
      if (textviewAccFirmware == null) {
        break missingId;
      }

      id = R.id.textview_bootloader;
      TextView textviewBootloader = ViewBindings.findChildViewById(rootView, id);
      if (textviewBootloader == null) {
        break missingId;
      }

      id = R.id.textview_main_firmware;
      TextView textviewMainFirmware = ViewBindings.findChildViewById(rootView, id);
      if (textviewMainFirmware == null) {
        break missingId;
      }

      id = R.id.textview_model_number;
      TextView textviewModelNumber = ViewBindings.findChildViewById(rootView, id);
      if (textviewModelNumber == null) {
        break missingId;
      }

      // This is the last check; if it passes, all seven views are non-null and construction can
      // proceed.
      id = R.id.textview_serial_number;
      TextView textviewSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (textviewSerialNumber == null) {
        break missingId;
      }

      // The argument order matches the constructor parameters; the five TextView arguments share
      // one type, so swapping two would compile and bind them to the wrong fields.
      return new DialogBoardUpdateBinding((MaterialCardView) rootView, buttonCalibrateBoard,
          buttonFirmwareUpdate, textviewAccFirmware, textviewBootloader, textviewMainFirmware,
          textviewModelNumber, textviewSerialNumber);
    }
    // For example, if textview_bootloader is missing, the two lookups after it never run and the
    // message ends in id/textview_bootloader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
