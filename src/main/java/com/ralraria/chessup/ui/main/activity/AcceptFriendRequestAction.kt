/*
 * No-argument callback that asks the fragment's view model to accept the friend request identified
 * by this activity's id.
 */
package com.ralraria.chessup.ui.main.activity

internal class AcceptFriendRequestAction(
    private val fragment: ChessUpActivityFragment,
    private val activity: ActivityUiModel
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.acceptFriendRequest(activity.id)
    }
}
