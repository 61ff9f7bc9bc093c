/*
 * Declares a shared tick stream and a delay-paced tick stream.
 */
package com.ralraria.game.remote

import kotlinx.coroutines.flow.Flow

interface Poller {
    val eventFlow: Flow<PollEvent>
    fun poll(delay: Long): Flow<PollEvent>
}
