/*
 * Makes an EditProfileActivity receive its dependencies. The constructor registers a listener, and
 * once a Context is available the listener calls inject(), which fetches the injector from the
 * Hilt component and fills the activity's fields.
 */
package com.ralraria.chessup.ui.settings;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.ralraria.chessup.ui.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_EditProfileActivity extends BaseActivity {
  /**
   * inject() is an override and may also be reached from outside the listener, so this flag makes
   * every call after the first do nothing.
   */
  private boolean injected = false;

  Hilt_EditProfileActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set before injecting, so a re-entrant call during injection returns at once.
      injected = true;
      EditProfileActivity_GeneratedInjector injector = ((EditProfileActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
      injector.injectEditProfileActivity((EditProfileActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
