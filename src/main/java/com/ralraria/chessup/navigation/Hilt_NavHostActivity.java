/*
 * Injects NavHostActivity's dependencies once it has a Context. The constructor registers a
 * listener, and that listener calls inject(), which gets this activity's component and passes the
 * activity to injectNavHostActivity.
 */
package com.ralraria.chessup.navigation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.ralraria.chessup.invites.BaseRemoteRequestsActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_NavHostActivity extends BaseRemoteRequestsActivity {
  /**
   * Set to true before the injection call, so any later call to inject() does nothing. It is never
   * reset.
   */
  private boolean injected = false;

  Hilt_NavHostActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((NavHostActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectNavHostActivity(UnsafeCasts.<NavHostActivity>unsafeCast(this));
    }
  }
}
