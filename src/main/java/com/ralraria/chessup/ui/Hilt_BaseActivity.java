/*
 * Base activity that triggers field injection once the activity's context becomes available. The
 * constructor registers a listener, and inject() obtains a BaseActivity_GeneratedInjector from the
 * activity's component and runs it only once.
 */
package com.ralraria.chessup.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.ralraria.chessup.invites.BaseRemoteRequestsActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BaseActivity extends BaseRemoteRequestsActivity {
  private boolean injected = false;

  Hilt_BaseActivity() {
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
      // The flag is set before the injector runs, so any later call to inject() does nothing; it
      // is never reset. The casts require this object to be a GeneratedComponentManagerHolder and
      // a BaseActivity, or a ClassCastException is thrown.
      injected = true;
      ((BaseActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectBaseActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
