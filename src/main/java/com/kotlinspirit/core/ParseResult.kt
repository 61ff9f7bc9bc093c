/*
 * Holds the parsed data with a packed step result, with the end seek in the high 32 bits and the
 * status code in the low 32 bits.
 */
package com.kotlinspirit.core

class ParseResult<T> {
    var data: T? = null
        internal set
    internal var parseResult = DEFAULT_STEP_RESULT

    val errorCode: Int
        get() {
            val result = parseResult.toInt()
            // A success code of 0 is reported as -1.
            return if (result == 0) -1 else result
        }

    val isError: Boolean
        get() = parseResult.toInt() != 0

    val endSeek: Int
        get() = (parseResult shr 32).toInt()
}
