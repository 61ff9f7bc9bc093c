/*
 * Supplies TimeAgoMessages to Dagger's object graph by resolving a ResourceProvider and passing it
 * to agoTimeProvider on the shared ApplicationModule.INSTANCE. Both the instance get() path and
 * the static agoTimeProvider path end in the same null-checked module call.
 */
package com.ralraria.chessup.di;

import com.ralraria.chessup.ResourceProvider;
import com.github.marlonlom.utilities.timeago.TimeAgoMessages;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_AgoTimeProviderFactory implements Factory<TimeAgoMessages> {
  private final Provider<ResourceProvider> resourceProvider;

  public ApplicationModule_AgoTimeProviderFactory(Provider<ResourceProvider> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  @Override
  public TimeAgoMessages get() {
    // The ResourceProvider is resolved again on each call, and nothing is cached in this factory.
    return agoTimeProvider(resourceProvider.get());
  }

  public static ApplicationModule_AgoTimeProviderFactory create(
      Provider<ResourceProvider> resourceProvider) {
    return new ApplicationModule_AgoTimeProviderFactory(resourceProvider);
  }

  public static TimeAgoMessages agoTimeProvider(ResourceProvider resourceProvider) {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.agoTimeProvider(resourceProvider));
  }
}
