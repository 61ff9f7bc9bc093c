/*
 * Declares the call through which a GameInviteDialog receives its injected members.
 */
package com.ralraria.chessup.invites.game;

public interface GameInviteDialog_GeneratedInjector {
  void injectGameInviteDialog(GameInviteDialog gameInviteDialog);
}
