/*
 * Base class for LoginActivity that runs Hilt field injection once the activity's context becomes
 * available. The constructor registers the listener. inject() then casts this activity to a
 * component holder, fetches its component and passes this instance in, so this object must also be
 * a LoginActivity.
 */
package com.ralraria.chessup.ui.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.ralraria.chessup.ui.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LoginActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_LoginActivity() {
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
    // Repeated calls do nothing, so the fields are set at most once per instance.
    if (!injected) {
      injected = true;
      ((LoginActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectLoginActivity(UnsafeCasts.<LoginActivity>unsafeCast(this));
    }
  }
}
