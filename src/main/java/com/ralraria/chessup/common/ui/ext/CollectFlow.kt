package com.ralraria.chessup.common.ui.ext

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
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

/** In a composition: collects [flow] while it stays in the composition. */
@Composable
fun <T> collectFlow(flow: Flow<T>, collector: FlowCollector<T>) {
    LaunchedEffect(flow, collector) {
        flow.collect(collector)
    }
}
