package com.ralraria.chessup.ui.main.play

/**
 * Pairs a display name with an icon; private, so only this file can use it.
 */
private data class OpponentPlayerData(val playerName: String, val resourceIcon: Int)
