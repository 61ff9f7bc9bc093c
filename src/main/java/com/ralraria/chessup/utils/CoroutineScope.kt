package com.ralraria.chessup.utils

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren

/**
 * This extension function returns a
 * child scope of the parent [CoroutineScope]
 * with a new job whose parent is the
 * parent scope's job
 */
fun CoroutineScope.childScope() =
    CoroutineScope(coroutineContext + Job(coroutineContext[Job]))

/**
 * Method is used to cancel all coroutines launched in a specific [CoroutineScope].
 * @param cause: The cause of cancellation
 */
fun CoroutineScope.cancelChildren(cause: CancellationException? = null) =
    coroutineContext[Job]?.cancelChildren(cause)
