/*
 * Hilt module, installed in the singleton component, that builds one BleBoardRepositoryImpl and
 * hands it out under three interfaces, plus a separate testing repository. The two cast providers
 * are unscoped but only cast the singleton they receive, so BleBoardRepository,
 * BleBoardInfoRepository and BleFirmwareUpdateRepository injections all share that one instance
 * and its state. Each cast works only while the implementation also implements the requested
 * interface, or injection throws ClassCastException.
 */
package com.zenlavia.chessup.ble.di

import android.content.Context
import android.content.SharedPreferences

import com.zenlavia.chessup.ble.BleBoardInfoRepository
import com.zenlavia.chessup.ble.BleBoardRepository
import com.zenlavia.chessup.ble.BleBoardRepositoryImpl
import com.zenlavia.chessup.ble.firmware.BleFirmwareUpdateRepository
import com.zenlavia.chessup.ble.testing.BleBoardTestingRepository
import com.zenlavia.chessup.ble.testing.BleBoardTestingRepositoryImpl
import com.ralraria.chessup.database.FirmwareDataRepository

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class BleModule {

    @Provides
    @Singleton
    fun provideBleRepository(
        firmwareDataRepository: FirmwareDataRepository,
        sharedPreferences: SharedPreferences
    ): BleBoardRepository {
        return BleBoardRepositoryImpl(firmwareDataRepository, sharedPreferences)
    }

    @Provides
    fun provideBleBoardInfoRepository(bleBoardRepository: BleBoardRepository): BleBoardInfoRepository {
        return bleBoardRepository as BleBoardInfoRepository
    }

    @Provides
    fun provideBleFirmwareRepository(bleBoardRepository: BleBoardRepository): BleFirmwareUpdateRepository {
        return bleBoardRepository as BleFirmwareUpdateRepository
    }

    @Provides
    @Singleton
    fun provideBleTestingRepository(@ApplicationContext context: Context): BleBoardTestingRepository {
        // The testing repository gets its own app-private preferences file, kept apart from the
        // SharedPreferences passed to the main repository.
        val sharedPref = context.getSharedPreferences(
            "BleBoardTestingRepository",
            Context.MODE_PRIVATE,
        )
        return BleBoardTestingRepositoryImpl(sharedPref)
    }
}
