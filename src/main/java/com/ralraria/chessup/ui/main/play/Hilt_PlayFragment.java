package com.ralraria.chessup.ui.main.play;

import com.ralraria.chessup.ui.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects PlayFragment's own fields. The component and the injection call come from BaseFragment's
 * Hilt base; only PlayFragment may extend this class, since inject casts this to that type.
 */
public abstract class Hilt_PlayFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_PlayFragment() {
    super();
  }

  @Override
  protected void inject() {
    // The flag keeps injection to one run, whether the base class or this class calls it.
    if (!injected) {
      injected = true;
      ((PlayFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectPlayFragment(UnsafeCasts.<PlayFragment>unsafeCast(this));
    }
  }
}
