/*
 * Exercises ReleaseLoggerViewModel over the repository that ReleaseLoggingModule builds, backed by
 * an in-memory LogDao, with the real SaveFileUseCase and CreateIntentForFileShareUseCase. One test
 * waits for the table to reach 1000 rows, gathers them and checks that a collector arriving late
 * reads loadingLogger as false. The other registers FullStorage under MediaStore's authority so
 * that an export fails and ErrorCreatingFile comes out as the effect. waitFor, nextEffect and
 * gather pair each action with turns of the main looper until its outcome shows.
 */
package com.ralraria.chessup.ui.main.data

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import com.ralraria.chessup.common.ReleaseLoggingRepository
import com.ralraria.chessup.common.di.ReleaseLoggingModule
import com.ralraria.chessup.data.use_case.CreateIntentForFileShareUseCase
import com.ralraria.chessup.data.use_case.SaveFileUseCase
import com.ralraria.chessup.database.model.ReleaseLogItem
import com.ralraria.chessup.database.room.ReleaseLogDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart.UNDISPATCHED
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The release logger's view model over the logging repository as ReleaseLoggingModule builds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReleaseLoggerViewModelTest {
    /** ReleaseLogDao as its queries read, kept in memory (Room's ReleaseLogDao_Impl needs the whole AppDatabase). */
    private class LogDao : ReleaseLogDao {
        /**
         * Rows stay sorted by id; each method reaching them holds the object's lock, directly or
         * through the method it calls.
         */
        val rows = mutableListOf<ReleaseLogItem>()
        private var nextId = 1L
        /**
         * Copies a row with its id; every method handing out or storing a row uses it, so callers
         * and the table never share objects.
         */
        private fun ReleaseLogItem.row() = ReleaseLogItem(time, type, message).also { it.id = id }
        override fun clearMessages() = clearTable()
        @Synchronized override fun insert(logLine: ReleaseLogItem) {
            // An id of 0 takes the next free one, so the first two new lines get 1 and 2; a
            // nonzero id replaces the row that has it.
            val row = logLine.row().apply { if (id == 0L) id = nextId++ }
            rows.removeAll { it.id == row.id }
            rows.add(row)
            rows.sortBy { it.id }
        }
        @Synchronized override fun update(logLine: ReleaseLogItem) {
            rows.replaceAll { if (it.id == logLine.id) logLine.row() else it }
        }
        /**
         * Returns copies of only the first ten rows by id.
         */
        @Synchronized override fun logLines() = rows.take(10).map { it.row() }
        override fun logRowCount() = rowCount()
        @Synchronized override fun clearTable() = rows.clear()
        /**
         * Oldest by time; minBy throws NoSuchElementException on an empty table.
         */
        @Synchronized override fun oldestLine() = rows.minBy { it.time }.row()
        @Synchronized override fun rowCount() = rows.size
    }

    /** A MediaStore that refuses every new file. */
    class FullStorage : ContentProvider() {
        override fun onCreate() = true
        /**
         * Returning null means no Uri is handed back for any new file.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
        override fun getType(uri: Uri) = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    private val context = RuntimeEnvironment.getApplication()
    private val dao = LogDao()
    /**
     * Nothing in the tests inserts rows, so the 1000 rows the first test waits for are written by
     * the repository or view model built here.
     */
    private val repository: ReleaseLoggingRepository = ReleaseLoggingModule().provideGameHistoryRepository(dao)
    private val viewModel = ReleaseLoggerViewModel(SaveFileUseCase(context), CreateIntentForFileShareUseCase(), repository)

    /**
     * Polls the condition, turning the main looper and sleeping 10 ms between checks; the test
     * fails after five minutes.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 300_000
        while (!condition()) {
            assertTrue("in time", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The next effect, subscribed at once (the flow does not replay), taken while the main looper turns. */
    private fun nextEffect(action: () -> Unit): ReleaseLoggerViewModel.Effect {
        // Started UNDISPATCHED, the collector subscribes before action runs, so an effect emitted
        // during action is caught.
        val effect = CoroutineScope(Dispatchers.IO).async(start = UNDISPATCHED) { viewModel.effect.first() }
        action()
        waitFor { effect.isCompleted }
        // The deferred has already completed, so await returns at once.
        return runBlocking { effect.await() }
    }

    /** Gathers the lines again and waits until the list shows what [shown] looks for. */
    private fun gather(shown: (List<ReleaseLogItem>) -> Boolean): List<ReleaseLogItem> {
        runBlocking { viewModel.gatherReleaseLogLines() }
        waitFor { shown(viewModel.allLogLines.value) }
        return viewModel.allLogLines.value
    }

    @Test
    fun aScreenThatStartsCollectingAfterTheLinesCameSeesTheLoadingEnded() {
        waitFor { dao.rowCount() == 1000 }
        gather { it.isNotEmpty() }
        // The first value of loadingLogger, read only after the lines arrived, must already be
        // false.
        assertEquals(false, runBlocking { withTimeout(300_000) { viewModel.loadingLogger.first() } })
    }

    @Test
    fun exportThatCannotCreateTheFileReportsTheError() {
        // FullStorage takes MediaStore's authority for this test only, so the save's insert gets
        // null.
        Robolectric.setupContentProvider(FullStorage::class.java, MediaStore.AUTHORITY)
        // An empty list of lines is enough here: the test expects the error from creating the
        // file.
        val effect = nextEffect { viewModel.shareReleaseLogger(emptyList(), "Chess ReleaseLogger") }
        assertEquals(ReleaseLoggerViewModel.Effect.ErrorCreatingFile, effect)
    }
}
