/*
 * Declares the call through which a component fills in a FriendsActivity's injected members.
 */
package com.ralraria.chessup.platform.ui.friends;

public interface FriendsActivity_GeneratedInjector {
  void injectFriendsActivity(FriendsActivity friendsActivity);
}
