/*
 * Supplies a coroutine context element that handles uncaught coroutine exceptions only by printing
 * their stack trace.
 */
package com.ralraria.chessup.platform.game.repository

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Keyed by CoroutineExceptionHandler, so coroutines launched with this in their context route
 * uncaught failures here.
 */
private class ChessUpRepositoryExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
    }
}
