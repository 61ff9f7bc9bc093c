/*
 * Wraps the inflated main layout, binding seven required views under a ConstraintLayout root.
 * Three of them are ComposeView hosts; the others are a toolbar, an avatar image, a
 * SwipeRefreshLayout and a BottomNavigationView. The inflate overloads create the tree and pass it
 * to bind, which checks each id in turn. bind throws NullPointerException for the first view it
 * cannot find, and otherwise returns a binding whose fields point into that tree.
 */
package com.ralraria.chessup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralraria.chessup.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binding for R.layout.activity_main. MainActivity: tool bar with the avatar, board control,
 * refreshable nav host and bottom navigation.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its ConstraintLayout type, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bleControlUi, permissionComposable and testFirmwareUpdates are ComposeView hosts. The binding
   * only locates them, and each shows nothing until content is set on it.
   */
  @NonNull
  public final ComposeView bleControlUi;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final ComposeView permissionComposable;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ComposeView testFirmwareUpdates;

  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * Private and reached only from bind with every view already found.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ComposeView bleControlUi,
      @NonNull ImageView imageAvatar, @NonNull BottomNavigationView navView,
      @NonNull ComposeView permissionComposable, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull ComposeView testFirmwareUpdates, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.bleControlUi = bleControlUi;
    this.imageAvatar = imageAvatar;
    this.navView = navView;
    this.permissionComposable = permissionComposable;
    this.swipeRefresh = swipeRefresh;
    this.testFirmwareUpdates = testFirmwareUpdates;
    this.topAppBar = topAppBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the returned root has no parent-derived layout params and
    // is not yet in any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attach false so the inflater returns the layout root instead of the parent.
    // The parent, if any, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id tracks the view being looked up, so on a break it holds the one that was missing.
      // Checking in field-name order means that if both ble_control_ui and nav_view were absent,
      // ble_control_ui is the one reported.
      id = R.id.ble_control_ui;
      ComposeView bleControlUi = ViewBindings.findChildViewById(rootView, id);
      if (bleControlUi == null) {
        break missingId;
      }

      id = R.id.image_avatar;
      ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.permission_composable;
      ComposeView permissionComposable = ViewBindings.findChildViewById(rootView, id);
      if (permissionComposable == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.test_firmware_updates;
      ComposeView testFirmwareUpdates = ViewBindings.findChildViewById(rootView, id);
      if (testFirmwareUpdates == null) {
        break missingId;
      }

      id = R.id.top_app_bar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, bleControlUi, imageAvatar,
          navView, permissionComposable, swipeRefresh, testFirmwareUpdates, topAppBar);
    }
    // Converts the id to a full name such as package:id/nav_view for the message. An unknown id
    // raises Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
