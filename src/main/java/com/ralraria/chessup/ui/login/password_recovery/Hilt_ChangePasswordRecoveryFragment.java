package com.ralraria.chessup.ui.login.password_recovery;

import com.ralraria.chessup.ui.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects ChangePasswordRecoveryFragment's own fields. The component and the injection call come
 * from BaseFragment's Hilt base; only ChangePasswordRecoveryFragment may extend this class, since
 * inject casts this to that type.
 */
public abstract class Hilt_ChangePasswordRecoveryFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_ChangePasswordRecoveryFragment() {
    super();
  }

  @Override
  protected void inject() {
    // The flag keeps injection to one run, whether the base class or this class calls it.
    if (!injected) {
      injected = true;
      ((ChangePasswordRecoveryFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectChangePasswordRecoveryFragment(UnsafeCasts.<ChangePasswordRecoveryFragment>unsafeCast(this));
    }
  }
}
