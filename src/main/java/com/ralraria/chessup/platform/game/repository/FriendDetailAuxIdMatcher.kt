/*
 * Predicate object, usable as a (FriendDetail) -> Boolean, that tests whether a friend's auxID
 * equals the given user id.
 */
package com.ralraria.chessup.platform.game.repository

import com.ralraria.chessup.common.model.FriendDetail

internal class FriendDetailAuxIdMatcher(
    private val userId: String
) : (FriendDetail) -> Boolean {
    override fun invoke(it: FriendDetail): Boolean {
        return it.auxID == userId
    }
}
