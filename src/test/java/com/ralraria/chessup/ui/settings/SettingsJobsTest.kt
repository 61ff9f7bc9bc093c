/*
 * Checks the settings screens against the backend store and a board object that records the
 * messages it receives. Before each test the process lifecycle is set to STARTED, the board is
 * installed, and a fresh account is added and signed in; after each test the board is removed.
 * Screens open through launch and are driven through views, view models or Compose semantics
 * nodes. Several tests open a screen a second time and read its new view model, proving a setting
 * was stored rather than only held in memory.
 */
package com.ralraria.chessup.ui.settings

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.ralraria.chessup.R
import com.ralraria.chessup.ble.ui.testing.BoardAutoTestSettingsActivity
import com.ralraria.chessup.ble.ui.testing.BoardTestViewModel
import com.ralraria.chessup.common.model.ble.BleNoLightMode
import com.ralraria.chessup.common.model.ble.BlePostMoveHintMode
import com.ralraria.chessup.data.encryption.EncryptionManager
import com.ralraria.chessup.tools.JobTestBase
import com.ralraria.chessup.tools.LaunchActivity
import com.ralraria.chessup.ui.general_settings.GeneralSettingsActivity
import com.ralraria.chessup.ui.general_settings.GeneralSettingsViewModel
import com.ralraria.chessup.ui.login.ContinueActivity
import com.zenlavia.chessup.ble.model.BleALSMode
import com.zenlavia.chessup.ble.model.BleTestGameType
import com.zenlavia.chessup.ble.standin.StandInBoard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandIns

/** J6, J27-J31, J33 with the app as started from the manifest: a user signed in through LoginViewModel, the stand-in board. */
@RunWith(LaunchActivity.Runner::class)
class SettingsJobsTest : JobTestBase() {
    private val app: android.app.Application = ApplicationProvider.getApplicationContext()
    private val board = StandInBoard()
    private val email = "ada${System.nanoTime()}@mail.example"
    private val store = StandIns.backend!!.store

    @Before
    fun setUp() {
        (androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle as androidx.lifecycle.LifecycleRegistry).currentState = androidx.lifecycle.Lifecycle.State.STARTED
        // The board is installed before any screen is launched, and tearDown removes it again.
        board.install(app)
        addAccount(email, "Ada", "Byron", screenName = "ada")
        signIn(email)
    }

    @After
    fun tearDown() = board.uninstall()

    /**
     * Looks the profile up again on every call, through the user stored under this test's email.
     */
    private fun profile() = store.profile(store.users.getValue(email))

    @Test
    fun logoutFromSettingsGoesToContinue() {
        val settings = launch(SettingsActivity::class.java)
        settings.findViewById<View>(R.id.button_logout)!!.performClick()
        started(settings, ContinueActivity::class.java)
        assertTrue(settings.isFinishing)
    }

    @Test
    fun settingsShowsTheProfilePrivacyPageAndBoardInfo() {
        val settings = launch(SettingsActivity::class.java)
        await { settings.findViewById<TextView>(R.id.text_full_name)!!.text.takeIf { it == "Ada Byron" } }
        assertEquals("@ada", settings.findViewById<TextView>(R.id.text_username)!!.text)
        settings.findViewById<View>(R.id.button_privacy_policy)!!.performClick()
        // Drains started activities until a VIEW intent appears. await retries while the queue
        // yields none.
        await { generateSequence { next(settings) }.firstOrNull { it.action == Intent.ACTION_VIEW } }

        // The board info needs a live connection, so the block yields null until isConnected is
        // true.
        await("the board connected") { settings.bleBoardRepository.isConnected().takeIf { it } }
        settings.findViewById<View>(R.id.button_board_updates)!!.performClick()
        idle(5_100)
        // the dialog shows once the board has answered (in its own time)
        val firmware = await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.textview_main_firmware)?.text?.toString()?.takeIf { "1.4.2" in it } }
        // The text must be the whole formatted string, not merely contain the version.
        assertEquals(app.getString(R.string.pre_main_firmware, "1.4.2"), firmware)
    }

    @Test
    fun changePasswordStoresTheNewHash() {
        val change = launch(ChangePasswordActivity::class.java)
        change.findViewById<EditText>(R.id.input_current_password)!!.setText("password1")
        change.findViewById<EditText>(R.id.input_new_password)!!.setText("password9")
        change.findViewById<EditText>(R.id.input_confirm_password)!!.setText("password9")
        change.findViewById<View>(R.id.button_save)!!.performClick()
        // The expected value comes from the app's own encryption helper applied to the new
        // password, so the test compares encodings rather than a fixed string.
        val hash = EncryptionManager.aesEncryptMessage(message = "password9")
        await { profile()["pwHash"].takeIf { it == hash } }
    }

    @Test
    fun chessDotComSettingsShowsItsTitle() {
        val screen = launch(ChessDotComSettingsActivity::class.java)
        // Only unmerged nodes' own Text values are read, so the title must be the text of a single
        // node.
        assertTrue(app.getString(R.string.chessdotcom_settings) in composeNodes(screen.window.decorView, unmerged = true).flatMap { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() })
    }

    @Test
    fun generalSettingsReachTheBoardAndTheNextScreen() {
        val settings = launch(SettingsActivity::class.java)
        await("the board connected") { settings.bleBoardRepository.isConnected().takeIf { it } }
        val model = ViewModelProvider(launch(GeneralSettingsActivity::class.java))[GeneralSettingsViewModel::class.java]
        model.onSelectedALSModeChanged(BleALSMode.Low)
        // The ALS change must reach the board as a three-byte message whose first two bytes are
        // the ones checked.
        await { board.received.any { it.size == 3 && it[0] == 0xE7.toByte() && it[1] == 2.toByte() }.takeIf { it } }
        model.onPostMoveHintToggle(true)
        model.onNoLightsToggle(true)
        model.updateHideElo(true)
        model.updateStockfishAssistanceQuality(12)
        model.updateStockfishAnalysisQuality(3)

        // A second activity gets its own view model, so every value read below must come from
        // storage.
        val next = ViewModelProvider(launch(GeneralSettingsActivity::class.java))[GeneralSettingsViewModel::class.java]
        assertEquals(BleALSMode.Low, next.selectedALSMode.value)
        assertEquals(BlePostMoveHintMode.ON, next.blePostMoveHintFlow.value)
        assertEquals(BleNoLightMode.ON, next.bleNoLightsFlow.value)
        assertEquals(true, next.hideElo.value)
        assertEquals(listOf(12, 3), listOf(next.selectedAssistanceQuality, next.selectedAnalysisQuality))
    }

    @Test
    fun generalSettingsTextsSayWhatTheirSwitchesDo() {
        val screen = launch(GeneralSettingsActivity::class.java)
        // The tile is matched by its text, and the tap lands on the first clickable node from that
        // node onward.
        tap(screen) { "Legal moves stay unlit" in texts(it) } // opens the tile
        // The first node with a toggle state after the opened tile is that tile's switch.
        tap(screen) { it.config.getOrNull(SemanticsProperties.ToggleableState) != null } // its switch, on
        assertEquals(BleNoLightMode.ON, ViewModelProvider(screen)[GeneralSettingsViewModel::class.java].bleNoLightsFlow.value)
        tap(screen) { app.getString(R.string.hide_elo_title) in texts(it) } // the card under the title
        assertTrue(composeNodes(screen.window.decorView, unmerged = true).any { "Do not show player ratings during a Lichess game." in texts(it) })
        tap(screen) { app.getString(R.string.analysis_quality_title) in texts(it) } // the depth tile, with its save button
        assertTrue(composeNodes(screen.window.decorView, unmerged = true).any { app.getString(R.string.save) in texts(it) })
    }

    @Test
    fun autoTestSettingsFollowTheBoardAndAreKept() {
        val model = ViewModelProvider(launch(BoardAutoTestSettingsActivity::class.java))[BoardTestViewModel::class.java]
        // Waits until the view model reports the board as connected before changing anything.
        await { model.state.isBoardConnected.takeIf { it } }
        model.onOnChange(true)
        model.onGameTypeSelected(BleTestGameType.LokiStaleMate)
        // A fresh activity and view model read back the state that was kept.
        val reopened = ViewModelProvider(launch(BoardAutoTestSettingsActivity::class.java))[BoardTestViewModel::class.java].state
        assertTrue(reopened.isOn)
        assertEquals(BleTestGameType.LokiStaleMate, reopened.gameType)
    }

    /**
     * Every launch idles for 300 after setup before it returns the activity.
     */
    private fun <A : Activity> launch(type: Class<A>): A = Robolectric.buildActivity(type).setup().get().also { idle(300) }

    private fun texts(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()

    /** Taps the first Compose node from the one that [matches] on (in the screen's order) that takes a click. */
    private fun tap(activity: Activity, matches: (SemanticsNode) -> Boolean) {
        // dropWhile keeps the matching node and everything after it in screen order. first then
        // picks the earliest of these with OnClick and throws if there is none.
        composeNodes(activity.window.decorView, unmerged = true).dropWhile { !matches(it) }
            .first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        idle(300)
    }

    /**
     * Returns null once the queue is empty, which ends the caller's generateSequence.
     */
    private fun next(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity
}
