/*
 * Turns a failure of the inner rule into an empty success at seek with null as the value.
 */
package com.kotlinspirit.expressive

import com.kotlinspirit.core.CompositeRule
import com.kotlinspirit.core.ParseResult
import com.kotlinspirit.core.Rule

/**
 * The rule, or an empty match with value null where it fails.
 */
internal class OptionalRule<T>(private val rule: Rule<T>, name: String? = null) : CompositeRule<T?>(listOf(rule), name) {

    /**
     * E.g. the inner rule fails at seek 5 with code 2: the result is code 0 at seek 5, consuming
     * nothing.
     */
    override fun parse(seek: Int, string: CharSequence): Long =
        rule.parse(seek, string).let { if (it.toInt() != 0) toParseResult(0, seek) else it }

    override fun parseWithResult(seek: Int, string: CharSequence, result: ParseResult<T?>) {
        @Suppress("UNCHECKED_CAST")
        rule.parseWithResult(seek, string, result as ParseResult<T>)
        if (result.isError) {
            result.data = null
            result.parseResult = toParseResult(0, seek)
        }
    }

    /**
     * Always true, since failure becomes an empty match.
     */
    override fun hasMatch(seek: Int, string: CharSequence): Boolean = true

    @Suppress("UNCHECKED_CAST")
    override fun rebuild(children: List<Rule<*>>, name: String?): Rule<T?> = OptionalRule(children[0] as Rule<T>, name)

    override fun getDefaultDebugName(): String = "-${rule.wrappedName}"
}
