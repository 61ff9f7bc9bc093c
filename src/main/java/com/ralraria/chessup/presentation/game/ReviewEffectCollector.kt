/*
 * Flow collector that starts the review flow for the given activity when the board view model
 * emits ShowAppReview, and ignores every other effect.
 */
package com.ralraria.chessup.presentation.game

import android.app.Activity

import com.ralraria.chessup.presentation.board.BoardViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class ReviewEffectCollector(
    private val activity: Activity
) : FlowCollector<BoardViewModel.Effect> {

    override suspend fun emit(effect: BoardViewModel.Effect) {
        if (effect == BoardViewModel.Effect.ShowAppReview) {
            launchReviewFlow(activity)
        }
    }
}
