/*
 * Matches a fixed text at seek by comparing it in place against the input. parseWithResult and
 * hasMatch are built on parse.
 */
package com.kotlinspirit.char

import com.kotlinspirit.core.ParseResult
import com.kotlinspirit.repeat.RuleWithDefaultRepeat

/**
 * The exact text string; fails at seek with 16 when the input is shorter, 17 when it differs.
 */
internal class StringRule(private val string: String, name: String? = null) :
    RuleWithDefaultRepeat<CharSequence>(name) {

    override fun parse(seek: Int, string: CharSequence): Long = when {
        // The length check comes first; e.g. "abc" at seek 2 of "xyab" needs 5 chars of 4, giving
        // 16 at seek 2.
        seek + this.string.length > string.length -> toParseResult(16, seek)
        !string.regionMatches(seek, this.string, 0, this.string.length) -> toParseResult(17, seek)
        else -> toParseResult(0, seek + this.string.length)
    }

    override fun parseWithResult(seek: Int, string: CharSequence, result: ParseResult<CharSequence>) {
        result.parseResult = parse(seek, string)
        // The value is the rule's own text, which equals the matched region.
        result.data = if (result.isError) null else this.string
    }

    override fun hasMatch(seek: Int, string: CharSequence): Boolean = parse(seek, string).toInt() == 0

    override fun name(name: String) = StringRule(string, name)

    override fun getDefaultDebugName(): String = "\"$string\""

    override val debugNameShouldBeWrapped: Boolean
        get() = false

    override fun clone() = this

    override fun isThreadSafe() = true

    override fun ignoreCallbacks() = this
}
