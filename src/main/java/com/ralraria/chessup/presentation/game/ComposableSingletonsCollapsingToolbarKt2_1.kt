/*
 * Empty no-argument callback for places where an action is required.
 */
package com.ralraria.chessup.presentation.game

val noOpAction1: Function0<Unit> = { }
