package com.ralraria.chessup.invites

import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.common.ui.ext.collectFlow
import com.ralraria.chessup.invites.friends.FriendRequestDialog
import com.ralraria.chessup.invites.friends.FriendRequestViewModel
import com.ralraria.chessup.invites.game.GameInviteDialog
import com.ralraria.chessup.invites.game.GameInviteViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Base activity that shows a friend request or game invite dialog when new requests are received, if the
 * subclass opts in through [shouldAddChessUpRequestsReceiveFunctionality].
 */
@AndroidEntryPoint
public abstract class BaseRemoteRequestsActivity : Hilt_BaseRemoteRequestsActivity() {
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    private val friendRequestViewModel: FriendRequestViewModel by viewModels()
    private val gameInviteViewModel: GameInviteViewModel by viewModels()

    /**
     * Created on first use and reused for every later event, so each activity holds one dialog of
     * each type.
     */
    private val friendRequestDialog by lazy { FriendRequestDialog() }
    private val gameInviteDialog by lazy { GameInviteDialog() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt injects fields inside super.onCreate, so analyticsManager must not be read before
        // this call.
        super.onCreate(savedInstanceState)

        // Only add the dialog functionality if the subclass opts in.
        if (shouldAddChessUpRequestsReceiveFunctionality()) {
            collectFlow(owner = this, flow = friendRequestViewModel.requestEvent) {
                // Might throw if state has already been saved
                try {
                    // When show throws, the request event is dropped and not retried later.
                    if (!friendRequestDialog.isAdded) {
                        friendRequestDialog.show(supportFragmentManager, "FriendRequestDialog")
                    }
                } catch (e: IllegalStateException) { /* Ignored */ }
            }

            collectFlow(owner = this, flow = gameInviteViewModel.requestEvent) {
                // Might throw if state has already been saved
                try {
                    // A second invite while this dialog is still open leaves the open dialog in
                    // place.
                    if (!gameInviteDialog.isAdded) {
                        gameInviteDialog.show(supportFragmentManager, "GameInviteDialog")
                    }
                } catch (e: IllegalStateException) { /* Ignored */ }
            }

            collectFlow(owner = this, flow = friendRequestViewModel.effect, action = ::handleEffect)
            collectFlow(owner = this, flow = gameInviteViewModel.effect, action = ::handleEffect)
            // Nothing happens if ChessUpPlatform.init has not been called yet.
            collectFlow(owner = this, flow = gameInviteViewModel.startGameEvent) {
                ChessUpPlatform.gameStarter?.invoke(this@BaseRemoteRequestsActivity)
            }
        }
    }

    private fun handleEffect(effect: ChessUpRequestEffect) {
        when (effect) {
            is ChessUpRequestEffect.Message -> Toast
                .makeText(this, effect.message, Toast.LENGTH_SHORT)
                .show()
            // Only messages reach the user, as a short toast; dismiss needs no action here.
            ChessUpRequestEffect.Dismiss -> {}/* IGNORE */
        }
    }

    /**
     * Derived classes return true in order to add the chessup request functionality,
     * or false to omit it.
     */
    protected abstract fun shouldAddChessUpRequestsReceiveFunctionality(): Boolean
}
