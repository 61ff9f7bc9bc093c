/*
 * Defines the app's contract with the board. Events coming from the board, such as moves, touched
 * pieces, text entry and battery readings, arrive as flows. Commands, such as sending positions,
 * moves, settings and suggestions, are suspend functions. Only connectionState is a StateFlow, so
 * it alone has a current value that can be read without collecting.
 */
package com.zenlavia.chessup.ble

import com.zenlavia.chessup.ble.model.BleALSMode
import com.zenlavia.chessup.ble.model.BleGameEnding
import com.zenlavia.chessup.ble.model.BleGameSettings
import com.zenlavia.chessup.ble.model.BlePlayer
import com.zenlavia.chessup.ble.model.BleReconcileBoardState
import com.zenlavia.chessup.ble.model.BleTouchedPiece
import com.ralraria.chessup.common.model.MoveSuggestion
import com.ralraria.chessup.common.model.ble.BleBoardInfo
import com.github.bhlangonijr.chesslib.PieceType
import com.github.bhlangonijr.chesslib.Side
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface BleBoardRepository {
    val connectionState: StateFlow<BleConnectionState>
    /**
     * The element type is nullable, so collectors must handle null emissions as well as move
     * strings.
     */
    val move: Flow<String?>
    val undoMove: Flow<String>
    val touchedPieceOnBoard: Flow<BleTouchedPiece?>
    val assistanceLevel: Flow<BleAssistanceLevel>
    val fenStringComingFromBoard: Flow<String>
    val boardTextEntry: Flow<BleBoardTextRequest?>
    val authCredentialMode: Flow<BleAuthRequest?>
    val batteryLevel: Flow<Int?>
    val batteryChargingStatus: Flow<Boolean>
    val cachedBoardInfoFlow: Flow<BleBoardInfo?>
    /**
     * Raw unsigned bytes; nothing declared here decodes them, so collectors parse them themselves.
     */
    val gameData: Flow<UByteArray>


    fun isConnected(): Boolean
    fun reconnectIfNotConnected()

    suspend fun connect()

    suspend fun sendFenStringToBoard(fenString: String)
    suspend fun sendFenStringToBoardSilent(fenString: String)
    suspend fun sendMoveToBoard(move: String)
    suspend fun sendIncrementMoveValue()
    suspend fun gameEndonTime(winner: Side)
    suspend fun calibrateBoard()
    suspend fun tryGetFenString(): String?
    suspend fun sendWifiData(text: String)
    suspend fun sendWifiDataComplete(text: String)
    suspend fun setALSMode(mode: BleALSMode)
    suspend fun sendSuggestionsToBoard(suggestions: Map<String, MoveSuggestion>)
    suspend fun sendPlayerSettings(side: Side, blePlayer: BlePlayer)
    /**
     * Returns a nullable Boolean, so callers must handle true, false and null as separate
     * outcomes.
     */
    suspend fun sendChessDotComCredentials(jsonData: String): Boolean?
    suspend fun setPlaythroughOpeningLightValue(isOn: Boolean)
    suspend fun sendGameSettings(gameSettings: BleGameSettings)
    suspend fun retrieveSavedGames()
    suspend fun sendGameEnding(gameEnding: BleGameEnding)
    suspend fun sendPromotion(pieceType: PieceType)
    /**
     * Unlike the tryGet calls, this returns a non-null PieceType, so callers get a piece whenever
     * it resumes normally.
     */
    suspend fun waitForPromotionChosen(): PieceType
    /**
     * Like tryGetFenString, may return null, so callers must check the result before using it.
     */
    suspend fun tryGetBoardReconcileState(): BleReconcileBoardState?
}
