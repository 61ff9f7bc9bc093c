/*
 * Wraps a collector and hands each value straight to it, unchanged.
 */
package com.ralraria.chessup.lichess

import kotlinx.coroutines.flow.FlowCollector

class HandleErrorsForwardingCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(value)
    }
}
