package com.ralraria.chessup.ui.main.play;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * A generated module to help Hilt track {@link androidx.lifecycle.ViewModel} classes. This is an
 * internal class and should not be referenced by clients of Hilt.
 */
public final class BoardGamesViewModel_HiltModules {
  private BoardGamesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the class's fully qualified name and must equal the string in KeyModule. If
     * the class is moved or renamed without updating both, the view model cannot be found by that
     * key.
     */
    @Binds
    @IntoMap
    @StringKey("com.ralraria.chessup.ui.main.play.BoardGamesViewModel")
    public abstract ViewModel binds(BoardGamesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @SuppressWarnings("unused")
    public static String provide() {
      /** Returns the key of this {@link androidx.lifecycle.ViewModel}. */
      return "com.ralraria.chessup.ui.main.play.BoardGamesViewModel";
    }
  }
}
