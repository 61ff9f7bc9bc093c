package com.ralraria.chessup.ui.main.data

import android.content.Intent
import android.icu.text.SimpleDateFormat
import android.os.Environment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralraria.chessup.common.ReleaseLoggingRepository
import com.ralraria.chessup.data.use_case.CreateIntentForFileShareUseCase
import com.ralraria.chessup.data.use_case.SaveFileUseCase
import com.ralraria.chessup.database.model.ReleaseLogItem
import java.time.Instant
import java.util.Date
import java.util.Locale
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ReleaseLoggerViewModel @Inject constructor(
    private val saveFileUseCase: SaveFileUseCase,
    private val createIntentForFileShareUseCase: CreateIntentForFileShareUseCase,
    private val releaseLoggingRepository: ReleaseLoggingRepository,
) : ViewModel() {

    private val _allLogLines : MutableStateFlow<List<ReleaseLogItem>> = MutableStateFlow(listOf())
    val allLogLines: StateFlow<List<ReleaseLogItem>> = _allLogLines.asStateFlow()

    /**
     * With no replay or buffer, an effect emitted while nothing collects is dropped, so collectors
     * must be active before sharing.
     */
    private val _effect = MutableSharedFlow<Effect>()
    val effect: SharedFlow<Effect> = _effect.asSharedFlow()

    // Keeps the last state: the screen starts collecting after gathering began, often after it ended.
    private val _loadingLogger = MutableSharedFlow<Boolean>(replay = 1)
    val loadingLogger: SharedFlow<Boolean> = _loadingLogger.asSharedFlow()

    /**
     * Loads the release log lines from the repository, signalling loading state while doing so.
     */
    suspend fun gatherReleaseLogLines() {
        // The work runs in viewModelScope, so this returns before loading finishes, and the job is
        // cancelled when the view model is cleared.
        viewModelScope.launch {
            _loadingLogger.emit(true)
            val retrievedLogReleaseLines = releaseLoggingRepository.getReleaseLoggingLines()
            // StateFlow skips a list equal to its current value, so an unchanged result does not
            // notify collectors again.
            _allLogLines.emit(retrievedLogReleaseLines?.filterNotNull() ?: listOf())
            _loadingLogger.emit(false)
        }
    }

    /**
     * Deletes all the saved release log lines.
     */
    suspend fun clearReleaseLogLines() {
        viewModelScope.launch {
            releaseLoggingRepository.clearReleaseLoggingLines()
        }
    }

    /**
     * Converts the provided list of release log items into a CSV data string, saves it as a file
     * and emits an intent to share it.
     *
     * @param[list] The list of [ReleaseLogItem]s you want to convert to file.
     * @param[title] The title to display in the Sharesheet intent.
     */
    fun shareReleaseLogger(list: List<ReleaseLogItem>, title: String) {
        viewModelScope.launch {
            try{
                val contentOfCsvFile = createCSVContent(list)
                // The name is the prefix followed directly by year-month-day-hour-minute; the hour
                // is 00 to 23.
                val fileName = "ReleaseLoggerOutput" +  getFormatDateFromTimeStamp(System.currentTimeMillis())
                val fileUri = saveFileUseCase(contentOfCsvFile, Environment.DIRECTORY_DOCUMENTS, fileName, "csv")

                // A null Uri and any exception both lead to the same ErrorCreatingFile effect,
                // with no detail.
                if (fileUri == null) {
                    _effect.emit(Effect.ErrorCreatingFile)
                }else{
                    val shareIntent = createIntentForFileShareUseCase(fileUri, title)

                    _effect.emit(Effect.FileReadyToShare(shareIntent))
                }
            }catch(e: Exception) {
                _effect.emit(Effect.ErrorCreatingFile)
            }

        }
    }

    private fun getFormatDateFromTimeStamp(timeStamp: Long): String {
        // Uses the device's default locale and time zone.
        return SimpleDateFormat("yyyy-MM-dd-HH-mm", Locale.getDefault())
            .format(
                Date.from(
                    Instant.ofEpochMilli(timeStamp)
                )
            )

    }

    private fun createCSVContent(logs: List<ReleaseLogItem>): String {
        // An empty list yields only this header line.
        var writer = "Time, Level, Message\n"

        // Commas in messages are replaced so they don't break the CSV columns
        logs.forEach { item ->
            writer+= "${item.time}, ${item.type}, ${item.message.replace(",","==")}\n"
        }

        return writer
    }

    sealed class Effect {
        data class FileReadyToShare(
            val shareIntent: Intent
        ): Effect()
        object ErrorCreatingFile: Effect()
    }
}
