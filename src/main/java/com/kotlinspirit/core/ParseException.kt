/*
 * Builds an exception from a packed parse result and the input text. The message shows the
 * consumed prefix and names the error code. The properties unpack the same long value to find the
 * failure's line and column in that text.
 */
package com.kotlinspirit.core

class ParseException constructor(private val result: Long, private val string: CharSequence) :
    Exception(buildParseExceptionMessage(result, string)) {

    /**
     * The low 32 bits of the result, the same value the message maps to a name.
     */
    val errorCode: Int
        get() = result.toInt()

    val seek: Int
        get() = (result shr 32).toInt()

    /**
     * Includes the character at seek, if any, unlike the message, which ends before it.
     */
    val token: CharSequence
        get() = string.subSequence(0, minOf(seek + 1, string.length))

    /**
     * This count is zero-based. For example, in "ab\ncd" with seek 3 the token is "ab\nc", which
     * holds one newline, so this gives 1.
     */
    val lineNumber: Int
        get() = token.count { it == '\n' }

    val seekInLine: Int
        get() {
            val string = token
            val prevNewLine = string.lastIndexOf('\n')

            // lastIndexOf returns -1 when there is no newline, which makes the column one-based.
            // Seek 0 gives 1, and seek 3 in "ab\ncd" gives 3 - 2 = 1.
            return seek - prevNewLine
        }
}

// The result packs the seek in its high 32 bits and the error code in its low 32 bits.
private fun buildParseExceptionMessage(result: Long, string: CharSequence) =
    "Failed to parse token: ${string.subSequence(0, (result shr 32).toInt())}, error: ${
        when (result.toInt()) {
            0 -> "COMPLETE"
            1 -> "EOF"
            2 -> "INVALID_INT"
            3 -> "INVALID_UINT"
            4 -> "INVALID_LONG"
            5 -> "INVALID_ULONG"
            8 -> "INT_OUT_OF_BOUNDS"
            9 -> "UINT_OUT_OF_BOUNDS"
            12 -> "LONG_OUT_OF_BOUNDS"
            13 -> "ULONG_OUT_OF_BOUNDS"
            14 -> "DIFF_FAILED"
            15 -> "CHAR_PREDICATE_FAILED"
            16, 17 -> "STRING_NOT_ENOUGH_DATA"
            18 -> "NO_FAILED"
            19 -> "INVALID_DOUBLE"
            20 -> "INVALID_FLOAT"
            21 -> "WHOLE_STRING_DOES_NOT_MATCH"
            22 -> "ONE_OF_STRING_NOT_FOUND"
            23 -> "FAIL_PREDICATE"
            24 -> "EXPECTATION_FAILED"
            26 -> "INVALID_BIG_INTEGER"
            27 -> "INVALID_BIG_DECIMAL"
            else -> "UNKNOWN"
        }
    }"
