/*
 * Injects FriendsActivity's dependencies once it has a Context. The constructor registers a
 * listener that calls inject(), which gets this activity's component and passes the activity to
 * injectFriendsActivity.
 */
package com.ralraria.chessup.platform.ui.friends;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.ralraria.chessup.invites.BaseRemoteRequestsActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FriendsActivity extends BaseRemoteRequestsActivity {
  private boolean injected = false;

  Hilt_FriendsActivity() {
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
      // The flag is set before injecting, so repeated calls to inject() have no effect. The casts
      // assume the object is a FriendsActivity and that its component implements
      // FriendsActivity_GeneratedInjector.
      injected = true;
      ((FriendsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectFriendsActivity(UnsafeCasts.<FriendsActivity>unsafeCast(this));
    }
  }
}
