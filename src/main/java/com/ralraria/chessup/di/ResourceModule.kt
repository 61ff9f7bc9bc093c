/*
 * Hilt module that binds the ResourceProvider interface to ResourceProviderImpl. The
 * implementation is built once from the application context and shared across the app.
 * ApplicationModule reads its locale for the time-ago messages.
 */
package com.ralraria.chessup.di

import android.content.Context

import com.ralraria.chessup.ResourceProvider
import com.ralraria.chessup.ResourceProviderImpl

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class ResourceModule {
    @Singleton
    @Provides
    fun provideResourceProvider(
        @ApplicationContext context: Context
    ): ResourceProvider {
        return ResourceProviderImpl(context)
    }
}
