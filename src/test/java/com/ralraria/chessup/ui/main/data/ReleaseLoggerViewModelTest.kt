package com.ralraria.chessup.ui.main.data

import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import com.ralraria.chessup.common.LogType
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream

/** The release logger's view model over the logging repository as ReleaseLoggingModule builds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReleaseLoggerViewModelTest {
    /** ReleaseLogDao as its queries read, kept in memory (Room's ReleaseLogDao_Impl needs the whole AppDatabase). */
    private class LogDao : ReleaseLogDao {
        val rows = mutableListOf<ReleaseLogItem>()
        private var nextId = 1L
        private fun ReleaseLogItem.row() = ReleaseLogItem(time, type, message).also { it.id = id }
        override fun clearMessages() = clearTable()
        @Synchronized override fun insert(logLine: ReleaseLogItem) {
            val row = logLine.row().apply { if (id == 0L) id = nextId++ }
            rows.removeAll { it.id == row.id }
            rows.add(row)
            rows.sortBy { it.id }
        }
        @Synchronized override fun update(logLine: ReleaseLogItem) {
            rows.replaceAll { if (it.id == logLine.id) logLine.row() else it }
        }
        @Synchronized override fun logLines() = rows.take(10).map { it.row() }
        override fun logRowCount() = rowCount()
        @Synchronized override fun clearTable() = rows.clear()
        @Synchronized override fun oldestLine() = rows.minBy { it.time }.row()
        @Synchronized override fun rowCount() = rows.size
        @Synchronized fun messages() = rows.map { it.message }
    }

    /** A MediaStore that refuses every new file. */
    class FullStorage : ContentProvider() {
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
        override fun getType(uri: Uri) = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    private val context = RuntimeEnvironment.getApplication()
    private val dao = LogDao()
    private val repository: ReleaseLoggingRepository = ReleaseLoggingModule().provideGameHistoryRepository(dao)
    private val viewModel = ReleaseLoggerViewModel(SaveFileUseCase(context), CreateIntentForFileShareUseCase(), repository)

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("in time", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The next effect, subscribed at once (the flow does not replay), taken while the main looper turns. */
    private fun nextEffect(action: () -> Unit): ReleaseLoggerViewModel.Effect {
        val effect = CoroutineScope(Dispatchers.IO).async(start = UNDISPATCHED) { viewModel.effect.first() }
        action()
        waitFor { effect.isCompleted }
        return runBlocking { effect.await() }
    }

    /** Gathers the lines again and waits until the list shows what [shown] looks for. */
    private fun gather(shown: (List<ReleaseLogItem>) -> Boolean): List<ReleaseLogItem> {
        runBlocking { viewModel.gatherReleaseLogLines() }
        waitFor { shown(viewModel.allLogLines.value) }
        return viewModel.allLogLines.value
    }

    @Test
    fun listsExportsAsCsvAndClears() {
        waitFor { dao.rowCount() == 1000 }
        repository.addLoggingLine("board connected, battery 80", LogType.Info.ordinal)
        waitFor { dao.messages()[0].isNotEmpty() }
        repository.addLoggingLine("write failed", LogType.Error.ordinal)
        waitFor { dao.messages()[1].isNotEmpty() }

        val lines = gather { it.isNotEmpty() }.take(2)
        assertEquals(listOf("board connected, battery 80", "write failed"), lines.map { it.message })

        val resolver = shadowOf(context.contentResolver)
        // Robolectric's MediaStore numbers new rows one by one: the export's file is the row after this one
        val files = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        val file = ContentUris.withAppendedId(files, ContentUris.parseId(context.contentResolver.insert(files, ContentValues())!!) + 1)
        val written = ByteArrayOutputStream()
        resolver.registerOutputStream(file, written)
        val effect = nextEffect { viewModel.shareReleaseLogger(lines, "Chess ReleaseLogger") }

        val share = (effect as ReleaseLoggerViewModel.Effect.FileReadyToShare).shareIntent
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(file, share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        val name = resolver.insertStatements.last().contentValues.getAsString(MediaStore.Files.FileColumns.DISPLAY_NAME)
        assertTrue(name, name.matches(Regex("ReleaseLoggerOutput\\d{4}-\\d\\d-\\d\\d-\\d\\d-\\d\\d\\.csv")))
        assertEquals("Time, Level, Message\n" +
                "${lines[0].time}, ${LogType.Info.ordinal}, board connected== battery 80\n" +
                "${lines[1].time}, ${LogType.Error.ordinal}, write failed\n", written.toString())

        runBlocking { viewModel.clearReleaseLogLines() }
        shadowOf(Looper.getMainLooper()).idle()
        waitFor { dao.rowCount() == 1000 && dao.messages().all { it.isEmpty() } }
        assertEquals(10, gather { list -> list.none { it.message.isNotEmpty() } }.size)
    }

    @Test
    fun exportThatCannotCreateTheFileReportsTheError() {
        Robolectric.setupContentProvider(FullStorage::class.java, MediaStore.AUTHORITY)
        val effect = nextEffect { viewModel.shareReleaseLogger(emptyList(), "Chess ReleaseLogger") }
        assertEquals(ReleaseLoggerViewModel.Effect.ErrorCreatingFile, effect)
    }
}
