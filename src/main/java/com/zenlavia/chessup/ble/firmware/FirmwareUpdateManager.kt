package com.zenlavia.chessup.ble.firmware

import android.util.Log
import com.zenlavia.chessup.ble.BleBoardInfoRepository
import com.zenlavia.chessup.ble.BleBoardRepositoryImpl.FirmwareUpdateBleData
import com.zenlavia.chessup.ble.BleConnectionState
import com.zenlavia.chessup.ble.constants.BLEConstants
import com.zenlavia.chessup.ble.response.BoardResponseMessage
import com.ralraria.chessup.common.model.ble.BleBoardInfo
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Writes a firmware image to the board, one frame a write:
 *  - START: app DD; the board answers DD, then DB with the memory bank to write
 *  - UNLOCKED: app A0 address size; board 50
 *  - UPLOADING_DATA, per chunk: app A1 address length, then the chunk in pieces of up to 170
 *    bytes written without response; board 50 once the chunk is in (51 error, 52 invalid)
 *  - VERIFYING: app A2 crc size; board 53, or 54 when the CRC does not match
 *  - RESETTING: app A4; the board swaps to the new bank and restarts, so the link drops
 *  - WAITING_FOR_RECONNECT: until the board is connected again
 *  - VERSIONING: app A5 0E major minor patch; board 50 0E major minor patch
 *  - CONFIRM_VERSION: the version echoed must be the image's; the board info is read again
 *  - COMPLETION
 * Addresses, sizes and the CRC are sent least significant byte first.
 */
class FirmwareUpdateManager(
    private val bleSender: MutableSharedFlow<FirmwareUpdateBleData>,
    private val incomingMessage: Flow<BoardResponseMessage>,
    private val cachedBoardInfoFlow: StateFlow<BleBoardInfo?>,
    private val connectionState: StateFlow<BleConnectionState>,
    private val bleBoardInfoRepository: BleBoardInfoRepository,
    private val reconnect: () -> Unit
) {
    private val _firmwareUpdateProgress = MutableStateFlow(FirmwareUpdateProgress(0, 0))
    // a collector's first progress carries the file's size (the dialog takes its bar's max from it): none before an update
    @OptIn(ExperimentalForInheritanceCoroutinesApi::class)
    val firmwareUpdateProgress: StateFlow<FirmwareUpdateProgress> = object : StateFlow<FirmwareUpdateProgress> by _firmwareUpdateProgress {
        override suspend fun collect(collector: FlowCollector<FirmwareUpdateProgress>): Nothing {
            _firmwareUpdateProgress.filter { it.max > 0 }.collect(collector)
            awaitCancellation()
        }
    }

    private var mtuTransferSize = 20
    private var status = FirmwareUpdateStatus.START

    fun setMtuTransferSize(size: Int) {
        mtuTransferSize = size
    }

    suspend fun updateFirmware(firmwareObject: FirmwareObject, chunkSize: Int): FirmwareUpdateResult {
        Log.d(BLEConstants.TAG, "firmware update ${cachedBoardInfoFlow.value?.sameD45FirmwareVersion} -> ${firmwareObject.version}")
        // Progress counts 170-byte pieces, whatever size the link allows per write.
        val max = firmwareObject.subChunkSize ?: (firmwareObject.dataSize / BLEConstants.dataSubChunkSize)
        val pieceSize = minOf(BLEConstants.dataSubChunkSize, mtuTransferSize)
        _firmwareUpdateProgress.value = FirmwareUpdateProgress(0, max)

        setStatus(FirmwareUpdateStatus.START)
        val bank = exchange(listOf(frame(BLEConstants.appReadyForFirmwareUpdate)))
        if (bank !is BoardResponseMessage.FirmwareMemoryAddress) return failure(bank)
        val address = bank.address.address

        setStatus(FirmwareUpdateStatus.UNLOCKED)
        val unlocked = exchange(
            listOf(frame(BLEConstants.unlockCmd, address.byteArrayLittleEndian(), firmwareObject.dataSize.byteArrayLittleEndian()))
        )
        if (unlocked !is BoardResponseMessage.FirmwareUpdateOkResponse) return failure(unlocked)

        setStatus(FirmwareUpdateStatus.UPLOADING_DATA)
        var sent = 0
        firmwareObject.chunkedFirmwareData?.forEachIndexed { index, chunk ->
            val header = frame(
                BLEConstants.dataCmd,
                (address + index * chunkSize).byteArrayLittleEndian(),
                chunk.size.byteArrayLittleEndian()
            )
            val pieces = chunk.toList().chunked(pieceSize).map { FirmwareUpdateBleData(it.toByteArray(), false) }
            val chunkWritten = exchange(listOf(header) + pieces) {
                sent += it.data.size
                _firmwareUpdateProgress.value = FirmwareUpdateProgress(minOf(sent / BLEConstants.dataSubChunkSize, max), max)
            }
            if (chunkWritten !is BoardResponseMessage.FirmwareUpdateOkResponse) return failure(chunkWritten)
        }

        // the whole file is sent: the bar is full well before the result, whose text a later progress would overwrite
        _firmwareUpdateProgress.value = FirmwareUpdateProgress(max, max)
        setStatus(FirmwareUpdateStatus.VERIFYING)
        val verified = exchange(
            listOf(frame(BLEConstants.verifyCmd, firmwareObject.crc.toInt().byteArrayLittleEndian(), firmwareObject.dataSize.byteArrayLittleEndian()))
        )
        if (verified !is BoardResponseMessage.FirmwareUpdateCrcOkResponse) return failure(verified)

        setStatus(FirmwareUpdateStatus.RESETTING)
        bleSender.emit(frame(BLEConstants.swapResetCmd))
        setStatus(FirmwareUpdateStatus.WAITING_FOR_RECONNECT)
        val reconnectTimeout = (BLEConstants.connectionTimerLimit * 60_000).toLong()
        withTimeoutOrNull(BLEConstants.RETRY_DELAY) { connectionState.first { it != BleConnectionState.Connected } }
        reconnect()
        withTimeoutOrNull(reconnectTimeout) { connectionState.first { it == BleConnectionState.Connected } }
            ?: return failure(null)

        setStatus(FirmwareUpdateStatus.VERSIONING)
        val versionReply = exchange(listOf(frame(BLEConstants.versionControl, firmwareObject.convertVersion())))
        if (versionReply !is BoardResponseMessage.FirmwareUpdateOkResponse) return failure(versionReply)

        setStatus(FirmwareUpdateStatus.CONFIRM_VERSION)
        val version = FirmwareObject.parseVersion(versionReply.rawData)
        if (version != firmwareObject.version) {
            return FirmwareUpdateResult(version, FirmwareUpdateResult.Error.InvalidResponse)
        }
        bleBoardInfoRepository.tryGetBoardInfo()

        setStatus(FirmwareUpdateStatus.COMPLETION)
        return FirmwareUpdateResult(version, null)
    }

    private fun setStatus(newStatus: FirmwareUpdateStatus) {
        status = newStatus
        Log.d(BLEConstants.TAG, "firmware update: $newStatus")
    }

    private fun frame(vararg parts: Array<UByte>) =
        FirmwareUpdateBleData(parts.flatMap { it.toList() }.toUByteArray().asByteArray())

    /**
     * Sends the frames in order and waits for the board's firmware reply. The reply is listened for
     * before the first frame goes out, so a quick answer is not missed; null when none comes.
     */
    private suspend fun exchange(
        frames: List<FirmwareUpdateBleData>,
        onSent: (FirmwareUpdateBleData) -> Unit = {}
    ): BoardResponseMessage? = coroutineScope {
        kotlinx.coroutines.yield()
        val reply = async(start = CoroutineStart.UNDISPATCHED) {
            incomingMessage.first {
                it is BoardResponseMessage.FirmwareMemoryAddress ||
                    it is BoardResponseMessage.FirmwareUpdateOkResponse ||
                    it is BoardResponseMessage.FirmwareUpdateErrorResponse ||
                    it is BoardResponseMessage.FirmwareUpdateCrcOkResponse ||
                    it is BoardResponseMessage.FirmwareUpdateCrcFailureResponse
            }
        }
        frames.forEach {
            bleSender.emit(it)
            onSent(it)
        }
        withTimeoutOrNull(BLEConstants.RETRY_DELAY) { reply.await() }.also { reply.cancel() }
    }

    private fun failure(reply: BoardResponseMessage?): FirmwareUpdateResult {
        Log.e(BLEConstants.TAG, "firmware update failed at $status: $reply")
        val error = when (reply) {
            is BoardResponseMessage.FirmwareUpdateErrorResponse ->
                if (reply.isInvalidResponse) FirmwareUpdateResult.Error.InvalidResponse else FirmwareUpdateResult.Error.ErrorResponse
            BoardResponseMessage.FirmwareUpdateCrcFailureResponse -> FirmwareUpdateResult.Error.CrcError
            null -> FirmwareUpdateResult.Error.ErrorResponse
            else -> FirmwareUpdateResult.Error.InvalidResponse
        }
        return FirmwareUpdateResult(null, error)
    }
}
