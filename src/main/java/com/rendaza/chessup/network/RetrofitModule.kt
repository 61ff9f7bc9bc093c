/*
 * Hilt module that wires the network stack: the interceptor feeds a singleton OkHttpClient with
 * 30-second timeouts, and that client backs a Retrofit builder pointed at Globals.baseUrl.
 */
package com.rendaza.chessup.network

import android.content.Context
import com.ralraria.chessup.globals.Globals
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
class RetrofitModule {

    @Provides
    fun provideChessUpInterceptor(@ApplicationContext context: Context): ChessUpInterceptor {
        return ChessUpInterceptor(context)
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(
        chessUpInterceptor: ChessUpInterceptor,
        @ApplicationContext context: Context

    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        // An application interceptor runs once per call, before OkHttp's own retries and
        // redirects.
        builder.addInterceptor(chessUpInterceptor)

        return builder.build()
    }

    /**
     * Unscoped, so each injection gets a fresh Builder. No converter is set here, so callers add
     * their own before calling build().
     */
    @Provides
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit.Builder {
        val builder = Retrofit.Builder()
            .baseUrl(Globals.baseUrl)
            .client(okHttpClient)

        return builder
    }
}
