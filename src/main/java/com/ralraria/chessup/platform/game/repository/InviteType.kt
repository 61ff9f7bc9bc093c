/*
 * Distinguishes whether an invite concerns a game or a friendship.
 */
package com.ralraria.chessup.platform.game.repository

internal enum class InviteType {
    Game,
    Friend
}
