/*
 * Ties each app sound to its raw resource and resolves lower-camel-case names to entries.
 */
package com.ralraria.chessup.ui

import androidx.annotation.RawRes
import com.ralraria.chessup.R

enum class ChessUpSound(@RawRes val resId:Int) {
    CapturePiece(R.raw.capture_piece),
    DragPiece(R.raw.drag_piece),
    DropBlack(R.raw.drop_black),
    DropWhite(R.raw.drop_white),
    PickPiece(R.raw.pick_piece),
    Pop(R.raw.pop),
    Warning(R.raw.warning);

    companion object {
        /**
         * Only the seven lower-camel-case names match. Anything else returns null, including the
         * enum's own constant names such as "PickPiece".
         */
        fun fromName(name: String): ChessUpSound? {
            return when (name) {
                "pickPiece" -> PickPiece
                "dropBlack" -> DropBlack
                "dropWhite" -> DropWhite
                "dragPiece" -> DragPiece
                "pop" -> Pop
                "capturePiece" -> CapturePiece
                "warning" -> Warning
                else -> null
            }
        }
    }
}
