package com.ralraria.chessup.common.ui.ext

import androidx.compose.runtime.Composable
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Collects [flow] while [owner] is at least started, handing each value to [action].
 */
fun <T> collectFlow(owner: LifecycleOwner, flow: Flow<T>, action: FlowCollector<T>) {
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect(action)
        }
    }
}

/** The same with this owner (an activity or fragment). */
fun <T> LifecycleOwner.collectFlow(flow: Flow<T>, action: suspend (T) -> Unit) =
    collectFlow(this, flow) { action(it) }

/**
 * In a composition: collects [flow] from this call on while it stays in the composition, so a value sent by what the
 * caller starts next in the same composition (a database lookup can answer before its coroutine suspends) is not lost.
 */
@Composable
fun <T> collectFlow(flow: Flow<T>, collector: FlowCollector<T>) {
    val scope = rememberCoroutineScope()
    remember(flow, collector) {
        object : RememberObserver {
            val job = scope.launch(start = CoroutineStart.UNDISPATCHED) { flow.collect(collector) }
            override fun onRemembered() {}
            override fun onForgotten() = job.cancel()
            override fun onAbandoned() = job.cancel()
        }
    }
}
