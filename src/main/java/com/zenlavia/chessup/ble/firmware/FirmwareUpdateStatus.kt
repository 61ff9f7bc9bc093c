/*
 * Names the stages a firmware update passes through, from START to WAITING_FOR_RECONNECT.
 */
package com.zenlavia.chessup.ble.firmware

enum class FirmwareUpdateStatus {
    START,
    UNLOCKED,
    UPLOADING_DATA,
    VERIFYING,
    RESETTING,
    VERSIONING,
    CONFIRM_VERSION,
    COMPLETION,
    WAITING_FOR_RECONNECT
}
