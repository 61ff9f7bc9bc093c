/*
 * Runs the inner rule into a result object and fires the callback on success. parse builds a
 * throwaway ParseResult so the callback fires on both parse paths.
 */
package com.kotlinspirit.expressive

import com.kotlinspirit.core.CompositeRule
import com.kotlinspirit.core.ParseResult
import com.kotlinspirit.core.Rule

/**
 * The rule, calling callback with its value whenever it matches, on parse as on parseWithResult.
 */
internal class CallbackRule<T>(
    private val rule: Rule<T>,
    private val callback: (T) -> Unit,
    name: String? = null
) : CompositeRule<T>(listOf(rule), name) {

    override fun parse(seek: Int, string: CharSequence): Long {
        val result = ParseResult<T>()
        // A result object is needed because the callback takes the value, which parse alone does
        // not produce.
        parseWithResult(seek, string, result)
        return result.parseResult
    }

    override fun parseWithResult(seek: Int, string: CharSequence, result: ParseResult<T>) {
        rule.parseWithResult(seek, string, result)
        @Suppress("UNCHECKED_CAST")
        if (!result.isError) callback(result.data as T)
    }

    /**
     * Goes straight to the inner rule, so a match check does not fire the callback.
     */
    override fun hasMatch(seek: Int, string: CharSequence): Boolean = rule.hasMatch(seek, string)

    /**
     * Drops this layer along with whatever callbacks the inner rule drops.
     */
    override fun ignoreCallbacks(): Rule<T> = rule.ignoreCallbacks()

    @Suppress("UNCHECKED_CAST")
    override fun rebuild(children: List<Rule<*>>, name: String?): Rule<T> =
        CallbackRule(children[0] as Rule<T>, callback, name)

    /**
     * Uses the inner rule's debug name, so this layer adds nothing to debug output.
     */
    override fun getDefaultDebugName(): String = rule.debugName

    override val debugNameShouldBeWrapped: Boolean
        get() = rule.debugNameShouldBeWrapped
}
