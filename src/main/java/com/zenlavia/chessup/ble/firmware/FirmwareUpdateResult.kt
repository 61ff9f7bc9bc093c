/*
 * Carries the version string reached, or an error giving the kind of failure.
 */
package com.zenlavia.chessup.ble.firmware

class FirmwareUpdateResult(
    val version: String?,
    val error: Error?
) {
    enum class Error {
        ErrorResponse,
        InvalidResponse,
        CrcError
    }
}
