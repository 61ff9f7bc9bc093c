/*
 * Defines a closed set of message types, each subclass carrying only the fields for one kind of
 * reply. Cases without a payload are singleton objects, compared by identity, while cases with a
 * payload are data classes with generated equals, hashCode and copy. Because the class is sealed,
 * a when over it can be checked exhaustively, so adding a subclass makes every exhaustive when
 * handle it.
 */
package com.zenlavia.chessup.ble.response

import com.zenlavia.chessup.ble.BleAssistancePlayer
import com.ralraria.chessup.common.model.ble.BleBoardInfo
import com.github.bhlangonijr.chesslib.PieceType

/**
 * UByte and UByteArray below are experimental unsigned types, and this single opt-in covers every
 * nested class so they compile without warnings.
 */
@OptIn(ExperimentalUnsignedTypes::class)
sealed class BoardResponseMessage {

    object GameStartOk: BoardResponseMessage()
    object BoardReady: BoardResponseMessage()

    /**
     * Data class equality on a UByteArray field compares the wrapped arrays by reference, not by
     * content, so two instances built from separate arrays holding the same bytes are unequal.
     */
    data class BoardInfo(
        val rawData: UByteArray,
        val boardInfo: BleBoardInfo
    ): BoardResponseMessage()

    /**
     * errorCode is nullable, while headerReceived always keeps the raw byte.
     */
    data class ErrorResponse(
        val headerReceived: UByte,
        val errorCode: ErrorCode?,
        val from: String,
        val to: String,
        val player: Int,
    ): BoardResponseMessage()


    data class FirmwareUpdateOkResponse(
        val rawData: UByteArray
    ): BoardResponseMessage()

    data class FirmwareUpdateErrorResponse(val isInvalidResponse: Boolean): BoardResponseMessage()
    object FirmwareUpdateCrcOkResponse: BoardResponseMessage()
    object FirmwareUpdateCrcFailureResponse: BoardResponseMessage()

    object DfuGenericOk: BoardResponseMessage()

    data class BatteryStatus(val charging: Boolean): BoardResponseMessage()

    data class TextEntryStateResponse(
        val textEntryState: TextEntryState,
        val textEntryType: TextEntryType?
    ): BoardResponseMessage()

    object BeginFirmwareUpdate: BoardResponseMessage()

    data class FirmwareMemoryAddress(val address: FirmwareAddress): BoardResponseMessage()

    data class Move(val move: String) : BoardResponseMessage()

    data class UndoMoveFromBoard(val move: String): BoardResponseMessage()

    data class BlackSettingsChange(
        val playerType: BleAssistancePlayer,
        val assistanceLevel: Int,
    ): BoardResponseMessage()

    data class WhiteSettingsChange(
        val playerType: BleAssistancePlayer,
        val assistanceLevel: Int,
    ): BoardResponseMessage()

    data class FenString(val fenString: String): BoardResponseMessage()

    data class BoardReadyStateRequest(val ready: Boolean): BoardResponseMessage()

    data class AuthCredentialMode(val chessDotCom: Boolean): BoardResponseMessage()

    data class PieceTouch(
        val location: String,
        val piece: PieceType
    ): BoardResponseMessage()

    object ReleaseTouch: BoardResponseMessage()

    data class PromotionChosen(val piece: PieceType): BoardResponseMessage()

    /**
     * moveCount is stored apart from moves, so nothing here ties it to moves.size.
     */
    data class ReconcileBoardGameState(
        val moveCount: Int,
        val moves: List<String>
    ): BoardResponseMessage()

    data class BoardGameData constructor(
        val gameData: UByteArray,
    ): BoardResponseMessage()
}
