package com.ralraria.chessup.presentation.analysis.toolbar

import androidx.compose.runtime.Stable

@Stable
interface ToolbarState {
    fun getHeight(): Float
    fun getOffset(): Float
    fun getProgress(): Float
    var scrollValue: Int
}
