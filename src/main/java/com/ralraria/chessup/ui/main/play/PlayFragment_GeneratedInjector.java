/*
 * Declares the single method a component uses to inject a PlayFragment's members.
 */
package com.ralraria.chessup.ui.main.play;

public interface PlayFragment_GeneratedInjector {
  void injectPlayFragment(PlayFragment playFragment);
}
