package com.ralraria.chessup.game.history.di

import android.content.Context
import com.ralraria.chessup.common.ReleaseLoggingRepository
import com.ralraria.chessup.database.room.AnalysisDao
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
import com.squareup.moshi.Moshi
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

/**
 * The game-history and opening-explorer services (both answer kotlin.Result) and their repositories.
 */
@Module
@InstallIn(SingletonComponent::class)
class GameHistoryInternalModule {

    @Provides
    @Singleton
    fun provideGameHistoryService(retrofit: Retrofit.Builder): GameHistoryService =
        retrofit.addConverterFactory(MoshiConverterFactory.create())
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .build()
            .create(GameHistoryService::class.java)

    @Provides
    @Singleton
    fun provideGameHistoryRepository(
        gameHistoryService: GameHistoryService,
        gameHistoryDao: GameHistoryDao,
        failedGameUploadDao: FailedGameUploadDao,
        boardGameDao: BoardGameDao,
        analysisDao: AnalysisDao,
        releaseLoggingRepository: ReleaseLoggingRepository
    ): GameHistoryRepository = GameHistoryRepositoryImpl(
        gameHistoryService, gameHistoryDao, failedGameUploadDao, boardGameDao, releaseLoggingRepository
    )

    @Provides
    @Singleton
    fun provideLichessExplorer(@ApplicationContext context: Context, moshi: Moshi): LichessExplorerService =
        Retrofit.Builder()
            .baseUrl(Globals.baseLichessExplorerUrl)
            .client(
                OkHttpClient.Builder()
                    .readTimeout(LichessExplorerService.READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build()
            )
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .build()
            .create(LichessExplorerService::class.java)

    @Provides
    @Singleton
    fun provideLichessExplorerRepository(lichessExplorerService: LichessExplorerService): LichessExplorerRepository =
        LichessExplorerRepositoryImpl(lichessExplorerService)
}
