/*
 * Wires dependency injection into a ComponentActivity subclass. Its constructor registers a
 * listener that calls inject() once the activity has a context. inject() obtains the component
 * from an activity component manager built on first use and injects GameStatisticsActivity's
 * fields one time. generatedComponent() uses that same manager, and the default view model factory
 * is routed through Hilt.
 */
package com.ralraria.chessup.ui.main.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Holds GameStatisticsActivity's activity component and injects its fields when the activity first
 * gets a context.
 */
public abstract class Hilt_GameStatisticsActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so a thread skipping the lock sees the manager only after it is fully constructed.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before injection and never reset; any later inject() call is a no-op.
   */
  private boolean injected = false;

  Hilt_GameStatisticsActivity() {
    super();
    // Registering here, in the constructor, means the listener exists before onCreate dispatches
    // the context.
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
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Created on first use, once, under the lock.
   */
  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // Rechecked inside the lock so that, of two threads that both read null, only one
          // creates a manager.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((GameStatisticsActivity_GeneratedInjector) this.generatedComponent()).injectGameStatisticsActivity(UnsafeCasts.<GameStatisticsActivity>unsafeCast(this));
    }
  }

  /**
   * Lets by viewModels() build Hilt view models for this activity.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Any view model that is not a Hilt one is created by the superclass factory passed as the
    // fallback.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
