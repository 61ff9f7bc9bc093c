/*
 * Empty click handler used while the opening banner is hidden.
 */
package com.ralraria.chessup.presentation.game

internal val OpeningCompleteDialogNoOp: () -> Unit = { }
