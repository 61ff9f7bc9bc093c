/*
 * Holds a shared countdown interval constant of one second in milliseconds.
 */
@file:JvmName("GameTimeManagerKt")

package com.ralraria.chessup.presentation.game

const val COUNTDOWN_INTERVAL = 1000L
