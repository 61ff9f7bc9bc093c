package com.ralraria.chessup.platform.ui.friends.preview;

import com.ralraria.chessup.invites.BaseRemoteRequestsActivity;

/**
 * FriendProfilePreviewActivity has no injected fields of its own and no injector in the component,
 * so its base only passes on BaseRemoteRequestsActivity's injection and Hilt view model factory.
 */
public abstract class Hilt_FriendProfilePreviewActivity extends BaseRemoteRequestsActivity {
  Hilt_FriendProfilePreviewActivity() {
    super();
  }
}
