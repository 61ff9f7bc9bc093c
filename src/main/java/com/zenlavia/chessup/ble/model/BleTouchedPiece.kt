/*
 * Pairs a location string with a chesslib piece type.
 */
package com.zenlavia.chessup.ble.model

import com.github.bhlangonijr.chesslib.PieceType

data class BleTouchedPiece(val location: String, val piece: PieceType)
