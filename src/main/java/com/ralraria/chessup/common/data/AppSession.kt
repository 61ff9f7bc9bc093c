/*
 * Holds process-wide mutable session state in a singleton: auth tokens and flags, the signed-in
 * user, AES config and board-operation flags. Other code reads and writes these fields directly.
 */
package com.ralraria.chessup.common.data

import android.util.Log
import com.ralraria.chessup.common.model.UserEntity
import com.ralraria.chessup.database.model.AESConfig

object AppSession {
    val TAG = AppSession::class.java.simpleName
    var facebookAccessToken: String? = null
    var chessUpAccessToken: ChessUpToken? = null
    var isAuthed = false
    var isGoogleAuthed = false
    var currentThirdPartyToken: TokenType? = null
    var firmwareUpdateActive = false
    var firmwareNRF52UpdateActive = false
    var boardCalibrationActive = false
    var isAppRequestinBoardInfo = false
    var analyticsSessionUUID = ""
    var user: UserEntity? = null
    var aesConfig : AESConfig? = null

    var confirmedMoveByBoard: String? = null

    /**
     * Builds the Authorization value from chessUpAccessToken, or returns an empty string when
     * there is none; only whether a header exists is logged, never the token.
     */
    fun getAuthHeader(): String {
        val header = chessUpAccessToken?.let {
            "Bearer ${it.accessToken}"
        } ?: ""
        Log.d(TAG, "getAuthHeader: ${if (header.isEmpty()) "none" else "present"}")
        return header
    }

    const val PREF_BOARD_SERIAL_NUMBER = "board.serial_number"
}
