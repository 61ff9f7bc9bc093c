/*
 * Hilt module in the singleton component that supplies the game history repository and service,
 * and the opening explorer service and repository. The history service is built on an injected
 * Retrofit.Builder with its own Moshi. The repository is built from that service, the game DAOs
 * and the logging repository, and both are singletons. The explorer service and repository have no
 * scope, so each injection point gets a fresh OkHttpClient, Retrofit and repository, and they use
 * the injected Moshi rather than the one built for history.
 */
package com.ralraria.chessup.game.history.di

import android.content.Context
import com.ralraria.chessup.common.ReleaseLoggingRepository
import com.ralraria.chessup.database.room.AnalysisDao
import com.ralraria.chessup.database.room.ArrayListAdapterFactory
import com.ralraria.chessup.database.room.BoardGameDao
import com.ralraria.chessup.database.room.FailedGameUploadDao
import com.ralraria.chessup.database.room.GameHistoryDao
import com.ralraria.chessup.game.history.GameHistoryRepository
import com.ralraria.chessup.game.history.GameHistoryRepositoryImpl
import com.ralraria.chessup.game.history.LichessExplorerRepository
import com.ralraria.chessup.game.history.LichessExplorerRepositoryImpl
import com.ralraria.chessup.game.history.network.GameHistoryService
import com.ralraria.chessup.game.history.network.LichessExplorerService
import com.ralraria.chessup.globals.Globals
import com.rendaza.chessup.network.ResultCallAdapterFactory
import com.rendaza.chessup.network.createResultService
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
@InstallIn(SingletonComponent::class)
class GameHistoryInternalModule {

    /**
     * The analysis DAO is taken but not handed on: the repository stores analysis through the
     * game DAOs.
     */
    @Provides
    @Singleton
    fun provideGameHistoryRepository(
        gameHistoryService: GameHistoryService,
        gameHistoryDao: GameHistoryDao,
        failedGameUploadDao: FailedGameUploadDao,
        boardGameDao: BoardGameDao,
        analysisDao: AnalysisDao,
        releaseLoggingRepository: ReleaseLoggingRepository
    ): GameHistoryRepository {
        // The arguments are positional, so their order must match the GameHistoryRepositoryImpl
        // constructor.
        return GameHistoryRepositoryImpl(gameHistoryService, gameHistoryDao, failedGameUploadDao, boardGameDao, releaseLoggingRepository)
    }

    /**
     * Builds on the shared ChessUp Retrofit builder; every call answers a Result.
     */
    @Provides
    @Singleton
    fun provideGameHistoryService(retrofit: Retrofit.Builder): GameHistoryService =
        retrofit
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(ArrayListAdapterFactory).add(KotlinJsonAdapterFactory()).build()))
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .build()
            .createResultService(GameHistoryService::class.java)

    /**
     * A client of its own on the explorer host, with the explorer's short read timeout.
     */
    @Provides
    fun provideLichessExplorer(@ApplicationContext context: Context, moshi: Moshi): LichessExplorerService {
        // Only the read timeout is set; the connect and write timeouts stay at OkHttp's defaults.
        val client = OkHttpClient.Builder()
            .readTimeout(LichessExplorerService.READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()
        // A new Retrofit.Builder, not the shared one, so the history service's converter and call
        // adapter settings do not apply here; Retrofit rejects a base URL whose path lacks a
        // trailing slash.
        return Retrofit.Builder()
            .baseUrl(Globals.baseLichessExplorerUrl)
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .build()
            .createResultService(LichessExplorerService::class.java)
    }

    /**
     * Unscoped: each injection gets a new repository over whatever explorer service instance Hilt
     * provides.
     */
    @Provides
    fun provideLichessExplorerRepository(lichessExplorerService: LichessExplorerService): LichessExplorerRepository {
        return LichessExplorerRepositoryImpl(lichessExplorerService)
    }
}
