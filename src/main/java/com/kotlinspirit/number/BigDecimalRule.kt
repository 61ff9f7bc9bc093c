/*
 * Matches decimal-number text and yields it as a BigDecimal. parse hands the lexical match to
 * parseFloatingNumber, then checks that the BigDecimal constructor accepts the matched slice.
 * Results are packed into a Long, with the end index in the upper 32 bits and the error code in
 * the lower 32 bits, where zero means success.
 */
package com.kotlinspirit.number

import com.kotlinspirit.core.ParseResult
import com.kotlinspirit.repeat.RuleWithDefaultRepeat
import java.math.BigDecimal

class BigDecimalRule @JvmOverloads constructor(name: String? = null) : RuleWithDefaultRepeat<BigDecimal>(name) {
    override fun parse(seek: Int, string: CharSequence): Long {
        val parseResult = parseFloatingNumber(seek, string, 27)
        if (parseResult.toInt() == 0) {
            // A lexically valid match that the BigDecimal constructor rejects is reported as error
            // 28 at seek rather than as a success.
            try {
                BigDecimal(string.subSequence(seek, parseResult.shr(32).toInt()).toString())
            } catch (e: NumberFormatException) {
                return toParseResult(28, seek)
            }
        }
        return parseResult
    }

    override fun parseWithResult(seek: Int, string: CharSequence, result: ParseResult<BigDecimal>) {
        val parseResult = parse(seek, string)
        result.parseResult = parseResult
        // On success the slice is converted again here, because parse does not keep the value it
        // built.
        if (parseResult.toInt() != 0) result.data = null
        else result.data = BigDecimal(string.subSequence(seek, parseResult.shr(32).toInt()).toString())
    }

    override fun hasMatch(seek: Int, string: CharSequence): Boolean {
        return parse(seek, string).toInt() == 0
    }

    override fun name(name: String): BigDecimalRule {
        return BigDecimalRule(name)
    }

    override fun getDefaultDebugName(): String {
        return "bigDecimal"
    }

    override fun ignoreCallbacks(): BigDecimalRule {
        return this
    }

    override fun isThreadSafe(): Boolean {
        return true
    }

    override val debugNameShouldBeWrapped: Boolean get() {
        return false
    }

    override fun clone(): BigDecimalRule {
        return this
    }
}
