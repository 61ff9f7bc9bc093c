/*
 * Tells Hilt how to build the app-wide AnalyticsManager: an AnalyticsManagerImpl made from the
 * application context and the board info repository.
 */
package com.ralraria.chessup.analytics.di

import android.content.Context
import com.zenlavia.chessup.ble.BleBoardInfoRepository
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.analytics.AnalyticsManagerImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class AnalyticsModule {
  @Provides
  @Singleton
  fun provideAnalyticsManager(
    @ApplicationContext context: Context,
    bleBoardInfoRepository: BleBoardInfoRepository
  ): AnalyticsManager =
    AnalyticsManagerImpl(context, bleBoardInfoRepository)
}
