/*
 * Drives MainActivity through three jobs, each starting from signInToMain: the Bluetooth pill
 * connecting to a StandInBoard and tracking its battery, a Wi-Fi password typed into the board's
 * dialog reaching the board, and the release logger listing, exporting and clearing lines. Every
 * step is followed by an await that polls, between idles from JobTestBase, until the UI or the
 * board shows the step's outcome. Compose controls are driven by invoking their semantics OnClick
 * action through tap and click, not by touch events. setUp puts the process lifecycle in STARTED
 * before each test, and tearDown uninstalls the board after each test.
 */
package com.ralraria.chessup.ui.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import com.ralraria.chessup.R
import com.ralraria.chessup.ble.ui.internal.BleControlInternal
import com.ralraria.chessup.common.LogType
import com.ralraria.chessup.common.ReleaseLoggingRepository
import com.ralraria.chessup.tools.DeviceHost
import com.ralraria.chessup.tools.JobTestBase
import com.ralraria.chessup.tools.LaunchActivity
import com.ralraria.chessup.ui.main.data.ReleaseLoggerViewModel
import com.zenlavia.chessup.ble.standin.StandInBoard
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.ralraria.chessup.ble.ui.R as BleR

/** J8-J10 on MainActivity as a signed-in user reaches it: the board pill, the board's Wi-Fi entry, the release logger. */
@RunWith(LaunchActivity.Runner::class)
class BoardCareJobsTest : JobTestBase(step = 50, pause = 20) {
    private val app = RuntimeEnvironment.getApplication()
    private val board = StandInBoard()
    /**
     * JUnit builds a new instance for each test, so the nanoTime suffix gives each test its own
     * account address.
     */
    private val email = "cy${System.nanoTime()}@mail.example"

    /**
     * Runs before every test, so anything reading ProcessLifecycleOwner during the test sees the
     * process as started.
     */
    @Before
    fun setUp() {
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.STARTED
    }

    /**
     * Runs after every test, whether or not the test installed the board.
     */
    @After
    fun tearDown() = board.uninstall()

    @Test
    fun pillConnectsWhenTappedAfterBluetoothCameOnAndShowsTheBattery() {
        val main = signInToMain() // no board in range, the adapter is off: the scan fails
        // Polls until the decor view holds a BleControlInternal; the status and battery views are
        // then read from that first match.
        val pill = await { views(main.window.decorView).filterIsInstance<BleControlInternal>().firstOrNull() }
        val status = pill.findViewById<TextView>(BleR.id.status)!!
        val battery = pill.findViewById<ImageView>(BleR.id.battery)!!
        // Two seconds of idling let the failed scan settle before the status is checked as
        // disconnected.
        idle(2_000)
        assertEquals(app.getString(R.string.notification_ble_message_disconnected), status.text)

        board.install(app) // the board is switched on next to a phone whose Bluetooth is now on
        // The earlier scan has already failed, so the connection must come from this tap, and the
        // status is then awaited rather than timed.
        tap(main.binding.bleControlUi)
        await { status.text.takeIf { it == app.getString(R.string.notification_ble_message_connected) } }
        // Before any setBattery call, the battery icon must be visible and built from the
        // 80-charging drawable.
        await { battery.takeIf { it.visibility == View.VISIBLE && shows(it, BleR.drawable.ic_battery_light_80_charging) } }

        // Forty percent without charging must swap the icon to the plain 40 drawable; shows
        // compares resource ids, not pixels.
        board.setBattery(40, charging = false)
        await { battery.takeIf { shows(it, BleR.drawable.ic_battery_light_40) } }

        // After the restart the test first waits for the status to leave connected, then needs one
        // more tap to connect again.
        board.restart()
        await { status.text.takeIf { it != app.getString(R.string.notification_ble_message_connected) } }
        tap(main.binding.bleControlUi)
        await { status.text.takeIf { it == app.getString(R.string.notification_ble_message_connected) } }
    }

    @Test
    fun wifiPasswordTypedInTheDialogReachesTheBoardDebounced() {
        // The board is installed before sign-in, so here the connection comes up without a tap and
        // isConnected is polled instead.
        board.install(app)
        val main = signInToMain()
        await { main.bleBoardRepository.isConnected().takeIf { it } }
        board.askForWifiText()
        // The password dialog is told apart from other shown dialogs by holding a
        // buttonEntryComplete view.
        val dialog = await { ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && it.findViewById<View>(R.id.buttonEntryComplete) != null } }
        val field = dialog.findViewById<TextInputLayout>(R.id.password)!!.editText!!
        // Four growing values set 100 ms apart imitate typing; the await and count that follow
        // require only the final text to arrive, in exactly one frame whose first byte is 0x82.
        listOf("h", "home", "home;se", "home;secret").forEach { field.setText(it); idle(100) }
        await { board.wifiText?.takeIf { it == "home;secret" } }
        assertEquals("one write after the typing paused", 1, board.received.count { it[0] == 0x82.toByte() })

        // Confirming must close the dialog at once, then change the board's last received frame to
        // one starting with 0x83 while the stored text stays the final one.
        dialog.findViewById<View>(R.id.buttonEntryComplete)!!.performClick()
        assertFalse(dialog.isShowing)
        await { board.received.lastOrNull()?.takeIf { it[0] == 0x83.toByte() } }
        assertEquals("home;secret", board.wifiText)
    }

    @Test
    fun releaseLoggerListsExportsAsCsvAndClears() {
        val main = signInToMain()
        // The title is the top bar's only AppCompatTextView without a tag; a long press on it must
        // start ReleaseLoggerActivity.
        val title = views(main.binding.topAppBar).filterIsInstance<AppCompatTextView>().first { it.tag == null }
        assertTrue(title.performLongClick())
        val intent = started(main, ReleaseLoggerActivity::class.java)
        // A line the app logged earlier (as a game does), through the app's own logging repository
        val logger = Robolectric.buildActivity(ReleaseLoggerActivity::class.java, intent).setup().get()
        // The view model's private releaseLoggingRepository is read by reflection, so the line
        // below is written through the same repository the screen reads.
        val log = ViewModelProvider(logger)[ReleaseLoggerViewModel::class.java].let { vm ->
            ReleaseLoggerViewModel::class.java.getDeclaredField("releaseLoggingRepository").apply { isAccessible = true }.get(vm) as ReleaseLoggingRepository
        }
        await { runBlocking { log.getReleaseLoggingLines() }?.takeIf { it.isNotEmpty() } } // the blank ring is being laid out
        log.addLoggingLine("board connected, battery 80", LogType.Info.ordinal)
        idle(500)

        // A second activity built from the same intent must list the line, so the line has to come
        // back from storage and not from the first screen's state.
        val reopened = Robolectric.buildActivity(ReleaseLoggerActivity::class.java, intent).setup().get()
        await { reopened.takeIf { "board connected, battery 80" in texts(it) } }

        var saved: File? = null
        // DeviceHost.storage hands the test the File the export saves, checked below for its
        // folder and name.
        DeviceHost.storage { saved = it }
        click(reopened, "Export")
        // Started intents are drained until the chooser appears; the shared file's Uri sits in
        // EXTRA_STREAM of the intent the chooser wraps.
        val share = await { generateSequence { shadowOf(reopened).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER } }
        val file = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("Documents", saved!!.parentFile!!.name)
        // The name must be ReleaseLoggerOutput, then five dash-separated digit groups (the first
        // of four digits, the rest of two), then .csv.
        assertTrue(saved!!.name, saved!!.name.matches(Regex("ReleaseLoggerOutput\\d{4}-\\d\\d-\\d\\d-\\d\\d-\\d\\d\\.csv")))
        val written = app.contentResolver.openInputStream(file)!!.use { it.reader().readText() } // as the share target reads it
        // The CSV must hold the header line and then a row of digits, the Info ordinal and the
        // message, whose comma is expected to be written as ==.
        assertTrue(written, Regex("Time, Level, Message\n\\d+, ${LogType.Info.ordinal}, board connected== battery 80\n").containsMatchIn(written))

        click(reopened, "Clear")
        idle(2_000)
        // After Clear, a freshly built screen's view model must still load lines, but every
        // message must be empty and the logged line must no longer show.
        val cleared = Robolectric.buildActivity(ReleaseLoggerActivity::class.java, intent).setup().get()
        val vm = ViewModelProvider(cleared)[ReleaseLoggerViewModel::class.java]
        await { vm.allLogLines.value.takeIf { it.isNotEmpty() } }
        assertTrue(vm.allLogLines.value.all { it.message.isEmpty() })
        assertFalse("board connected, battery 80" in texts(cleared))
    }

    /** Signs in by email as SettingsJobsTest does and starts the MainActivity that LoginActivity asks for. */
    private fun signInToMain(): MainActivity {
        addAccount(email, "Cy", "Vale")
        val login = signIn(email).get()
        return Robolectric.buildActivity(MainActivity::class.java, started(login, MainActivity::class.java)).setup().get().also { idle(300) }
    }

    /**
     * Compares the resource id the drawable was created from, as Robolectric's shadow records it;
     * a missing drawable never matches.
     */
    private fun shows(image: ImageView, drawable: Int) = image.drawable?.let { shadowOf(it).createdFromResId } == drawable

    /**
     * Reads the unmerged tree, so texts nested under a merged parent are listed one by one.
     */
    private fun texts(activity: Activity) = composeNodes(activity.window.decorView, unmerged = true).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }

    /**
     * Invokes the first node in the unmerged tree that has an OnClick action, then idles 50 ms for
     * its effects.
     */
    private fun tap(composeView: View) {
        composeNodes(composeView, unmerged = true).first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        idle(50)
    }

    /** Clicks the Compose node that holds [text] (a button's label sits in a child of the clickable node). */
    private fun click(activity: Activity, text: String) {
        // Searches the merged tree, where a child's label is folded into the clickable node, so
        // the label and the OnClick action are found on one node.
        val node = composeNodes(activity.window.decorView).first { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null && text in (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList())
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle(50)
    }
}
