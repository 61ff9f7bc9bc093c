/*
 * Maps each game outcome to a string resource for its label and a color resource.
 */
package com.ralraria.chessup.ui.main.play

import com.ralraria.chessup.R

enum class GameResult(val label: Int, val color: Int) {
    Win(R.string.result_win, R.color.brand_blue),
    Loss(R.string.result_loss, R.color.gray_600),
    Draw(R.string.draw, R.color.tint)
}
