/*
 * Declares the call through which a FriendRequestDialog receives its injected members.
 */
package com.ralraria.chessup.invites.friends;

public interface FriendRequestDialog_GeneratedInjector {
  void injectFriendRequestDialog(FriendRequestDialog friendRequestDialog);
}
