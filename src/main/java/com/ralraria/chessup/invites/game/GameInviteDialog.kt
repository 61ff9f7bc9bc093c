/*
 * Shows game invites in the shared invite dialog, backed by an activity-scoped
 * GameInviteViewModel, and counts cancelling as a rejection.
 */
package com.ralraria.chessup.invites.game

import android.content.DialogInterface

import androidx.fragment.app.activityViewModels

import com.ralraria.chessup.invites.BaseInviteViewModel

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GameInviteDialog : Hilt_GameInviteDialog() {

    private val gameInviteViewModel: GameInviteViewModel by activityViewModels()
    override val viewModel: BaseInviteViewModel
        get() = gameInviteViewModel

    // Dismissing the dialog without answering rejects the invite.
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // This goes to the activity-scoped GameInviteViewModel returned by the getter above.
        viewModel.reject()
    }
}
