/*
 * Matches an optional sign and decimal digits, checking the range in a Long digit by digit so an
 * overflow fails at the digit that causes it. parseWithResult converts the matched text with
 * toInt.
 */
package com.kotlinspirit.number

import com.kotlinspirit.core.ParseResult
import com.kotlinspirit.repeat.RuleWithDefaultRepeat

/**
 * [Int] representation rule: an optional sign, then digits.
 */
class IntRule internal constructor(name: String? = null) : RuleWithDefaultRepeat<Int>(name) {

    override fun name(name: String) = IntRule(name)

    override val debugNameShouldBeWrapped: Boolean
        get() = false

    override fun getDefaultDebugName() = "int"

    override fun clone() = this

    override fun isThreadSafe() = true

    override fun ignoreCallbacks() = this

    // EOF (1) at seek past the end, INVALID_INT (2) where no digit follows the sign,
    // INT_OUT_OF_BOUNDS (8) at the digit that overflows.
    override fun parse(seek: Int, string: CharSequence): Long {
        if (seek >= string.length) return toParseResult(1, seek)
        // A lone sign still reaches the digit check below.
        var i = if (string[seek] == '-' || string[seek] == '+') seek + 1 else seek
        val negative = string[seek] == '-'
        // E.g. "+x" at seek 0 fails with 2 at seek 1.
        if (i >= string.length || string[i] !in '0'..'9') return toParseResult(2, i)
        var value = 0L
        while (i < string.length && string[i] in '0'..'9') {
            value = value * 10 + (string[i] - '0')
            // The limit is 2147483647, or 2147483648 when negative so Int.MIN_VALUE fits; e.g.
            // "2147483648" fails with 8 at its last digit, seek 9.
            if (value > Int.MAX_VALUE.toLong() + (if (negative) 1 else 0)) return toParseResult(8, i)
            i++
        }
        return toParseResult(0, i)
    }

    override fun parseWithResult(seek: Int, string: CharSequence, result: ParseResult<Int>) {
        result.parseResult = parse(seek, string)
        // The range check in parse keeps this conversion within Int.
        result.data = if (result.isError) null else string.subSequence(seek, result.endSeek).toString().toInt()
    }

    override fun hasMatch(seek: Int, string: CharSequence): Boolean = parse(seek, string).toInt() == 0
}
