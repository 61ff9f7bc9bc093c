/*
 * Runs all tasks concurrently and returns the first result to arrive, then cancels the others once
 * one task finishes.
 */
package com.ralraria.utils

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

object Coroutines {
    suspend fun <T> waitForOneTaskInTheListToComplete(
        tasks: List<suspend () -> T>
    ): T {
        // With one slot, the first trySend fills it, so later results are dropped without
        // suspending.
        val resultChannel = Channel<T>(capacity = 1) // Holds the first result

        coroutineScope {
            val jobs = mutableListOf<Job>()
            var done = false

            for (task in tasks) {
                val job = launch {
                    try {
                        val result = task()
                        resultChannel.trySend(result)
                        synchronized(jobs) { done = true; jobs.forEach { it.cancel() } } // Cancel other coroutines
                    } catch (e: CancellationException) {
                        // Task was cancelled, ignore
                    }
                }
                // A job launched after another task has already won is cancelled here, because the
                // earlier cancel loop did not include it.
                synchronized(jobs) { jobs.add(job); if (done) job.cancel() }
            }
            // Waits for every job, so a task that ignores cancellation delays the return.
            jobs.forEach { it.join() }
        }

        return resultChannel.receive()
    }
}
