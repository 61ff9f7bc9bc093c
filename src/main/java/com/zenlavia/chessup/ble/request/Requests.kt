/*
 * Builds the byte payload for move suggestions and maps promotion pieces to indexes. Each
 * suggestion's color from getBitColor is grouped into chunks of at most
 * BLEConstants.annotationColorMaxArraySize, and each chunk is written, in order, as a header byte,
 * a count byte and colors packed four per byte.
 */
package com.zenlavia.chessup.ble.request

import android.util.Log
import com.zenlavia.chessup.ble.constants.BLEConstants
import com.zenlavia.chessup.ble.model.getBitColor
import com.ralraria.chessup.common.model.MoveSuggestion
import com.github.bhlangonijr.chesslib.PieceType
import java.io.ByteArrayOutputStream

internal fun getBoardDataFromSuggestionsList(
    suggestions: List<MoveSuggestion>
): ByteArray {
    // Empty input and more than 256 suggestions are rejected with IllegalStateException before
    // anything is encoded.
    if (suggestions.isEmpty()) throw IllegalStateException("Invalid suggestions array. Empty")
    if (suggestions.size > 256) throw IllegalStateException("Invalid suggestions array. Too many ${suggestions.size}")
    val boardData = ByteArrayOutputStream()
    val colors = suggestions.map { it.getBitColor() }.map { it.toUByte() }
    var chunk = colors.toMutableList()
    var index = 0
    var size = suggestions.size
    val chunks = mutableListOf<MutableList<UByte>>()
    // Chunks are taken from the front until the remaining count reaches zero.
    while (size != 0 || size > 0) {
        val subList = chunk.take(BLEConstants.annotationColorMaxArraySize).toMutableList()
        chunks.add(subList)
        size -= subList.size
        if (size <= 0) break
        chunk = chunk.drop(subList.size).toMutableList()
    }
    val intermediates = mutableListOf<UByte>()
    val finals = mutableListOf<UByte>()
    var final: UByte = 0u
    chunks.forEachIndexed { idx, subList ->
        val isFirst = idx == 0
        // Headers run 16, 17, 18 by chunk position; the length byte counts colors, not packed
        // bytes.
        val header: UByte = if (isFirst) 16u else (16 + idx).toUByte()
        val length: UByte = subList.size.toUByte()
        var remaining: List<UByte> = subList

        while (remaining.isNotEmpty()) {
            val nibbles = remaining.take(4).toMutableList()
            // Pack four 2-bit colors into one byte, the first one in the high bits
            nibbles.forEachIndexed { nibbleIndex, nibble ->
                index = nibbleIndex
                val shift = when (index) {
                    0 -> (nibble.toUInt() shl 6).toUByte()
                    1 -> (nibble.toUInt() shl 4).toUByte()
                    2 -> (nibble.toUInt() shl 2).toUByte()
                    3 -> nibble
                    else -> 0u
                }
                intermediates.add(shift)
            }
            // The packed byte is the OR of the shifted colors; a last group of fewer than four
            // leaves its low bits zero.
            final = intermediates.fold(0u.toUByte()) { acc, byte -> acc or byte }
            finals.add(final)
            intermediates.clear()
            remaining = remaining.drop(nibbles.size)
            if (remaining.size <= 0) break
            nibbles.clear()
            final = 0u
        }
        // Example: one chunk of colors 1, 2, 3, 0, 1 packs to 108 (64|32|12|0) and 64, then
        // becomes 16, 5, 108, 64.
        finals.add(0, length)
        finals.add(0, header)
        boardData.write(finals.map { it.toByte() }.toByteArray())
        finals.clear()
    }
    val finalByteArray = boardData.toByteArray()
    Log.d(
        "BLEBoard",
        "se: ${finalByteArray.map { it.toInt() }}"
    )
    return finalByteArray
}

/**
 * Any piece type other than these four maps to 0.
 */
internal fun PieceType.getPromotionBleIndex(): Byte {
    return when (this) {
        PieceType.ROOK -> 1
        PieceType.KNIGHT -> 2
        PieceType.BISHOP -> 3
        PieceType.QUEEN -> 4
        else -> 0
    }
}
