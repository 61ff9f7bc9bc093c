/*
 * Lists the board's numeric error codes; fromValue converts an unsigned byte back to the matching
 * constant.
 */
package com.zenlavia.chessup.ble.response

import com.zenlavia.chessup.ble.constants.BLEConstants

enum class ErrorCode(val type: Int) {
    RepeatMove(0x01),
    IllegalMove(0x02),
    ErrorBle(0x03),
    UnknownHeader(0x04),
    CredentialTransferNotStarted(0x0A),
    CredentialTransferLengthTooLong(0x0C),
    CredentialTransferLengthTooShort(0x0D)
    ;
    companion object{
        /**
         * TAG holds the simple name of BLEConstants.BoardHeaders.
         */
        val TAG = BLEConstants.BoardHeaders::class.java.simpleName
        /**
         * Returns null for any byte without a constant, including the gaps 0x05 to 0x09 and 0x0B.
         */
        fun fromValue(value: UByte): ErrorCode? {
            return when(value){
                0x01.toUByte() -> RepeatMove
                0x02.toUByte() -> IllegalMove
                0x03.toUByte() -> ErrorBle
                0x04.toUByte() -> UnknownHeader
                0x0A.toUByte() -> CredentialTransferNotStarted
                0x0C.toUByte() -> CredentialTransferLengthTooLong
                0x0D.toUByte() -> CredentialTransferLengthTooShort
                else -> null
            }

        }
    }
}
