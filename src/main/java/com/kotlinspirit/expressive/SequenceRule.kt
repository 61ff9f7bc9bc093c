package com.kotlinspirit.expressive

import com.kotlinspirit.core.CompositeRule
import com.kotlinspirit.core.ParseResult
import com.kotlinspirit.core.Rule
import com.kotlinspirit.repeat.RuleWithDefaultRepeat

/**
 * Each rule where the one before ended; the first failure is returned as it is. The value is the
 * matched text.
 */
internal class SequenceRule(rules: List<Rule<*>>, name: String? = null) :
    CompositeRule<CharSequence>(rules, name) {

    override fun parse(seek: Int, string: CharSequence): Long {
        var end = seek
        for (rule in children) {
            val result = rule.parse(end, string)
            if (result.toInt() != 0) return result
            end = (result shr 32).toInt()
        }
        return toParseResult(0, end)
    }

    override fun parseWithResult(seek: Int, string: CharSequence, result: ParseResult<CharSequence>) {
        result.parseResult = parse(seek, string)
        result.data = if (result.isError) null else string.subSequence(seek, result.endSeek)
    }

    /**
     * An unnamed sequence grows by one rule instead of nesting.
     */
    override fun plus(rule: Rule<*>): RuleWithDefaultRepeat<CharSequence> =
        if (name == null) SequenceRule(children + rule) else super.plus(rule)

    override fun rebuild(children: List<Rule<*>>, name: String?): Rule<CharSequence> = SequenceRule(children, name)

    override fun getDefaultDebugName(): String = children.joinToString(" + ") { it.wrappedName }
}
