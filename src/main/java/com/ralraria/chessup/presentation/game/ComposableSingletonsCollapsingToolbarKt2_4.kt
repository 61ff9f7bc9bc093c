/*
 * Empty callback that accepts an Int, ignores it and returns Unit.
 */
package com.ralraria.chessup.presentation.game

val noOpIntAction: Function1<Int, Unit> = { }
