/*
 * Supplies PlayViewModel's fully qualified class name as a String binding through the key module,
 * rejecting null. The factory is stateless, so create always returns the same shared instance.
 */
package com.ralraria.chessup.ui.main.play;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlayViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PlayViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides turns a null from the module method into an exception.
    return Preconditions.checkNotNullFromProvides(PlayViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Created lazily on the first create call, and JVM class initialization makes that happen
     * exactly once.
     */
    private static final PlayViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlayViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
