/*
 * Connects the app to a BLE chess board by turning outgoing calls into BoardRequestMessage writes
 * on BLEConnectionManager and incoming BoardResponseMessage values into flows and channel replies.
 * Four collectors launched in init are handed this repository, and handleBoardMessage sorts each
 * message it receives: a reply goes into a channel if a caller is waiting, and otherwise it is
 * published on a shared flow or dropped. Calls that expect a reply send first and then wait on the
 * matching channel, giving up when the connection leaves Connected. Board info is cached in memory
 * and in SharedPreferences, and checkForFirmwareUpdates uses it to look up firmware. Firmware
 * transfers are handed to update managers that write through a shared-flow sender.
 */
package com.zenlavia.chessup.ble

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.zenlavia.chessup.ble.constants.BLEConstants
import com.zenlavia.chessup.ble.firmware.BleFirmwareUpdateRepository
import com.zenlavia.chessup.ble.firmware.FirmwareObject
import com.zenlavia.chessup.ble.firmware.FirmwareUpdateManager
import com.zenlavia.chessup.ble.firmware.FirmwareUpdateProgress
import com.zenlavia.chessup.ble.firmware.FirmwareUpdateResult
import com.zenlavia.chessup.ble.firmware.nrf52.Nrf52FirmwareUpdateManager
import com.zenlavia.chessup.ble.model.BleALSMode
import com.zenlavia.chessup.ble.model.BleGameEnding
import com.zenlavia.chessup.ble.model.BleGameSettings
import com.zenlavia.chessup.ble.model.BlePlayer
import com.zenlavia.chessup.ble.model.BleReconcileBoardState
import com.zenlavia.chessup.ble.model.BleTouchedPiece
import com.zenlavia.chessup.ble.model.FirmwareUpdatesData
import com.zenlavia.chessup.ble.request.BoardRequestMessage
import com.zenlavia.chessup.ble.response.BoardResponseMessage
import com.zenlavia.chessup.ble.response.ErrorCode
import com.zenlavia.chessup.ble.response.TextEntryState
import com.zenlavia.chessup.ble.response.TextEntryType
import com.ralraria.chessup.common.model.MoveSuggestion
import com.ralraria.chessup.common.model.ble.BleBoardInfo
import com.ralraria.chessup.database.FirmwareDataRepository
import com.ralraria.chessup.database.model.FirmwareUpdateData
import com.ralraria.utils.Coroutines
import com.ralraria.utils.collectWhile
import com.github.bhlangonijr.chesslib.PieceType
import com.github.bhlangonijr.chesslib.Side
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import no.nordicsemi.android.dfu.DfuBaseService

/**
 * Failure tag passed with the GetBoardInfo request in tryGetBoardInfo.
 */
private const val GET_BOARD_INFO_TAG = "GetBoardInfo"
/**
 * Failure tag attached to every raw write made by sendChessDotComCredentials.
 */
private const val CREDENTIALS = "Credentials"
/**
 * Extra wait of 8 s in checkForFirmwareUpdates, applied only when its delay argument is true.
 */
private const val REQUEST_BOARD_INFO_DELAY = 8000L
/**
 * Limit on connect() inside checkForFirmwareUpdates; withTimeout throws
 * TimeoutCancellationException if Connected is not reached within 12 s, and that method does not
 * catch it.
 */
private const val FIRMWARE_UPDATE_CONNECTION_TIMEOUT = 12000L // 12 seconds

/**
 * Implements the board, board-info and firmware-update repository interfaces on top of a single
 * BLEConnectionManager. SharedPreferences keeps the last board's info between runs.
 */
class BleBoardRepositoryImpl @Inject constructor(
    private val firmwareDataRepository: FirmwareDataRepository,
    private val sharedPreferences: SharedPreferences
) : BleBoardRepository, BleBoardInfoRepository, BleFirmwareUpdateRepository {

    /**
     * Item type of the flow made by createBleSenderFlow. data holds the bytes of one write and
     * writeWithResponse the flag sent with it. By default the data is empty and the flag is true.
     */
    data class FirmwareUpdateBleData(
        val data: ByteArray = byteArrayOf(),
        val writeWithResponse: Boolean = true
    )

    /**
     * The init collectors, every sender loop and reconnectForFirmwareUpdate all run in this scope
     * on the main dispatcher.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Created with this same scope. It supplies connectionState, batteryLevel, incomingMessage and
     * the MTU flow.
     */
    internal val bleConnectionManager = BLEConnectionManager(scope)

    /**
     * A StateFlow, so new collectors get the current touch at once. null means no piece is held
     * and is set on ReleaseTouch.
     */
    private val _touchedPieceOnBoard = MutableStateFlow<BleTouchedPiece?>(null)
    override val touchedPieceOnBoard: Flow<BleTouchedPiece?> = _touchedPieceOnBoard

    /**
     * Stays false until the first BatteryStatus message arrives.
     */
    private val _batteryChargingStatus = MutableStateFlow(false)
    override val batteryChargingStatus: Flow<Boolean> = _batteryChargingStatus

    /**
     * Read straight from the connection manager on every access; nothing is cached here.
     */
    override val batteryLevel: Flow<Int?> get() = bleConnectionManager.incomingBatteryMessage

    /**
     * Like the other MutableSharedFlow fields here, it has no replay and no buffer. An emit with
     * no collector is lost, and an emit with collectors suspends handleBoardMessage until each
     * collector has taken the value.
     */
    private val _authCredentialMode = MutableSharedFlow<BleAuthRequest?>()
    override val authCredentialMode: Flow<BleAuthRequest?> = _authCredentialMode

    /**
     * Each WiFi text-entry message emits null and then the request, so collectors see both values
     * in that order.
     */
    private val _boardTextEntry = MutableSharedFlow<BleBoardTextRequest?>()
    override val boardTextEntry: Flow<BleBoardTextRequest?> = _boardTextEntry

    /**
     * Only the Connected value counts as connected for isConnected and for the waits in
     * receiveWhileBoardIsConnected.
     */
    override val connectionState: StateFlow<BleConnectionState> get() = bleConnectionManager.connectionState
    /**
     * Carries moves the board reports that are neither a repeat of lastMove nor taken by a waiting
     * sendMoveToBoard.
     */
    private val _move = MutableSharedFlow<String>()
    override val move: Flow<String> = _move

    private val _undoMove = MutableSharedFlow<String>()
    override val undoMove: Flow<String> = _undoMove

    private val _fenStringComingFromBoard = MutableSharedFlow<String>()
    override val fenStringComingFromBoard: Flow<String> = _fenStringComingFromBoard

    private val _assistanceLevel = MutableSharedFlow<BleAssistanceLevel>()
    override val assistanceLevel: Flow<BleAssistanceLevel> = _assistanceLevel

    /**
     * Raw game bytes from BoardGameData messages, passed on without changes.
     */
    private val _boardGameData = MutableSharedFlow<UByteArray>()
    override val gameData: Flow<UByteArray> = _boardGameData

    /**
     * Except for credentialChannel, which holds one result, these are rendezvous channels. A
     * trySend into one succeeds only while a caller is suspended in receive, so values nobody is
     * waiting for are dropped.
     */
    private val promotionChosenChannel = Channel<PieceType>()
    /**
     * Capacity 1, so a result sent while nobody waits is kept until read.
     * sendChessDotComCredentials empties it before each transfer.
     */
    internal val credentialChannel = Channel<Boolean>(1)

    /**
     * A FEN is delivered here while tryGetFenString waits. Otherwise handleBoardMessage publishes
     * it on fenStringComingFromBoard.
     */
    private val boardFenStringChannel = Channel<String>()
    private val boardReconcileStateChannel = Channel<BleReconcileBoardState?>()
    /**
     * Completed by onBoardInfoReady whenever a BoardInfo message arrives while a tryGetBoardInfo
     * call is waiting.
     */
    internal val boardInfoChannel = Channel<BleBoardInfo?>()
    /**
     * Receives GameStartOk. sendGameSettings waits on it before keeping the settings.
     */
    private val gameStartOkChannel = Channel<Unit>()

    /**
     * While sendMoveToBoard is suspended here, the next move the board reports is handed to this
     * channel and is not emitted on move.
     */
    private var absorbMoveChannel = Channel<String?>()
    /**
     * Last move the board reported, used to ignore back-to-back duplicates. Undo resets it to
     * null.
     */
    private var lastMove: String? = null

    /**
     * Updated only by tryGetBoardInfo. onBoardInfoReady changes cachedBoardInfo but not this flow.
     */
    private val _cachedBoardInfoFlow = MutableStateFlow<BleBoardInfo?>(null)
    override val cachedBoardInfoFlow: StateFlow<BleBoardInfo?> = _cachedBoardInfoFlow
    /**
     * Set by onBoardInfoReady and by tryGetBoardInfo. checkForFirmwareUpdates polls it.
     */
    internal var cachedBoardInfo: BleBoardInfo? = null
    override fun getCachedBoardInfo() = cachedBoardInfo

    /**
     * Must stay declared after bleConnectionManager and cachedBoardInfoFlow. Property initializers
     * run from top to bottom, and reading either one earlier would see null. Its sender flow is a
     * new one made by createBleSenderFlow.
     */
    internal val firmwareUpdateManager =
        FirmwareUpdateManager(
            createBleSenderFlow(),
            bleConnectionManager.incomingMessage,
            cachedBoardInfoFlow,
            connectionState,
            this,
            ::reconnectForFirmwareUpdate
        )

    override val firmwareUpdateProgress: StateFlow<FirmwareUpdateProgress>
        get() = firmwareUpdateManager.firmwareUpdateProgress

    /**
     * Written only after the board confirms the settings with GameStartOk.
     */
    private var gameSettings: BleGameSettings? = null

    /**
     * Starts at 20 bytes. It sets the packet size in sendChessDotComCredentials, where every
     * packet is at most this long.
     */
    var mtuTransferSize = 20

    init {
        // Route board messages and connection updates into this repository
        scope.launch {
            bleConnectionManager.incomingMessage.collect(BoardMessageCollector(this@BleBoardRepositoryImpl))
        }
        // Each flow has its own coroutine because collecting a hot flow such as a StateFlow does
        // not return. A second collect placed in the same coroutine would never start.
        scope.launch {
            bleConnectionManager.mtuTransferSizeFlow.collect(MtuSizeCollector(this@BleBoardRepositoryImpl))
        }
        scope.launch {
            connectionState.collect(BoardConnectionStateCollector(this@BleBoardRepositoryImpl))
        }
        scope.launch {
            bleConnectionManager.sendExceptionState.collect(ExceptionStateCollector(this@BleBoardRepositoryImpl))
        }
    }

    /**
     * Suspends while any shared-flow emit waits for its collectors. A channel trySend never
     * suspends: it succeeds only if a receiver is waiting, except on credentialChannel, and a
     * failed send is simply dropped, apart from the FEN fallback.
     */
    internal suspend fun handleBoardMessage(message: BoardResponseMessage) {
        when (message) {
            is BoardResponseMessage.AuthCredentialMode -> {
                // Only a chessDotCom flag becomes ChessDotCom. Any other auth mode is published as
                // null.
                _authCredentialMode.emit(if (message.chessDotCom) BleAuthRequest.ChessDotCom else null)
            }

            is BoardResponseMessage.BatteryStatus -> {
                _batteryChargingStatus.emit(message.charging)
            }

            is BoardResponseMessage.BoardInfo -> {
                onBoardInfoReady(message.boardInfo)
            }

            BoardResponseMessage.BeginFirmwareUpdate -> {
                bleConnectionManager.retainBoardAddressForReconnection()
            }

            // Every firmware-update outcome clears the board id kept for connection, whether it is
            // a CRC result or a final one, and whether it reports success or error.
            BoardResponseMessage.FirmwareUpdateCrcFailureResponse,
            BoardResponseMessage.FirmwareUpdateCrcOkResponse,
            is BoardResponseMessage.FirmwareUpdateErrorResponse,
            is BoardResponseMessage.FirmwareUpdateOkResponse -> {
                bleConnectionManager.clearBoardIdForConnection()
            }

            is BoardResponseMessage.BoardReadyStateRequest,
            BoardResponseMessage.BoardReady -> {
                // nothing to do when the board reports it is ready
            }

            is BoardResponseMessage.FenString -> {
                // Example: if tryGetFenString is waiting, the FEN completes that call. If no call
                // is waiting, trySend fails and the FEN is emitted as a board-initiated FEN.
                if (!boardFenStringChannel.trySend(message.fenString).isSuccess) {
                    _fenStringComingFromBoard.emit(message.fenString)
                }
            }

            BoardResponseMessage.GameStartOk -> {
                // Lost if no sendGameSettings call is waiting for it at that moment.
                gameStartOkChannel.trySend(Unit)
            }

            is BoardResponseMessage.UndoMoveFromBoard -> {
                // The board gets GenericOk before anything else. Clearing lastMove lets the move
                // that was just undone be accepted again: e2e4, undo, e2e4 emits e2e4 both times.
                sendGenericOK()
                lastMove = null
                _undoMove.emit(message.move)
            }

            is BoardResponseMessage.Move -> {
                // The acknowledgement is sent even for a duplicate. Example: e2e4 reported twice
                // in a row is sent OK twice but emitted once.
                sendGenericOK()
                if (lastMove == message.move) {
                    // Not a unique move
                    return
                }
                lastMove = message.move
                // Checked only after the duplicate test. A reply equal to lastMove returns above
                // and does not complete a waiting sendMoveToBoard.
                if (absorbMoveChannel.trySend(message.move).isSuccess) {
                    return
                }
                _move.emit(message.move)
            }

            is BoardResponseMessage.PieceTouch -> {
                _touchedPieceOnBoard.emit(BleTouchedPiece(message.location, message.piece))
            }

            is BoardResponseMessage.PromotionChosen -> {
                // PromotionConfirmation is always sent, even when no waitForPromotionChosen call
                // is waiting and the chosen piece is dropped.
                promotionChosenChannel.trySend(message.piece)
                send(BoardRequestMessage.PromotionConfirmation)
            }

            BoardResponseMessage.ReleaseTouch -> {
                // Clears the touched piece for collectors of touchedPieceOnBoard.
                _touchedPieceOnBoard.emit(null)
            }

            is BoardResponseMessage.TextEntryStateResponse -> {
                when (message.textEntryState) {
                    TextEntryState.TextEntryState -> {
                        when (message.textEntryType) {
                            TextEntryType.WiFi -> {
                                // Only the WiFi type is handled, and collectors get null followed
                                // by the request. Done messages at the next branch follow the same
                                // pattern.
                                _boardTextEntry.emit(null)
                                _boardTextEntry.emit(
                                    BleBoardTextRequest(
                                        BleTextEntryState.State,
                                        BleTextEntryType.WiFi
                                    )
                                )
                            }

                            else -> Unit
                        }
                    }

                    TextEntryState.TextEntryDone -> {
                        when (message.textEntryType) {
                            TextEntryType.WiFi -> {
                                _boardTextEntry.emit(null)
                                _boardTextEntry.emit(
                                    BleBoardTextRequest(
                                        BleTextEntryState.Done,
                                        BleTextEntryType.WiFi
                                    )
                                )
                            }

                            else -> Unit
                        }
                    }

                    else -> Unit
                }
            }

            is BoardResponseMessage.WhiteSettingsChange -> {
                // The third argument is true for white here and false in the black branch below.
                _assistanceLevel.emit(BleAssistanceLevel(message.playerType, message.assistanceLevel, true))
            }

            is BoardResponseMessage.BlackSettingsChange -> {
                _assistanceLevel.emit(BleAssistanceLevel(message.playerType, message.assistanceLevel, false))
            }

            is BoardResponseMessage.BoardGameData -> {
                _boardGameData.emit(message.gameData)
            }

            is BoardResponseMessage.ReconcileBoardGameState -> {
                // Dropped unless tryGetBoardReconcileState is waiting at that moment.
                boardReconcileStateChannel.trySend(
                    BleReconcileBoardState(message.moveCount, message.moves)
                )
            }

            BoardResponseMessage.DfuGenericOk -> {
                // While sendChessDotComCredentials is waiting, this completes its receive with success.
                credentialChannel.trySend(true)
            }

            is BoardResponseMessage.ErrorResponse -> {
                // RepeatMove and IllegalMove are only logged. The other handled codes complete
                // credentialChannel with false, but only when headerReceived is the credentials
                // header.
                when (message.errorCode) {
                    ErrorCode.RepeatMove -> {
                        Log.d("", "***** repeat move found")
                    }

                    ErrorCode.IllegalMove -> {
                        Log.d("", "***** illegal move found")
                    }

                    // Because credentialChannel holds one value, this false is kept even if no
                    // credential transfer is waiting. The next sendChessDotComCredentials then
                    // discards it.
                    ErrorCode.ErrorBle -> {
                        Log.d("", "**** BLEError: $message")
                        when (message.headerReceived) {
                            BLEConstants.chessDotComCredentials -> credentialChannel.trySend(false)
                        }
                    }

                    ErrorCode.CredentialTransferNotStarted -> {
                        Log.d("", "**** CredentialTransferNotStarted: $message")
                        when (message.headerReceived) {
                            BLEConstants.chessDotComCredentials -> credentialChannel.trySend(false)
                        }
                    }

                    ErrorCode.CredentialTransferLengthTooLong -> {
                        Log.d("", "**** CredentialTransferTooLong: $message")
                        when (message.headerReceived) {
                            BLEConstants.chessDotComCredentials -> credentialChannel.trySend(false)
                        }
                    }

                    ErrorCode.CredentialTransferLengthTooShort -> {
                        Log.d("", "**** CredentialTransferTooShort: $message")
                        when (message.headerReceived) {
                            BLEConstants.chessDotComCredentials -> credentialChannel.trySend(false)
                        }
                    }

                    ErrorCode.UnknownHeader -> {
                        Log.d("", "**** Unknown Header: $message")
                        when (message.headerReceived) {
                            BLEConstants.chessDotComCredentials -> credentialChannel.trySend(false)
                        }
                    }

                    else -> Unit

                }
            }

            else -> Unit
        }
    }

    /**
     * Unlike tryGetBoardInfo, this does not update cachedBoardInfoFlow and does not write
     * SharedPreferences.
     */
    private fun onBoardInfoReady(boardInfo: BleBoardInfo) {
        Log.d("", "****** boardinfo ready: $boardInfo")
        cachedBoardInfo = boardInfo
        boardInfoChannel.trySend(boardInfo)
    }

    /**
     * Suspends until a PromotionChosen message arrives. A choice made before this call is lost
     * because the channel is a rendezvous channel.
     */
    override suspend fun waitForPromotionChosen(): PieceType {
        return promotionChosenChannel.receive()
    }

    override suspend fun sendPromotion(pieceType: PieceType) {
        send(BoardRequestMessage.PromotionReport(pieceType))
    }

    /**
     * Each call makes a new flow and a new loop coroutine. UNDISPATCHED runs the loop block at
     * once in the caller's thread, up to its first suspension, before this function returns,
     * instead of waiting for the main dispatcher.
     */
    private fun createBleSenderFlow(): MutableSharedFlow<FirmwareUpdateBleData> {
        val sharedFlow = MutableSharedFlow<FirmwareUpdateBleData>()
        scope.launch(start = kotlinx.coroutines.CoroutineStart.UNDISPATCHED, block = FirmwareBleSenderLoop(sharedFlow, this))
        return sharedFlow
    }

    /**
     * The received move is discarded. The call returns once the board reports a non-duplicate move
     * or the connection leaves Connected.
     */
    override suspend fun sendMoveToBoard(move: String) {
        send(BoardRequestMessage.Move(move))
        receiveWhileBoardIsConnected(absorbMoveChannel)
    }

    override suspend fun sendIncrementMoveValue() {
        send(BoardRequestMessage.IncrementMoveValue)
    }

    override suspend fun sendFenStringToBoard(fenString: String) {
        send(BoardRequestMessage.SetFenString(fenString))
    }

    override suspend fun sendFenStringToBoardSilent(fenString: String) {
        send(BoardRequestMessage.SetFenStringSilent(fenString))
    }

    override suspend fun retrieveSavedGames() {
        // Sent without asking for a write response, unlike the other requests, which use the
        // default of true.
        send(BoardRequestMessage.RetrieveSavedGames, withResponse = false)
    }

    /**
     * Returns null without sending anything when the board is not Connected. Otherwise it sends
     * the request and waits as receiveWhileBoardIsConnected does.
     */
    private suspend fun <T> tryGetValueWhenConnected(
        request: BoardRequestMessage, channel: Channel<T>,
        failureTag: String = ""
    ): T? {
        if (!isConnected()) {
            return null
        }
        send(request, failureTag = failureTag)
        return receiveWhileBoardIsConnected(channel)
    }

    /**
     * Returns null at once if the board is not connected. Because this class sends into these
     * rendezvous channels only with trySend, a value arrives only while the receive task below is
     * suspended.
     */
    private suspend fun <T> receiveWhileBoardIsConnected(
        channel: Channel<T>
    ): T? {
        if (!isConnected()) {
            return null
        }
        // The first task waits on connectionState through collectWhile with the Connected
        // predicate and then takes any queued value, which with trySend-only senders is null. The
        // second task suspends in channel.receive.
        return Coroutines.waitForOneTaskInTheListToComplete(
            listOf(
                {
                    connectionState.collectWhile { it == BleConnectionState.Connected }
                    channel.tryReceive().getOrNull()
                },
                { channel.receive() }
            )
        )
    }

    override suspend fun tryGetFenString(): String? {
        return tryGetValueWhenConnected(BoardRequestMessage.RequestFenString, boardFenStringChannel)
    }

    override suspend fun tryGetBoardReconcileState(): BleReconcileBoardState? {
        return tryGetValueWhenConnected(
            BoardRequestMessage.RequestReconcileState(100),
            boardReconcileStateChannel
        )
    }

    /**
     * Returns null when the board is not connected or disconnects before replying. A successful
     * reply updates the cache, the flow and the saved preferences.
     */
    override suspend fun tryGetBoardInfo(): BleBoardInfo? {
        Log.d("", "****** trygetboardinfo: ")
        return tryGetValueWhenConnected(BoardRequestMessage.GetBoardInfo, boardInfoChannel, GET_BOARD_INFO_TAG) ?.also {
            Log.w("", "***** boardinfo: $it")
            cachedBoardInfo = it
            // Emitting null first lets collectors that see it get the value again, even when it
            // equals the previous one, which StateFlow would otherwise skip.
            _cachedBoardInfoFlow.emit(null)
            _cachedBoardInfoFlow.emit(it)
        }?.also {
            Log.w("", "***** after board info: $it")
            // Each field is written in its own edit with commit, which writes synchronously.
            // checkForFirmwareUpdates reads these keys back when no board info is cached.
            sharedPreferences.edit()
                .putString("bleboard:last_connected_board_model_number", it.boardModelNumber)
                .commit()
            sharedPreferences.edit()
                .putString(
                    "bleboard:last_connected_board_firmware_version",
                    it.sameD45FirmwareVersion
                )
                .commit()
            sharedPreferences.edit()
                .putLong(
                    "bleboard:last_connected_board_serial_number",
                    it.chessUpBoardSerialNumber
                )
                .commit()
            sharedPreferences.edit()
                .putString(
                    "bleboard:last_connected_board_nordic_version",
                    it.nordicFirmwareVersion
                )
                .commit()
            sharedPreferences.edit()
                .putString(
                    "bleboard:last_connected_board_bootloader_version",
                    it.bootloaderVersion
                )
                .commit()
        }.also {
                Log.w("", "***** returning: $it")
        }
    }

    override suspend fun gameEndonTime(winner: Side) {
        send(BoardRequestMessage.GameEndOnTime(winner))
    }

    /**
     * Connecting counts as not connected.
     */
    override fun isConnected(): Boolean {
        return connectionState.value == BleConnectionState.Connected
    }

    override suspend fun sendSuggestionsToBoard(suggestions: Map<String, MoveSuggestion>) {
        send(BoardRequestMessage.SetSuggestions(suggestions))
    }

    /**
     * When the wait ends with null because the connection dropped, gameSettings keeps its old
     * value.
     */
    override suspend fun sendGameSettings(gameSettings: BleGameSettings) {
        send(BoardRequestMessage.GameSettings(gameSettings))
        val ok = receiveWhileBoardIsConnected(gameStartOkChannel)
        if (ok != null) {
            this.gameSettings = gameSettings
        }
    }

    override suspend fun setPlaythroughOpeningLightValue(isOn: Boolean) {
        send(BoardRequestMessage.InBookLightSetting(isOn))
    }

    override suspend fun sendPlayerSettings(side: Side, blePlayer: BlePlayer) {
        send(BoardRequestMessage.PlayerSettings(side, blePlayer))
    }

    override fun reconnectIfNotConnected() {
        bleConnectionManager.reconnect()
    }

    /**
     * Passed to FirmwareUpdateManager as its reconnect callback. It launches connect and returns
     * without waiting for the connection.
     */
    fun reconnectForFirmwareUpdate() {
        Log.d("", "***** bleboardrepo reconnectforfwupdate")
        scope.launch {
            connect()
        }
    }

    /**
     * A Disconnected board triggers a reconnect, and a Connecting board is only waited for. The
     * method has no timeout of its own; checkForFirmwareUpdates adds one.
     */
    override suspend fun connect() {
        when (connectionState.value) {
            BleConnectionState.Connected -> return
            BleConnectionState.Disconnected -> reconnectIfNotConnected()
            else -> {
                // do nothing
            }
        }
        // Suspends until connectionState reports Connected.
        connectionState.collectWhile { it != BleConnectionState.Connected }
    }

    override suspend fun calibrateBoard() {
        send(BoardRequestMessage.CalibrateBoard)
    }

    /**
     * The same chunk size is used to split the cached file and to drive the transfer. The
     * repository value wins when it is not null.
     */
    override suspend fun updateFirmware(firmwareUpdateData: FirmwareUpdateData): FirmwareUpdateResult {
        val chunkSize = firmwareDataRepository.getDataChunkSize() ?: BLEConstants.dataChunkSize
        val firmwareObject =
            FirmwareObject.fromCachedFile(
                firmwareUpdateData.file,
                chunkSize,
                firmwareUpdateData.version
            )
        return firmwareUpdateManager.updateFirmware(firmwareObject, chunkSize)
    }

    /**
     * Possible outcomes: TimeoutCancellationException if the connection takes longer than 12 s; an
     * all-null result when no board info can be found; otherwise firmware data looked up for the
     * board.
     */
    override suspend fun checkForFirmwareUpdates(delay: Boolean): FirmwareUpdatesData {
        withTimeout(FIRMWARE_UPDATE_CONNECTION_TIMEOUT) {
            connect()
        }
        if (delay) {
            delay(REQUEST_BOARD_INFO_DELAY)
        }
        // return@repeat only skips the delay for that pass and does not end the loop. Example:
        // info cached after 3 s means three 1 s delays, then the remaining seven passes return at
        // once.
        repeat(10) {
            if (cachedBoardInfo != null) {
                return@repeat
            }
            delay(1000)
        }

        val boardInfo = cachedBoardInfo
        val savedModelNumber =
            sharedPreferences.getString("bleboard:last_connected_board_model_number", "")
        val savedFirmwareVersion =
            sharedPreferences.getString("bleboard:last_connected_board_firmware_version", "")
        val savedSerialNumber =
            sharedPreferences.getLong("bleboard:last_connected_board_serial_number", 0)

        val savedNordicVersion =
            sharedPreferences.getString("bleboard:last_connected_board_nordic_version", "")

        val savedBootloaderVersion =
            sharedPreferences.getString("bleboard:last_connected_board_bootloader_version", "")

        // Saved preferences are used only when nothing is cached and the board is still connected,
        // and only if model number and firmware version are non-empty. Cached info is used even
        // after a disconnect.
        val boardToUse = if (boardInfo == null && isConnected()) {
            if (savedModelNumber.isNullOrEmpty() || savedFirmwareVersion.isNullOrEmpty()) {
                null
            } else {
                BleBoardInfo(
                    savedSerialNumber,
                    savedFirmwareVersion,
                    savedNordicVersion ?: "",
                    savedBootloaderVersion ?: "",
                    savedModelNumber
                )
            }
        } else {
            boardInfo
        }


        // With no board info, the result has every field null.
        boardToUse ?: return FirmwareUpdatesData(null, null, null)

        val firmwareData = firmwareDataRepository.getFirmwareUpdateData(
            boardToUse,
            boardToUse.boardModelNumber
        )
        val nrf52FirmwareData = firmwareDataRepository.getNRF52FirmwareUpdateData(
            boardToUse
        )
        return FirmwareUpdatesData(
            firmwareNRF52 = nrf52FirmwareData,
            firmware = firmwareData,
            boardInfo = boardToUse
        )
    }

    /**
     * Throws IllegalStateException when the connection manager has no advertisement. The NRF52
     * manager gets its own sender flow and the shared incoming-message flow.
     */
    override suspend fun <T : DfuBaseService> updateNRF52Firmware(
        context: Context,
        dfuServiceClass: Class<T>,
        fileToSend: File
    ) {
        val advertisement = bleConnectionManager.advertisement
            ?: throw IllegalStateException("Advertisement is not available")
        Nrf52FirmwareUpdateManager(
            bleSender = createBleSenderFlow(),
            incomingMessageFlow = bleConnectionManager.incomingMessage,
            context = context,
            serviceClass = dfuServiceClass,
            zipFile = fileToSend,
            advertisement = advertisement,
            peripheralAddress = bleConnectionManager.peripheralWrapper?.address ?: ""
        ).launch()
    }

    override suspend fun setALSMode(alsMode: BleALSMode) {
        send(BoardRequestMessage.SetALSMode(alsMode))
    }

    override suspend fun sendGameEnding(gameEnding: BleGameEnding) {
        send(BoardRequestMessage.SetGameEnding(gameEnding))
    }

    /**
     * Acknowledges Move and UndoMoveFromBoard messages.
     */
    private suspend fun sendGenericOK() {
        send(BoardRequestMessage.GenericOk)
    }

    /**
     * Logs every payload byte as "0x%02x, " and then hands the message to the connection manager.
     * Example: byte 10 is logged as "0x0a, ".
     */
    private suspend fun send(
        message: BoardRequestMessage,
        withResponse: Boolean = true,
        failureTag: String = ""
    ) {
        val logDataString = message.getBleData().joinToString(
            prefix = "",
            separator = "",
            postfix = "",
            transform = { v -> String.format("0x%02x, ", v) })
        Log.d("", "***** bleimpl message: $message\n\t\tbytes: $logDataString")
        bleConnectionManager.send(message, withResponse, failureTag)
    }

    override suspend fun deleteAllGamesFromBoard() {
        send(BoardRequestMessage.DeleteBoardGames)
    }

    /**
     * The transfer has three parts: a header packet, continuation packets that each start with the
     * tag byte alone, and a final packet holding only the tag byte. The result is true or false
     * from credentialChannel, or null after 10 s.
     */
    override suspend fun sendChessDotComCredentials(json: String): Boolean? {
        // Discards any result left in the one-slot channel by an earlier attempt, so it cannot be
        // read as this transfer's result.
        credentialChannel.tryReceive()
        val jsonData = json.toByteArray(Charsets.UTF_8)
        Log.d("", "***** json: ${jsonData.size} bytes")
        val byteSize = jsonData.size

        // The header is the tag byte followed by the JSON length as four little-endian bytes.
        // Example: 300 bytes gives tag, 0x2C, 0x01, 0x00, 0x00.
        val byteHeader = byteArrayOf(
            BLEConstants.chessDotComCredentials.toByte(),
            (byteSize and 0xFF).toByte(),
            ((byteSize shr 8) and 0xFF).toByte(),
            ((byteSize shr 16) and 0xFF).toByte(),
            ((byteSize shr 24) and 0xFF).toByte()
        )

        // The first packet carries the 5-byte header plus mtuTransferSize - byteHeader.size JSON bytes, so it
        // fills one write. A JSON of exactly mtuTransferSize - byteHeader.size bytes still goes in a single
        // packet.
        if (jsonData.size > mtuTransferSize - byteHeader.size) {
            // Example with mtuTransferSize 20 and 300 JSON bytes: this packet is 5 + 15 = 20
            // bytes, leaving 285 bytes.
            val data =
                byteHeader + jsonData.take(mtuTransferSize - byteHeader.size)
            Log.d("", "***** transfer 1: ${data.size} bytes")
            bleConnectionManager.send(data, failureTag = CREDENTIALS)
            delay(200)
            // This starts after the bytes already sent, since mtuTransferSize - byteHeader.size equals the take
            // count above.
            var remainingData =
                jsonData.copyOfRange(mtuTransferSize - byteHeader.size, jsonData.size)
            // following data gets header non loaded header (1 byte)
            while (remainingData.isNotEmpty()) {
                val subHeader = byteArrayOf(byteHeader[0])
                // Takes a full mtuTransferSize - 1 bytes while enough remain, otherwise the rest.
                // Example: the 285 remaining bytes go out as 15 packets of 1 + 19 bytes.
                val takeCount = if (remainingData.size - (mtuTransferSize - 1) >= 0) {
                    mtuTransferSize - 1
                } else {
                    remainingData.size
                }
                val subData =
                    subHeader + remainingData.take(takeCount)
                Log.d("", "***** transfer sub: ${subData.size} bytes")
                bleConnectionManager.send(subData, failureTag = CREDENTIALS)
                delay(200)
                remainingData = remainingData.copyOfRange(takeCount, remainingData.size)
            }
            delay(200)
            // The closing packet is only the tag byte, the same single byte that starts each
            // continuation packet.
            val end = byteArrayOf(byteHeader[0])
            Log.d(
                "",
                "***** transfer end: ${
                    end.joinToString(
                        prefix = "",
                        separator = "",
                        postfix = "",
                        transform = { v -> String.format("0x%02x, ", v) })
                }"
            )
            bleConnectionManager.send(end, failureTag = CREDENTIALS)
        } else {
            // Example: a 10-byte JSON goes out as one 15-byte packet, then 200 ms later the
            // one-byte closing packet.
            val data = byteHeader + jsonData
            Log.d("", "***** transfer everything: ${data.size} bytes")
            bleConnectionManager.send(data, failureTag = CREDENTIALS)
            delay(200)
            val end = byteArrayOf(byteHeader[0])
            Log.d(
                "",
                "***** transfer end: ${
                    end.joinToString(
                        prefix = "",
                        separator = "",
                        postfix = "",
                        transform = { v -> String.format("0x%02x, ", v) })
                }"
            )
            bleConnectionManager.send(end, failureTag = CREDENTIALS)
        }

        // withTimeoutOrNull returns null if CredentialReceiver has not finished within 10000 ms.
        // The true and false values come from handleBoardMessage.
        return withTimeoutOrNull(10000, CredentialReceiver(this))
    }

    /**
     * Sends WiFi text as ongoing entry data. sendWifiDataComplete sends the final text as a Done
     * entry.
     */
    override suspend fun sendWifiData(text: String) {
        sendTextEntryData(text, BleTextEntryType.WiFi)
    }


    override suspend fun sendWifiDataComplete(text: String) {
        sendTextEntryDone(text, BleTextEntryType.WiFi)
    }

    private suspend fun sendTextEntryData(text: String, type: BleTextEntryType) {
        send(BoardRequestMessage.TextEntryData(text, type))
    }

    private suspend fun sendTextEntryDone(text: String, type: BleTextEntryType) {
        send(BoardRequestMessage.TextEntryDone(text, type))
    }


}
