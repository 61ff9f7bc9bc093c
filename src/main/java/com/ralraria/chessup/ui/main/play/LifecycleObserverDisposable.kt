package com.ralraria.chessup.ui.main.play

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

// Removes the lifecycle observer when the effect is disposed
class LifecycleObserverDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    /**
     * Called when the effect leaves composition or restarts, so observers do not accumulate.
     */
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
