/*
 * Supplies one app-wide Moshi instance through Hilt's singleton component, built with the
 * reflection-based Kotlin adapter factory so Kotlin classes map to JSON without generated
 * adapters.
 */
package com.ralraria.chessup.serialization

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class MoshiModule {
    @Provides
    @Singleton
    fun provideMoshi(): Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
}
