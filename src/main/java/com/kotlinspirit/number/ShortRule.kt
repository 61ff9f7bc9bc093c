/*
 * Parses an optionally signed decimal Short and returns one Long that holds the end or failure
 * position in its upper 32 bits and a status code in its lower 32 bits, with 0 for success. parse
 * only scans, and parseWithResult repeats the scan and stores the signed value in r.data when it
 * succeeds. hasMatch delegates to parse. Digits are added up in Int arithmetic and narrowed back
 * to Short after each step, so the range checks look at the narrowed value.
 */
@file:Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")

package com.kotlinspirit.number

import com.kotlinspirit.core.ParseResult
import com.kotlinspirit.repeat.RuleWithDefaultRepeat

/**
 * [Short] representation rule.
 */
class ShortRule internal constructor(name: String? = null) : RuleWithDefaultRepeat<Short>(name) {

    override fun name(name: String) = ShortRule(name)

    override val debugNameShouldBeWrapped: Boolean
        get() = false

    override fun getDefaultDebugName() = "short"

    /**
     * No mutable fields are declared and the scans use only locals, so sharing one instance is
     * consistent with isThreadSafe returning true.
     */
    override fun clone() = this

    override fun isThreadSafe() = true

    override fun ignoreCallbacks() = this

    // Results keep the end position in the high 32 bits and the parse code in the low 32 bits
    override fun parse(seek: Int, string: CharSequence): Long {
        if (seek >= string.length) {
            // An empty remainder fails with code 1 at seek.
            return (seek.toLong() shl 32) or 1L
        }

        // loseFound records that at least one digit was consumed, which turns a stopping character
        // into a success instead of a failure.
        var loseFound = false
        var negative = false
        var value = 0.toShort()

        var i = seek

        while (true) {
            val char = string[i++].code
            when {
                // A sign after digits ends the match just before it; before digits, only one
                // leading sign is allowed, and a '-' marks the number negative.
                char == '-'.code -> {
                    when {
                        loseFound -> return (i - 1).toLong() shl 32
                        i != seek + 1 -> return (i.toLong() shl 32) or 6L
                        !negative -> negative = true
                    }
                }
                char == '+'.code -> {
                    if (loseFound) {
                        return (i - 1).toLong() shl 32
                    }
                    if (i != seek + 1) {
                        return (i.toLong() shl 32) or 6L
                    }
                }
                char in '0'.code..'9'.code -> {
                    val previous = value
                    // value * 10 is an Int, and toShort narrows it, so a result out of range wraps
                    // instead of growing.
                    value = (value * 10 + (char - '0'.code)).toShort()
                    // A previous value above 3276 (Short.MAX_VALUE / 10) always overflows. At
                    // exactly 3276, a digit of 8 or 9 gives 32768 or 32769, which narrows to a
                    // negative Short, is caught by value < 0, and fails with code 10 just after
                    // the digit.
                    if (previous > Short.MAX_VALUE / 10 || value < 0) {
                        return (i.toLong() shl 32) or 10L
                    }
                    loseFound = true
                }
                // The match succeeds and ends at the index of this non-digit, which is not
                // consumed.
                loseFound -> {
                    return (i - 1).toLong() shl 32
                }
                else -> {
                    // A non-digit before any digit fails with code 6 at the index after it.
                    return (i.toLong() shl 32) or 6L
                }
            }

            // At the end of input, a sign with no digits fails with code 6 at seek; otherwise the
            // match spans to string.length.
            if (i >= string.length) {
                if (!loseFound) {
                    return (seek.toLong() shl 32) or 6L
                }
                return string.length.toLong() shl 32
            }
        }
    }

    override fun parseWithResult(seek: Int, string: CharSequence, r: ParseResult<Short>) {
        if (seek >= string.length) {
            r.parseResult = (seek.toLong() shl 32) or 1L
            return
        }

        var loseFound = false
        var negative = false
        var value = 0.toShort()

        var i = seek

        while (true) {
            val char = string[i++].code
            when {
                // Signs are considered only before the first digit; after that they reach the
                // loseFound branch and end the match.
                !loseFound && (char == '-'.code || char == '+'.code) -> {
                    // A sign is only allowed as the first character
                    if (i != seek + 1) {
                        r.parseResult = (i.toLong() shl 32) or 6L
                        return
                    }

                    if (char == '-'.code) {
                        negative = true
                    }
                }
                char in '0'.code..'9'.code -> {
                    val previous = value
                    value = (value * 10 + (char - '0'.code)).toShort()
                    if (previous > Short.MAX_VALUE / 10 || value < 0) {
                        r.parseResult = (i.toLong() shl 32) or 10L
                        return
                    }
                    loseFound = true
                }
                loseFound -> {
                    // The sign is applied after the magnitude is complete, and the Int product is
                    // narrowed back to Short.
                    r.data = (value * (if (negative) -1 else 1)).toShort()
                    r.parseResult = (i - 1).toLong() shl 32
                    return
                }
                else -> {
                    r.parseResult = (i.toLong() shl 32) or 6L
                    return
                }
            }

            if (i >= string.length) {
                if (!loseFound) {
                    r.parseResult = (seek.toLong() shl 32) or 6L
                } else {
                    r.data = (value * (if (negative) -1 else 1)).toShort()
                    r.parseResult = i.toLong() shl 32
                }
                return
            }
        }
    }

    override fun hasMatch(seek: Int, string: CharSequence): Boolean {
        // Only the low 32 bits are compared, so a match means status code 0 at any end position.
        return parse(seek, string).toInt() == 0
    }
}
