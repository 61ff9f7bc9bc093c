/*
 * Parses an unsigned decimal UInt with no sign accepted and returns a Long holding the end or
 * failure position in its upper 32 bits and a status code in its lower 32 bits, 0 meaning success.
 * parse only scans, parseWithResult also stores the value in r.data on success, and hasMatch
 * checks the code from parse. A match is one or more digits and stops before the first non-digit.
 */
@file:Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")

package com.kotlinspirit.number

import com.kotlinspirit.core.ParseResult
import com.kotlinspirit.repeat.RuleWithDefaultRepeat

/**
 * [UInt] representation rule.
 */
class UIntRule internal constructor(name: String? = null) : RuleWithDefaultRepeat<UInt>(name) {

    override fun name(name: String) = UIntRule(name)

    override val debugNameShouldBeWrapped: Boolean
        get() = false

    override fun getDefaultDebugName() = "uint"

    override fun clone() = this

    override fun isThreadSafe() = true

    override fun ignoreCallbacks() = this

    // Results keep the end position in the high 32 bits and the parse code in the low 32 bits
    override fun parse(seek: Int, string: CharSequence): Long {
        if (seek >= string.length) {
            // An empty remainder fails with code 1 at seek.
            return (seek.toLong() shl 32) or 1L
        }

        var loseFound = false
        var value = 0.toUInt()

        var i = seek

        while (true) {
            val char = string[i++].code
            when {
                char in '0'.code..'9'.code -> {
                    val oldValue = value
                    value = value * 10.toUInt() + (char - '0'.code).toUInt()
                    // The first test catches multiplication overflow. The second catches a wrap
                    // from the addition: for "4294967296", 429496729 * 10 + 6 wraps to 0, which is
                    // below oldValue, so this fails with code 9 after the last digit.
                    if (oldValue > UInt.MAX_VALUE / 10.toUInt() || oldValue > value) {
                        return (i.toLong() shl 32) or 9L
                    }
                    loseFound = true
                }
                // After digits, a non-digit ends a success at its index. Before any digit, any
                // non-digit, including '+' or '-', fails with code 3.
                loseFound -> return (i - 1).toLong() shl 32
                else -> return (i.toLong() shl 32) or 3L
            }

            // Every non-digit has already returned, so reaching the end means digits were read and
            // the match covers the rest of the string.
            if (i >= string.length) {
                return i.toLong() shl 32
            }
        }
    }

    override fun parseWithResult(seek: Int, string: CharSequence, r: ParseResult<UInt>) {
        if (seek >= string.length) {
            r.parseResult = (seek.toLong() shl 32) or 1L
            return
        }

        var loseFound = false
        var value = 0.toUInt()

        var i = seek

        while (true) {
            val char = string[i++].code
            when {
                char in '0'.code..'9'.code -> {
                    // newValue is checked before it is stored, so value always holds the last
                    // number that was in range.
                    val newValue = value * 10.toUInt() + (char - '0'.code).toUInt()
                    if (value > UInt.MAX_VALUE / 10.toUInt() || value > newValue) {
                        r.parseResult = (i.toLong() shl 32) or 9L
                        return
                    }
                    value = newValue
                    loseFound = true
                }
                loseFound -> {
                    r.data = value
                    r.parseResult = (i - 1).toLong() shl 32
                    return
                }
                else -> {
                    r.parseResult = (i.toLong() shl 32) or 3L
                    return
                }
            }

            if (i >= string.length) {
                r.parseResult = i.toLong() shl 32
                r.data = value
                return
            }
        }
    }

    override fun hasMatch(seek: Int, string: CharSequence): Boolean {
        // toInt keeps the low 32 bits, so this is true only for status code 0.
        return parse(seek, string).toInt() == 0
    }
}
