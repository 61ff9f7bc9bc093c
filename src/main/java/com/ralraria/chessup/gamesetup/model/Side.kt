/*
 * Lists the side a player can pick; GameSetupUiState defaults to WHITE.
 */
package com.ralraria.chessup.gamesetup.model

enum class Side {
    WHITE,
    BLACK,
    RANDOM,
}
