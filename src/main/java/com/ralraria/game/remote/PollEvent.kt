/*
 * Sealed tick type for pollers; FireEvent is its only case.
 */
package com.ralraria.game.remote

sealed class PollEvent {
    object FireEvent : PollEvent()
}
