/*
 * Enumerates three navigation destinations: Root and two player-info screens.
 */
package com.ralraria.chessup.presentation.game

enum class Navigation {
    Root,
    PlayerInfo,
    PlayerInfoOpponent
}
