/*
 * Parses an optionally signed decimal Long starting at seek and packs the outcome into one Long:
 * the end or failure position in the upper 32 bits and a status code in the lower 32 bits, where 0
 * means success. parse only scans and returns that packed value. parseWithResult repeats the same
 * scan and, on success, also writes the signed number into r.data. hasMatch reuses parse. Both
 * scans end a match at the first character that cannot continue the number, so a sign or letter
 * after the digits is left unconsumed.
 */
@file:Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")

package com.kotlinspirit.number

import com.kotlinspirit.core.ParseResult
import com.kotlinspirit.repeat.RuleWithDefaultRepeat

/**
 * [Long] representation rule.
 */
class LongRule internal constructor(name: String? = null) : RuleWithDefaultRepeat<Long>(name) {

    override fun name(name: String) = LongRule(name)

    override val debugNameShouldBeWrapped: Boolean
        get() = false

    override fun getDefaultDebugName() = "long"

    /**
     * Returning the same instance matches isThreadSafe: the class declares no mutable fields, and
     * both scans keep all their state in locals.
     */
    override fun clone() = this

    override fun isThreadSafe() = true

    override fun ignoreCallbacks() = this

    // Results keep the end position in the high 32 bits and the parse code in the low 32 bits
    override fun parse(seek: Int, string: CharSequence): Long {
        // An empty remainder fails with code 1, reported at seek.
        if (seek >= string.length) {
            return (seek.toLong() shl 32) or 1L
        }

        // loseFound becomes true once a digit is consumed, and it decides whether a stopping
        // character ends a success or a failure.
        var loseFound = false
        var negative = false
        var value = 0L

        var i = seek

        while (true) {
            // i is advanced before the character is examined, so inside the branches i - 1 is the
            // index of the current character and i is the index after it.
            val char = string[i++].code
            when {
                // After digits, a '-' ends a successful match just before it. A sign anywhere but
                // the first position fails with code 2.
                char == '-'.code -> {
                    when {
                        loseFound -> return (i - 1).toLong() shl 32
                        i != seek + 1 -> return (i.toLong() shl 32) or 2L
                        !negative -> negative = true
                    }
                }
                char == '+'.code -> {
                    if (loseFound) {
                        return (i - 1).toLong() shl 32
                    }
                    if (i != seek + 1) {
                        return (i.toLong() shl 32) or 2L
                    }
                }
                char in '0'.code..'9'.code -> {
                    val previous = value
                    value = value * 10 + char - '0'.code
                    // previous > Long.MAX_VALUE / 10 catches a multiplication that leaves the
                    // range. value < 0 catches the wrap from adding the digit: for
                    // "9223372036854775808", 922337203685477580 * 10 + 8 wraps negative, giving
                    // code 12 just after that digit.
                    if (previous > Long.MAX_VALUE / 10 || value < 0) {
                        return (i.toLong() shl 32) or 12L
                    }
                    loseFound = true
                }
                // For example, "12a" from 0 gives position 2 and code 0. A non-digit seen before
                // any digit fails with code 2.
                loseFound -> return (i - 1).toLong() shl 32
                else -> return (i.toLong() shl 32) or 2L
            }

            // Input that ends after only a sign fails with code 4 at seek; otherwise the whole
            // remainder was the number.
            if (i >= string.length) {
                if (!loseFound) {
                    return (seek.toLong() shl 32) or 4L
                }
                return string.length.toLong() shl 32
            }
        }
    }

    override fun parseWithResult(seek: Int, string: CharSequence, r: ParseResult<Long>) {
        if (seek >= string.length) {
            r.parseResult = (seek.toLong() shl 32) or 1L
            return
        }

        var loseFound = false
        var negative = false
        var value = 0L

        var i = seek

        while (true) {
            val char = string[i++].code
            when {
                // Once digits are seen, a sign skips this branch and reaches the loseFound branch,
                // which ends the match before it, as parse does.
                !loseFound && (char == '-'.code || char == '+'.code) -> {
                    // A sign is only allowed as the first character
                    if (i != seek + 1) {
                        r.parseResult = (i.toLong() shl 32) or 2L
                        return
                    }

                    if (char == '-'.code) {
                        negative = true
                    }
                }
                char in '0'.code..'9'.code -> {
                    val previous = value
                    value = value * 10 + (char - '0'.code)
                    if (previous > Long.MAX_VALUE / 10 || value < 0) {
                        // This is the same overflow test as in parse, reported here with code 8.
                        r.parseResult = (i.toLong() shl 32) or 8L
                        return
                    }
                    loseFound = true
                }
                loseFound -> {
                    // The magnitude is built without a sign, and the sign is applied only when the
                    // match ends.
                    r.data = value * (if (negative) -1 else 1)
                    r.parseResult = (i - 1).toLong() shl 32
                    return
                }
                else -> {
                    r.parseResult = (i.toLong() shl 32) or 2L
                    return
                }
            }

            if (i >= string.length) {
                if (!loseFound) {
                    // A lone sign at the end of input fails here with code 2 at seek.
                    r.parseResult = (seek.toLong() shl 32) or 2L
                } else {
                    r.data = value * (if (negative) -1 else 1)
                    r.parseResult = i.toLong() shl 32
                }
                return
            }
        }
    }

    override fun hasMatch(seek: Int, string: CharSequence): Boolean {
        // toInt keeps only the low 32 bits, so this is true exactly when the status code is 0,
        // whatever the end position.
        return parse(seek, string).toInt() == 0
    }
}
