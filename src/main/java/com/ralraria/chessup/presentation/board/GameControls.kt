/*
 * Seven game control values covering undo, redo, end-game options and exit.
 */
package com.ralraria.chessup.presentation.board

enum class GameControls {
    UNDO,
    UNDO_ALL,
    REDO,
    REDO_ALL,
    END_GAME_OPTIONS,
    CRYSTAL_BALL,
    EXIT_GAME
}
