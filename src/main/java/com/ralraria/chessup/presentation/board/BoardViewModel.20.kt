package com.ralraria.chessup.presentation.board

import androidx.lifecycle.ViewModel
import com.ralraria.chessup.database.model.GameModel

class BoardViewModel : ViewModel() {

    /**
     * All fields are nullable even though each defaults to 0 or false, so readers must handle null
     * apart from the default. Only hintTapCount is fixed after construction.
     */
    data class GameStatisticsForMove(
        val hintTapCount: Int? = 0,
        var tapGreenInOne: Boolean? = false,
        var moveGreenInOne: Boolean? = false,
        var totalTapGreenInOneCount: Int? = 0,
        var totalMoveGreenInOneCount: Int? = 0,
        var totalMoveGreenInOneCountWhite: Int? = 0,
        var totalMoveGreenInOneCountBlack: Int? = 0
    )

    sealed class Effect {
        /**
         * The chesslib type is fully qualified because inside this class the bare name Move would
         * resolve to this Effect itself.
         */
        data class Move(
            val move: com.github.bhlangonijr.chesslib.move.Move,
            // Whether or not to animate the move.
            val animate: Boolean
        ) : Effect()

        object IllegalMove : Effect()
        data class GameSearchComplete(
            val game: GameModel
        ) : Effect()
        object GameDenied : Effect()
        object ShowSelectPromotion : Effect()
        object HideSelectPromotion : Effect()
        data class NetworkCallError(val messageId: Int) : Effect()
        data class DrawOffer(
            val displayName: String,
            val avatar: String?
        ) : Effect()
        data class OpponentGone(val secondsToClaim: Int) : Effect()
        object AnalysisFailure : Effect()
        data class OpeningSequenceComplete(
            val title: String,
            val visible: Boolean
        ) : Effect()
        object SelectBoardSyncType : Effect()
        object ReloadAnalyzedGame : Effect()
        object ShowAppReview : Effect()
    }

    sealed class GameState {

        // This is essentially just where we are in the move stack.
        data class MoveIndex(val count: Int) : GameState()

    }

    enum class RowColumn {
        ROW,
        COLUMN,
        ROW_AND_COLUMN,
        NONE
    }

    /**
     * Non-null counters starting at zero; the white and black counts are kept apart from the
     * overall total.
     */
    private var totalMoveGreenInOneCount = 0
    private var totalMoveGreenInOneCountWhite = 0
    private var totalMoveGreenInOneCountBlack = 0
    private var hintTapCount = 0

}
