/*
 * Request body shared by both block endpoints, pairing an operation code and a friend flag with a
 * mutable Blocker that names the acting user and the blocked one.
 */
package com.ralraria.chessup.platform.game.api.data

import com.ralraria.chessup.common.model.BlockedUserInfo

data class BlockUnblockRequestData(
        val blocker: Blocker,
        val isFriend: String,
        val operation: Int,
) {
    data class Blocker(
            var email: String,
            var auxID: String,
            var authType: Int,
            var blockedIdentity: String,
            var blockedParticipant: BlockedUserInfo
    )
}
