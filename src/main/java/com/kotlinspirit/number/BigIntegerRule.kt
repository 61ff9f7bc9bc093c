/*
 * Matches an optionally signed run of decimal digits and converts it to a BigInteger. parse scans
 * the digits and returns a Long that packs the end index into its upper half and an error code
 * into its lower half. parseWithResult reuses parse and builds the BigInteger from the matched
 * slice, while hasMatch looks only at the first one or two characters.
 */
package com.kotlinspirit.number

import com.kotlinspirit.core.ParseResult
import com.kotlinspirit.repeat.RuleWithDefaultRepeat
import java.math.BigInteger

open class BigIntegerRule @JvmOverloads constructor(name: String? = null) : RuleWithDefaultRepeat<BigInteger>(name) {
    override fun parse(seek: Int, string: CharSequence): Long {
        val length = string.length
        // If seek is at or past the end, the result is error 1; a first character that is neither
        // a digit nor a sign followed by a digit gives error 26.
        if (seek >= length) return toParseResult(1, seek)
        var i = seek + 1
        val ch = string[seek]
        if (ch !in '0'..'9') {
            // A sign counts only when a digit follows it, so for "-7x" at seek 0 scanning resumes
            // at index 2 and the match ends at 2.
            if ((ch == '+' || ch == '-') && seek + 1 < length && string[seek + 1] in '0'..'9') i = seek + 2
            else return toParseResult(26, seek)
        }
        while (i < length && string[i] in '0'..'9') {
            ++i
        }
        return toParseResult(0, i)
    }

    override fun parseWithResult(seek: Int, string: CharSequence, result: ParseResult<BigInteger>) {
        val parseResult = parse(seek, string)
        result.parseResult = parseResult
        if (parseResult.toInt() != 0) result.data = null
        else result.data = BigInteger(string.subSequence(seek, parseResult.shr(32).toInt()).toString())
    }

    override fun hasMatch(seek: Int, string: CharSequence): Boolean {
        val length = string.length
        if (seek >= length) return false
        val ch = string[seek]
        when {
            ch == '0' -> {
                return true
            }
            ch in '1'..'9' -> return true
            ch == '+' || ch == '-' -> {
                // This matches parse: a sign that is the last character, or that is followed by a
                // non-digit, is not a match.
                if (seek == length - 1 || string[seek + 1] !in '0'..'9') return false
                return true
            }
        }
        return false
    }

    override fun name(name: String): BigIntegerRule {
        return BigIntegerRule(name)
    }

    override fun getDefaultDebugName(): String {
        return "bigint"
    }

    override fun ignoreCallbacks(): BigIntegerRule {
        return this
    }

    override fun isThreadSafe(): Boolean {
        return true
    }

    override val debugNameShouldBeWrapped: Boolean get() {
        return false
    }

    override fun clone(): BigIntegerRule {
        return this
    }
}
