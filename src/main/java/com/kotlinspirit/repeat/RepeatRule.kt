package com.kotlinspirit.repeat

import com.kotlinspirit.core.CompositeRule
import com.kotlinspirit.core.ParseResult
import com.kotlinspirit.core.Rule

/**
 * At least min matches of rule, each after the first preceded by separator when there is one. A
 * separator not followed by a match is left unconsumed. The value is the list of the rule's
 * values, or the matched text when asText.
 */
internal class RepeatRule<T, R>(
    private val rule: Rule<T>,
    private val separator: Rule<*>?,
    private val min: Int,
    private val asText: Boolean,
    name: String? = null
) : CompositeRule<R>(listOfNotNull(rule, separator), name) {

    override fun parse(seek: Int, string: CharSequence): Long = match(seek, string, null)

    override fun parseWithResult(seek: Int, string: CharSequence, result: ParseResult<R>) {
        val values = if (asText) null else ArrayList<T>()
        result.parseResult = match(seek, string, values)
        @Suppress("UNCHECKED_CAST")
        result.data = when {
            result.isError -> null
            asText -> string.subSequence(seek, result.endSeek) as R
            else -> values as R
        }
    }

    private fun match(seek: Int, string: CharSequence, values: MutableList<T>?): Long {
        var end = seek
        var count = 0
        val item = ParseResult<T>()
        while (true) {
            var start = end
            if (count > 0 && separator != null) {
                val separated = separator.parse(end, string)
                if (separated.toInt() != 0) break
                start = (separated shr 32).toInt()
            }
            if (values != null) rule.parseWithResult(start, string, item)
            else item.parseResult = rule.parse(start, string)
            if (item.isError) {
                if (count < min) return item.parseResult
                break
            }
            @Suppress("UNCHECKED_CAST")
            values?.add(item.data as T)
            count++
            // A match that consumed nothing would repeat forever.
            if (item.endSeek == end) break
            end = item.endSeek
        }
        return toParseResult(0, end)
    }

    override fun rebuild(children: List<Rule<*>>, name: String?): Rule<R> =
        @Suppress("UNCHECKED_CAST")
        RepeatRule(children[0] as Rule<T>, children.getOrNull(1), min, asText, name)

    override fun getDefaultDebugName(): String = when {
        separator != null -> "${rule.wrappedName} % ${separator.wrappedName}"
        min == 0 -> "${rule.wrappedName}.repeat()"
        else -> "+${rule.wrappedName}"
    }
}
