/*
 * A second empty no-argument callback that does nothing when invoked.
 */
package com.ralraria.chessup.presentation.game

val noOpAction2: Function0<Unit> = { }
