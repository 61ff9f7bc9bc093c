/*
 * Feeds friend-request data to the shared invite logic: incoming requests and replies come as
 * repository flows, titles as string resource ids, and accept or reject pass the invite id back to
 * the repository.
 */
package com.ralraria.chessup.invites.friends

import com.ralraria.chessup.ResourceProvider
import com.ralraria.chessup.common.model.Invite
import com.ralraria.chessup.invites.BaseInviteViewModel
import com.ralraria.chessup.platform.game.repository.ChessUpRepository
import com.ralraria.chessup.platform.game.repository.RequestResponseEvent
import com.ralraria.chessup.platforms.R

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

@HiltViewModel
class FriendRequestViewModel @Inject constructor(
    private val chessUpRepository: ChessUpRepository,
    resourceProvider: ResourceProvider
) : BaseInviteViewModel(resourceProvider) {

    init {
        // Called from the subclass init rather than the base constructor, so chessUpRepository is
        // already assigned if baseInit reads the flows below.
        baseInit()
    }

    /**
     * These getters ask the repository again on every read instead of keeping a flow.
     */
    override val responseFlow: Flow<RequestResponseEvent>
        get() = chessUpRepository.friendRequestResponse

    override val requestFlow: Flow<Invite>
        get() = chessUpRepository.friendRequest

    override fun getResponseTitle(accept: Boolean): Int {
        return if (accept)
            R.string.accepted_friend_request
        else R.string.rejected_friend_request
    }

    override fun getRequestTitle(): Int {
        return R.string.friend_request_title
    }

    override suspend fun accept(invite: Invite) {
        chessUpRepository.acceptFriendRequest(invite.id)
    }

    override suspend fun reject(invite: Invite) {
        chessUpRepository.rejectFriendRequest(invite.id)
    }
}
