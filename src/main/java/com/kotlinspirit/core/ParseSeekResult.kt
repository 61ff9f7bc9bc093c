/*
 * Unpacks a step result: the high 32 bits give the end seek, and the low 32 bits give the error
 * code.
 */
package com.kotlinspirit.core

class ParseSeekResult constructor(private val stepResult: Long) {
    val errorCode: Int
        get() {
            val result = stepResult.toInt()
            // As in ParseResult, success reports -1 rather than 0.
            return if (result == 0) -1 else result
        }

    /**
     * Any nonzero low half counts as an error.
     */
    val isError: Boolean
        get() = stepResult.toInt() != 0

    val endSeek: Int
        get() = (stepResult shr 32).toInt()
}
