package com.ralraria.chessup.common.ui.ext

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.flow.Flow

/**
 * Collects one-shot effects for as long as the calling composable stays in the composition.
 */
@Composable
fun <T> Flow<T>.collectAsEffect(block: (T) -> Unit) {
    LaunchedEffect(this) { collect { block(it) } }
}

// Same JVM signature as the extension form, hence its own JVM name.
@Composable
@JvmName("collectFlowAsEffect")
fun <T> collectAsEffect(flow: Flow<T>, block: (T) -> Unit) = flow.collectAsEffect(block)
