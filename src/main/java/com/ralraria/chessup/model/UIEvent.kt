/*
 * Lists every action the screen can send up as a closed set, so a `when` over UIEvent must handle
 * each case. Events with values are data classes that compare by value, and events without values
 * are single objects.
 */
package com.ralraria.chessup.model

import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.PlayerModel
import com.ralraria.chessup.presentation.board.FenStringSyncType
import com.github.bhlangonijr.chesslib.PieceType
import com.github.bhlangonijr.chesslib.Side
import com.github.bhlangonijr.chesslib.Square

sealed class UIEvent {
    data class SquareClicked(val square: Square, val dropEvent: Boolean) : UIEvent()
    data class PromotionSelected(val pieceType: PieceType) : UIEvent()
    /**
     * Holds the side that wins, not the side that resigns.
     */
    data class ResignOTBGame(val winningSide: Side) : UIEvent()
    object ClaimVictory : UIEvent()
    object RotateBoard : UIEvent()
    object ResignGame : UIEvent()
    object DrawAccepted : UIEvent()
    object OfferAIDraw : UIEvent()
    object AcceptDrawOffer : UIEvent()
    object RejectDrawOffer : UIEvent()
    object AbortGame : UIEvent()
    object UndoMove : UIEvent()
    object UndoAllMoves : UIEvent()
    object RedoMove : UIEvent()
    object RedoAllMoves : UIEvent()
    object MovePredictionClicked : UIEvent()
    data class SelectBoardSyncType(val type: FenStringSyncType) : UIEvent()
    /**
     * Holds the player the new level applies to, so the level can change for one player alone.
     */
    data class SetDevicePlayerAssistanceLevel(val newAssistanceLevel: AssistanceLevel, val player: PlayerModel): UIEvent()
    /**
     * Holds the text exactly as it was entered; nothing here checks it.
     */
    data class SubmitFenString(val fenString: String) : UIEvent()
    object NextKeyMoment : UIEvent()
}
