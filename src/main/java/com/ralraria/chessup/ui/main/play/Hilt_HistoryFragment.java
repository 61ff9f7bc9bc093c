package com.ralraria.chessup.ui.main.play;

import com.ralraria.chessup.ui.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects HistoryFragment's own fields. The component and the injection call come from
 * BaseFragment's Hilt base; only HistoryFragment may extend this class, since inject casts this to
 * that type.
 */
public abstract class Hilt_HistoryFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_HistoryFragment() {
    super();
  }

  @Override
  protected void inject() {
    // The flag keeps injection to one run, whether the base class or this class calls it.
    if (!injected) {
      injected = true;
      ((HistoryFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectHistoryFragment(UnsafeCasts.<HistoryFragment>unsafeCast(this));
    }
  }
}
