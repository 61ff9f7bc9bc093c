/*
 * Exposes toolbar height, offset and progress as read-only values, plus a writable scroll value.
 */
package com.ralraria.chessup.presentation.analysis.toolbar

import androidx.compose.runtime.Stable

@Stable
interface ToolbarState {
    val height: Float
    val offset: Float
    val progress: Float
    var scrollValue: Int
}
