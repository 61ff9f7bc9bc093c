package com.ralraria.chessup;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Owns the application's singleton component. The component is built on first use, with this
 * application as the context every @ApplicationContext binding receives, and ChessUpApplication's
 * fields are injected at the start of onCreate.
 */
public abstract class Hilt_ChessUpApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerChessUpApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_ChessUpApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * Injection runs before super.onCreate, so the fields are set by the time the subclass's
   * onCreate body runs.
   */
  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((ChessUpApplication_GeneratedInjector) generatedComponent()).injectChessUpApplication(UnsafeCasts.<ChessUpApplication>unsafeCast(this));
    }
  }
}
