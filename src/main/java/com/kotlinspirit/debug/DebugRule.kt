/*
 * Wraps a rule so each parse records a node. startRule opens it before the inner rule runs, and
 * endRule closes it with the packed result and, on success, the value. The other operations rewrap
 * the transformed inner rule with the same engine.
 */
package com.kotlinspirit.debug

import com.kotlinspirit.core.ParseResult
import com.kotlinspirit.core.Rule
import com.kotlinspirit.repeat.RuleWithDefaultRepeat

/**
 * Wraps rule so that each parse adds a node to the engine's tree. Named by the rule's debug name.
 */
class DebugRule<T>(private val rule: Rule<T>, private val engine: DebugEngine) :
    RuleWithDefaultRepeat<T>(if (rule.debugName == rule.getDefaultDebugName()) null else rule.debugName) {

    override fun parse(seek: Int, string: CharSequence): Long {
        val node = engine.startRule(this, seek, string)
        // also hands the inner result to endRule and returns it unchanged.
        return rule.parse(seek, string).also { engine.endRule(node, it, null) }
    }

    override fun parseWithResult(seek: Int, string: CharSequence, result: ParseResult<T>) {
        val node = engine.startRule(this, seek, string)
        rule.parseWithResult(seek, string, result)
        // A failed match is logged with null as its value.
        engine.endRule(node, result.parseResult, if (result.isError) null else result.data)
    }

    /**
     * Goes through parse, so a match check is recorded as a node too.
     */
    override fun hasMatch(seek: Int, string: CharSequence): Boolean = parse(seek, string).toInt() == 0

    override fun clone(): DebugRule<T> = DebugRule(rule.clone(), engine)

    override fun name(name: String): DebugRule<T> = DebugRule(rule.name(name), engine)

    /**
     * Returns this, keeping its own engine, so debugging twice does not nest wrappers.
     */
    override fun debug(engine: DebugEngine): DebugRule<T> = this

    override fun getDefaultDebugName(): String = rule.getDefaultDebugName()

    override val debugNameShouldBeWrapped: Boolean
        get() = rule.debugNameShouldBeWrapped

    /**
     * The engine's tree is shared state.
     */
    override fun isThreadSafe(): Boolean = false

    override fun ignoreCallbacks(): DebugRule<T> = DebugRule(rule.ignoreCallbacks(), engine)
}
