/*
 * Hilt module in the singleton component that supplies app-wide objects: the app's main private
 * SharedPreferences file, a FileManager built on the application context, and time-ago message
 * settings localized through ResourceProvider. The preferences and time-ago messages are scoped
 * singletons, so every injection site shares one instance. FileManager has no scope, so each
 * injection gets a new one.
 */
package com.ralraria.chessup.di

import android.content.Context
import android.content.SharedPreferences

import com.ralraria.chessup.AccessKeyChain
import com.ralraria.chessup.ResourceProvider
import com.ralraria.chessup.utils.FileManager
import com.github.marlonlom.utilities.timeago.TimeAgoMessages
import com.squareup.moshi.Moshi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ApplicationModule {

    val TAG = ApplicationModule::class.java.simpleName

    @Singleton
    @Provides
    fun provideGlobalSharedPreferences(@ApplicationContext context: Context): SharedPreferences {
        // Any SharedPreferences injected without a qualifier resolves to this named file.
        // MODE_PRIVATE keeps it readable only by this app.
        return context.getSharedPreferences("global", Context.MODE_PRIVATE)
    }


    fun provideAccessKeyChain(
        preferences: SharedPreferences,
        moshi: Moshi
    ): AccessKeyChain {
        return AccessKeyChain(preferences, moshi)
    }


    @Provides
    fun provideFileManager(@ApplicationContext context: Context) =
        FileManager(context)

    /**
     * The locale is read from ResourceProvider once, when this singleton is first built.
     */
    @Singleton
    @Provides
    fun agoTimeProvider(
        resourceProvider: ResourceProvider
    ) = TimeAgoMessages.Builder()
        .withLocale(resourceProvider.locale).build()

}
