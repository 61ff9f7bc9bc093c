/*
 * Matches quote, then the inner rule from where the quote ended, then quote again. Both parse
 * paths share match and differ only in how the middle step runs.
 */
package com.kotlinspirit.expressive

import com.kotlinspirit.core.CompositeRule
import com.kotlinspirit.core.ParseResult
import com.kotlinspirit.core.Rule

/**
 * quote, rule, quote; the value is the rule's.
 */
internal class QuotedRule<T>(private val rule: Rule<T>, private val quote: Rule<*>, name: String? = null) :
    CompositeRule<T>(listOf(rule, quote), name) {

    override fun parse(seek: Int, string: CharSequence): Long {
        val result = ParseResult<T>()
        // The inner result is stored by hand so match can read the inner end seek or failure.
        match(seek, string, result) { start -> rule.parse(start, string).also { result.parseResult = it } }
        return result.parseResult
    }

    override fun parseWithResult(seek: Int, string: CharSequence, result: ParseResult<T>) =
        match(seek, string, result) { start -> rule.parseWithResult(start, string, result) }

    private inline fun match(seek: Int, string: CharSequence, result: ParseResult<T>, middle: (Int) -> Unit) {
        val opening = quote.parse(seek, string)
        // Cleared first so a failed opening quote leaves no value from earlier use of the result.
        result.data = null
        result.parseResult = opening
        if (opening.toInt() != 0) return
        // The opening quote's end seek sits in the high 32 bits.
        middle((opening shr 32).toInt())
        // A failure inside keeps the inner rule's code and seek.
        if (result.isError) return
        val closing = quote.parse(result.endSeek, string)
        // A missing closing quote drops the value, and the result carries the closing quote's
        // failure.
        if (closing.toInt() != 0) result.data = null
        // On success the end seek is just after the closing quote.
        result.parseResult = closing
    }

    @Suppress("UNCHECKED_CAST")
    override fun rebuild(children: List<Rule<*>>, name: String?): Rule<T> =
        QuotedRule(children[0] as Rule<T>, children[1], name)

    override fun getDefaultDebugName(): String = "${rule.wrappedName}.quoted(${quote.debugName})"
}
