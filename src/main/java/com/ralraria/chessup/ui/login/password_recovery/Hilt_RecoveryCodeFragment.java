package com.ralraria.chessup.ui.login.password_recovery;

import com.ralraria.chessup.ui.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects RecoveryCodeFragment's own fields. The component and the injection call come from
 * BaseFragment's Hilt base; only RecoveryCodeFragment may extend this class, since inject casts
 * this to that type.
 */
public abstract class Hilt_RecoveryCodeFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_RecoveryCodeFragment() {
    super();
  }

  @Override
  protected void inject() {
    // The flag keeps injection to one run, whether the base class or this class calls it.
    if (!injected) {
      injected = true;
      ((RecoveryCodeFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectRecoveryCodeFragment(UnsafeCasts.<RecoveryCodeFragment>unsafeCast(this));
    }
  }
}
