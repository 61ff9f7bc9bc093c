/*
 * Hilt module installed in the singleton component that provides one shared network plugin and one
 * Flipper client. The client is built from the application context after SoLoader is initialised,
 * and the network plugin is injected into that provider as a dependency.
 */
package com.ralraria.chessup.flipper.di

import android.content.Context
import com.facebook.flipper.android.AndroidFlipperClient
import com.facebook.flipper.core.FlipperClient
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import com.facebook.soloader.SoLoader
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class FlipperModule {

    @Singleton
    @Provides
    fun provideFlipperNetworkPlugin(): NetworkFlipperPlugin {
        return NetworkFlipperPlugin()
    }

    @Singleton
    @Provides
    fun provideFlipperClient(
        @ApplicationContext context: Context,
        flipperNetworkPlugin: NetworkFlipperPlugin
    ): FlipperClient {
        // SoLoader has to be initialised before getInstance is called, because the Flipper client
        // loads native libraries.
        SoLoader.init(context, false)
        // The !! throws NullPointerException if getInstance returns null.
        return AndroidFlipperClient.getInstance(context)!!
    }
}
