/*
 * Runs the app's repositories over a Room database built in memory, with one new database per test
 * instance that is closed after each test. Some repository calls finish their writes after they
 * return. For those, the tests poll the DAOs through waitFor until a row count or a message
 * appears, then sleep briefly to see that nothing further changes. The firmware check calls
 * isCurrentFirmwareExpired directly and needs no database.
 */
package com.ralraria.chessup.database.room

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.ralraria.chessup.common.ECORepositoryImpl
import com.ralraria.chessup.common.ReleaseLoggingRepositoryImpl
import com.ralraria.chessup.database.ContentfulRepositoryImpl
import com.ralraria.chessup.database.isCurrentFirmwareExpired
import com.ralraria.chessup.serialization.MoshiModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandIns

/** The database the checked-in AppDatabase_Impl builds, used through the repositories the app makes over it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppDatabaseTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * allowMainThreadQueries lets the DAO reads inside waitFor run on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    /**
     * Re-runs check every 20 ms. It fails with an AssertionError naming what once 300 000 ms, five
     * minutes, have passed without success.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 300_000
        while (!check()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    @Test
    fun ecoOpeningsAreImportedOnceFromTheRawFileAndFoundByPosition() = runBlocking {
        val repository = ECORepositoryImpl(MoshiModule().provideMoshi(), db.ecoDao(), db.ecoFullInfoDao())
        repository.insertECOItems(context)
        // The import from the raw file is expected to end with exactly 59 opening rows.
        waitFor("the import") { db.ecoDao().rowCount() == 59 }

        // The FEN after 1. e4 e5 is matched to its opening by position, not by name.
        val opening = repository.findOpeningByFenString("rnbqkbnr/pppp1ppp/8/4p3/4P3/8/PPPP1PPP/RNBQKBNR w KQkq e6 0 2")
        assertEquals("King's Pawn Game", opening?.name)
        assertEquals("Italian Game", repository.findOpeningByName("Italian Game")?.openingName)

        // a second start with the same file version keeps the rows as they are
        repository.setOpeningFavorite("Italian Game", true)
        // No condition can show that nothing happens, so the 300 ms pause gives a second import
        // time to run before the count and the favorite flag are checked.
        repository.insertECOItems(context)
        Thread.sleep(300)
        assertEquals(59, db.ecoDao().rowCount())
        // A favorite set before the second import survives it, so a repeat import with the same
        // file must leave existing rows untouched.
        assertTrue(repository.findOpeningByName("Italian Game")!!.favorite)
    }

    @Test
    fun releaseLogKeepsItsRingOfLinesWhenCleared() = runBlocking {
        val dao = db.releaseLogItem()
        val repository = ReleaseLoggingRepositoryImpl(dao)
        // The log table reaches 1000 rows before the test adds any line.
        waitFor("the pre-fill") { dao.rowCount() == 1000 }

        repository.addLoggingLine("board connected", 1)
        waitFor("the line") { dao.logLines().any { it.message == "board connected" } }

        repository.clearReleaseLoggingLines()
        // Clearing blanks every message but keeps all 1000 rows. The ring's size never changes,
        // only its contents.
        waitFor("the clear") { dao.logLines().let { it.isNotEmpty() && it.none { line -> line.message.isNotEmpty() } } && dao.rowCount() == 1000 }
        Thread.sleep(300)
        assertEquals(1000, dao.rowCount())
    }

    @Test
    fun cmsEntriesAreFetchedFromTheCmsAndCachedInRoom() = runBlocking {
        StandIns.start()
        val repository = ContentfulRepositoryImpl(context, db.contentfulDao())
        // Reading the defaults must also store them in contentfulDao, where the next line finds
        // the same version.
        assertEquals("1.0.0", repository.getChessUpDefaults()?.chessUpVersion)
        assertEquals("1.0.0", db.contentfulDao().getChessupDefaults()?.chessUpVersion)
        assertEquals(true, repository.getChessUpFeatures()?.allowLessons)
        assertEquals(true, repository.getCachedChessUpFeatures()?.allowLessons)
        assertEquals(1000.0, repository.fetchAESConfig()?.aesIteration)
    }

    @Test
    fun firmwareIsExpiredOnlyWhenTheCmsVersionIsNewer() {
        // Version parts compare as numbers. With 1.2.1 against 1.2, the first argument is newer
        // and the result is true. With 1.9 against 1.10, it is older, so the result is false even
        // though the text 9 sorts after 1. 1.0.0 equals 1.0, a missing part counting as zero. A
        // null second version gives false.
        assertTrue(isCurrentFirmwareExpired("1.2.1", "1.2"))
        assertFalse(isCurrentFirmwareExpired("1.9", "1.10"))
        assertFalse(isCurrentFirmwareExpired("1.0.0", "1.0"))
        assertFalse(isCurrentFirmwareExpired("2.0", null))
    }
}
