/*
 * Puts friend requests into the shared invite dialog by handing it an activity-scoped
 * FriendRequestViewModel, which outlives dialog recreation.
 */
package com.ralraria.chessup.invites.friends

import androidx.fragment.app.activityViewModels

import com.ralraria.chessup.invites.BaseInviteViewModel

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FriendRequestDialog : Hilt_FriendRequestDialog() {

    private val friendRequestViewModel: FriendRequestViewModel by activityViewModels()
    override val viewModel: BaseInviteViewModel
        get() = friendRequestViewModel
}
