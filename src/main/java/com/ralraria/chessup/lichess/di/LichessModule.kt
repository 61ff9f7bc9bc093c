package com.ralraria.chessup.lichess.di

import android.content.Context
import com.ralraria.chessup.lichess.data.LICHESS_BASE_URL
import com.ralraria.chessup.lichess.data.LichessApi
import com.ralraria.chessup.lichess.data.LichessInterceptor
import com.rendaza.chessup.network.ResultCallAdapterFactory
import com.rendaza.chessup.network.createResultService
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Read timeout of the Lichess client. Long enough for the slower account and export endpoints.
 */
private const val LICHESS_READ_TIMEOUT_SECONDS = 60L

@Module
@InstallIn(SingletonComponent::class)
object LichessModule {

    /**
     * Unscoped: each injection builds a new client around the given interceptor, which adds the
     * stored Lichess token to every request.
     */
    @Provides
    fun provideLichessClient(
        @ApplicationContext context: Context,
        lichessInterceptor: LichessInterceptor,
        moshi: Moshi
    ): LichessApi {
        val client = OkHttpClient.Builder()
            .readTimeout(LICHESS_READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(lichessInterceptor)
            .build()
        return Retrofit.Builder()
            .baseUrl(LICHESS_BASE_URL)
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .build()
            .createResultService(LichessApi::class.java)
    }
}
