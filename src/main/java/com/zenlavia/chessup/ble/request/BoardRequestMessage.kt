/*
 * Encodes app-to-board BLE commands as byte arrays. Each subclass of the sealed class turns its
 * fields into the payload returned by getBleData. Most messages start with one header byte from
 * BLEConstants, followed by zero or more argument bytes. Some subclasses hand encoding to helpers:
 * suggestions are sorted and then passed to getBoardDataFromSuggestionsList, FEN strings go
 * through FenStringToBoardDataParser, and game settings return their own prepared data. The
 * messages hold only their constructor values, so getBleData can be called any number of times and
 * in any order.
 */
package com.zenlavia.chessup.ble.request

import com.zenlavia.chessup.ble.BleTextEntryType
import com.zenlavia.chessup.ble.constants.BLEConstants
import com.zenlavia.chessup.ble.ext.BoardAlgebraicConversionUtils
import com.zenlavia.chessup.ble.fenstring.FenStringToBoardDataParser
import com.zenlavia.chessup.ble.model.BleALSMode
import com.zenlavia.chessup.ble.model.BleGameEnding
import com.zenlavia.chessup.ble.model.BleGameSettings
import com.zenlavia.chessup.ble.model.BlePlayer
import com.zenlavia.chessup.ble.suggestions.SuggestionsUtil
import com.ralraria.chessup.common.model.MoveSuggestion
import com.github.bhlangonijr.chesslib.PieceType
import com.github.bhlangonijr.chesslib.Side

sealed class BoardRequestMessage {
    abstract fun getBleData() : ByteArray

    /**
     * Objects like this send a single header byte, and toByte keeps only the low 8 bits of the
     * constant.
     */
    object GetBoardInfo : BoardRequestMessage() {
        override fun getBleData(): ByteArray {
            return byteArrayOf(BLEConstants.requestBoardInfo.toByte())
        }
    }


    data class SetALSMode(val mode: BleALSMode) : BoardRequestMessage() {
        override fun getBleData(): ByteArray {
            // Three bytes go out: a fixed header, the mode's board value, and a fixed trailing 1.
            return byteArrayOf(ALS_BOARD_HEADER, mode.boardBytValue.toByte(), ALS_BOARD_SUFFIX)
        }

        companion object {
            /**
             * A Kotlin Byte is signed, so a header above 127 has to be written here as a negative
             * literal.
             */
            private const val ALS_BOARD_HEADER : Byte = -25
            private const val ALS_BOARD_SUFFIX: Byte = 1
        }
    }

    data class SetGameEnding(val gameEnding: BleGameEnding) : BoardRequestMessage() {
        override fun getBleData(): ByteArray {
            return byteArrayOf(
                BLEConstants.gameEnding.toByte(),
                gameEnding.boardByteValue.toByte())
        }
    }

    object RetrieveSavedGames: BoardRequestMessage() {
        override fun getBleData(): ByteArray {
            return byteArrayOf(BLEConstants.requestSavedGames.toByte())
        }
    }

    object DeleteBoardGames: BoardRequestMessage() {
        override fun getBleData(): ByteArray {
            return byteArrayOf(BLEConstants.deleteGames.toByte())
        }
    }

    object GenericOk : BoardRequestMessage() {
        override fun getBleData(): ByteArray {
            return byteArrayOf(BLEConstants.genericOK.toByte())
        }
    }

    data class SetSuggestions(val suggestions: Map<String, MoveSuggestion>) : BoardRequestMessage() {
        override fun getBleData(): ByteArray {
            // The map is sorted by position rating before encoding, so its iteration order never
            // affects the payload.
            val sortedMoves = SuggestionsUtil.sortSuggestionsByPositionRating(suggestions)
            return getBoardDataFromSuggestionsList(sortedMoves)
        }
    }

    object RequestFenString : BoardRequestMessage() {
        override fun getBleData(): ByteArray {
            return byteArrayOf(BLEConstants.appRequestBoardState.toByte())
        }
    }

    data class SetFenString(val fenString: String) : BoardRequestMessage() {
        override fun getBleData(): ByteArray {
            // This differs from SetFenStringSilent only in the header value handed to the parser.
            return FenStringToBoardDataParser.parseFenStringForBLE(fenString, BLEConstants.sendFENHexHeader.toInt()).asByteArray()
        }
    }

    data class SetFenStringSilent(val fenString: String) : BoardRequestMessage() {
        override fun getBleData(): ByteArray {
            return FenStringToBoardDataParser.parseFenStringForBLE(fenString, BLEConstants.sendFENSilentHexHeader.toInt()).asByteArray()
        }
    }

    data class RequestReconcileState(val moves: Int) : BoardRequestMessage() {
        override fun getBleData(): ByteArray {
            // Only the low 8 bits of moves are sent, so 300 arrives as 44 and negative counts
            // wrap.
            return byteArrayOf(BLEConstants.reconcileBoardState.toByte(), moves.toByte())
        }
    }

    data class PlayerSettings(val side: Side, val blePlayer: BlePlayer) : BoardRequestMessage() {
        override fun getBleData(): ByteArray {
            // Four bytes go out: a header chosen by side, then the player type, level and lock
            // mode, in that order.
            return byteArrayOf(when(side) {
                Side.WHITE -> BLEConstants.whitePlayerSettings.toByte()
                Side.BLACK -> BLEConstants.blackPlayerSettings.toByte()
            }, blePlayer.playerType.toByte(), blePlayer.level.toByte(), blePlayer.lockMode.toByte())
        }
    }

    data class Move(val move: String) : BoardRequestMessage() {
        override fun getBleData(): ByteArray {
            // For "e2e4", the first call reads the start square from the front of the string, and
            // the second reads the end square from "e4". A move shorter than two characters makes
            // substring(2) throw StringIndexOutOfBoundsException.
            val startPiece = BoardAlgebraicConversionUtils.getSingleBoardIndexFromString(move)
            val endPiece = BoardAlgebraicConversionUtils.getSingleBoardIndexFromString(move.substring(2))

            return byteArrayOf(BLEConstants.sendAIMoveHexHeader.toByte(), startPiece.toByte(), endPiece.toByte())
        }
    }

    data class InBookLightSetting(val isOn: Boolean) : BoardRequestMessage() {
        override fun getBleData(): ByteArray {
            return byteArrayOf(BLEConstants.inBookLightHeader.toByte(), if (isOn) 1 else 0)
        }
    }

    data class TextEntryData(val text: String, val type: BleTextEntryType) : BoardRequestMessage() {
        /**
         * The entry type goes out as its enum ordinal, so reordering BleTextEntryType entries
         * changes the byte the board receives.
         */
        override fun getBleData(): ByteArray {
            // header, entry type, then the UTF-8 text terminated by a zero byte
            return byteArrayOf(BLEConstants.textEntryState.toByte(), type.ordinal.toByte()) + text.toByteArray() + 0x00.toByte()
        }
    }

    data class TextEntryDone(val text: String, val type: BleTextEntryType) : BoardRequestMessage() {
        override fun getBleData(): ByteArray {
            // For "ab" the payload is header, type, 0x61, 0x62, 0. Empty text drops both the text
            // and the zero terminator, which leaves a two-byte message.
            if (text.count() > 0)
                return byteArrayOf(BLEConstants.textEntryDone.toByte(), type.ordinal.toByte()) + text.toByteArray() + 0x00.toByte()
            else
                return byteArrayOf(BLEConstants.textEntryDone.toByte(), type.ordinal.toByte())
        }
    }


    data class GameSettings(val gameSettings: BleGameSettings) : BoardRequestMessage() {
        override fun getBleData(): ByteArray {
            // No header is added here, so the settings data must already hold the full command.
            return gameSettings.bleData.asByteArray()
        }
    }

    data class GameEndOnTime(val winner: Side): BoardRequestMessage() {
        override fun getBleData(): ByteArray {
            // Two bytes go out: the time-loss header, then the winner's player value.
            return byteArrayOf(BLEConstants.gameEndOnTime.toByte(),
                            when(winner) {
                                Side.WHITE -> BLEConstants.whitePlayerValue.toByte()
                                Side.BLACK -> BLEConstants.blackPlayerValue.toByte()
                            })
        }

    }

    object IncrementMoveValue: BoardRequestMessage() {
        override fun getBleData(): ByteArray {
            return byteArrayOf(BLEConstants.incrementMoveValue.toByte())
        }
    }

    object PromotionConfirmation: BoardRequestMessage() {
        override fun getBleData(): ByteArray {
            return byteArrayOf(BLEConstants.promotionConfirmed.toByte())
        }
    }


    object CalibrateBoard: BoardRequestMessage() {
        override fun getBleData(): ByteArray {
            return byteArrayOf(BLEConstants.calibrateBoard.toByte())
        }
    }

    data class PromotionReport(val pieceType: PieceType) : BoardRequestMessage() {
        override fun getBleData(): ByteArray {
            // Two bytes go out: the promotion header, then the byte that getPromotionBleIndex
            // gives for the chosen piece type.
            return byteArrayOf(BLEConstants.promotionHeader.toByte(), pieceType.getPromotionBleIndex())
        }
    }

}
