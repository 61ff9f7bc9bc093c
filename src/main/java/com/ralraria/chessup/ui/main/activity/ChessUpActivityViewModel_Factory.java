/*
 * Builds ChessUpActivityViewModel instances for Dagger from four javax.inject providers. The
 * constructor or the static create stores the providers. Each get call pulls one value from every
 * provider, in the order activity repository, main repository, resource provider, time-ago
 * messages. It then passes them to newInstance, which calls the view model constructor directly.
 */
package com.ralraria.chessup.ui.main.activity;

import com.ralraria.chessup.ResourceProvider;
import com.ralraria.chessup.platform.game.repository.ChessUpActivityRepository;
import com.ralraria.chessup.platform.game.repository.ChessUpRepository;
import com.github.marlonlom.utilities.timeago.TimeAgoMessages;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChessUpActivityViewModel_Factory implements Factory<ChessUpActivityViewModel> {
  private final Provider<ChessUpActivityRepository> activityRepositoryProvider;

  private final Provider<ChessUpRepository> chessUpRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<TimeAgoMessages> timeAgoMessagesProvider;

  public ChessUpActivityViewModel_Factory(
      Provider<ChessUpActivityRepository> activityRepositoryProvider,
      Provider<ChessUpRepository> chessUpRepositoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<TimeAgoMessages> timeAgoMessagesProvider) {
    // The providers are stored without null checks, so a null provider only fails, with a
    // NullPointerException, when get runs.
    this.activityRepositoryProvider = activityRepositoryProvider;
    this.chessUpRepositoryProvider = chessUpRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.timeAgoMessagesProvider = timeAgoMessagesProvider;
  }

  @Override
  public ChessUpActivityViewModel get() {
    // Every call builds a new view model. Whether the four dependencies are shared across calls is
    // decided by the providers' own scoping.
    return newInstance(activityRepositoryProvider.get(), chessUpRepositoryProvider.get(), resourceProvider.get(), timeAgoMessagesProvider.get());
  }

  public static ChessUpActivityViewModel_Factory create(
      Provider<ChessUpActivityRepository> activityRepositoryProvider,
      Provider<ChessUpRepository> chessUpRepositoryProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<TimeAgoMessages> timeAgoMessagesProvider) {
    return new ChessUpActivityViewModel_Factory(activityRepositoryProvider, chessUpRepositoryProvider, resourceProvider, timeAgoMessagesProvider);
  }

  /**
   * Builds the view model straight from dependencies the caller already holds, with no factory
   * instance or providers involved.
   */
  public static ChessUpActivityViewModel newInstance(ChessUpActivityRepository activityRepository,
      ChessUpRepository chessUpRepository, ResourceProvider resourceProvider,
      TimeAgoMessages timeAgoMessages) {
    return new ChessUpActivityViewModel(activityRepository, chessUpRepository, resourceProvider, timeAgoMessages);
  }
}
