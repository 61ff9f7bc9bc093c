/*
 * Splits PGN text into one string per game, lazily; every overload ends in the BufferedReader
 * version. Each tag line is stored as its own entry, movetext lines are appended to the last
 * entry, and the first blank line after movetext yields the joined entries as one game.
 */
package com.ralraria.chessup.lichess.util

import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.StringReader
import kotlin.sequences.Sequence
import kotlin.sequences.sequence

class PgnFileSplitter {
    private val attrRegex = "^\\[.*\\]$".toRegex()
    private val moveRegex = "^[^\\[].*$".toRegex()
    private val termRegex = "^$".toRegex()

    fun split(text: String): Sequence<String> {
        return split(BufferedReader(StringReader(text)))
    }
    @Throws(FileNotFoundException::class)
    fun split(file: File): Sequence<String> {
        val reader = file.reader()
        return split(reader.buffered())
    }
    fun split(reader: BufferedReader): Sequence<String> {
        // Lines are read only as the sequence is iterated, so the sequence can be walked once.
        return sequence {
            var hasFoundMove = false
            val lines = mutableListOf<String>()

            var currentLine = reader.readLine()
            while (currentLine != null) {
                when {
                    attrRegex.matches(currentLine!!) -> {
                        lines.add("${currentLine}\n")
                    }
                    moveRegex.matches(currentLine!!) -> {
                        lines[lines.lastIndex] = "${lines.last()}${currentLine}\n"
                        hasFoundMove = true
                    }
                    // Blank lines before any movetext, like the gap between tags and moves, match
                    // no branch and are dropped.
                    hasFoundMove && termRegex.matches(currentLine!!) -> {
                        yield(lines.joinToString(separator = ""))
                        lines.clear()
                        hasFoundMove = false
                    }
                }

                currentLine = reader.readLine()
            }

            // Emits a last game that has no trailing blank line.
            if (lines.isNotEmpty()) {
                yield(lines.joinToString(separator = ""))
            }
        }
    }
}
