/*
 * Supplies BoardGamesViewModel's fully qualified class name as a String binding. It delegates to
 * the key module and rejects a null result through checkNotNullFromProvides. The factory holds no
 * state, so create returns one shared instance.
 */
package com.ralraria.chessup.ui.main.play;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BoardGamesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BoardGamesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so consumers of this
    // String never see null.
    return Preconditions.checkNotNullFromProvides(BoardGamesViewModel_HiltModules.KeyModule.provide());
  }

  // The shared instance is built only when create first touches this holder, and JVM class
  // initialization makes that creation happen once across threads.
  private static final class InstanceHolder {
    private static final BoardGamesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BoardGamesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
