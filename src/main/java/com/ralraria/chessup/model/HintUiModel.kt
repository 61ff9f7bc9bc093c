/*
 * Pairs a target square with the colour used to mark it.
 */
package com.ralraria.chessup.model

import com.github.bhlangonijr.chesslib.Square

data class HintUiModel(
    val color: HintUIColor,
    val square: Square
)
