/*
 * Adapts a Grammar to a rule. The grammar's rule is built once at construction, each parse resets
 * the grammar's fields before running it, and on success the value is read back from the grammar.
 */
package com.kotlinspirit.grammar

import com.kotlinspirit.core.ParseResult
import com.kotlinspirit.debug.DebugEngine
import com.kotlinspirit.debug.DebugRule
import com.kotlinspirit.repeat.RuleWithDefaultRepeat

/**
 * The rule of a grammar; its value is the grammar's result.
 */
class GrammarRule<T : Any>(private val grammar: Grammar<T>, name: String? = null) : RuleWithDefaultRepeat<T>(name) {
    /**
     * defineRule runs once here, so callbacks built into this rule write into this grammar's
     * fields.
     */
    private val rule = grammar.defineRule()

    override fun parse(seek: Int, string: CharSequence): Long {
        // The reset comes first, so values from a previous parse do not carry into this one.
        grammar.resetResult()
        return rule.parse(seek, string)
    }

    override fun parseWithResult(seek: Int, string: CharSequence, result: ParseResult<T>) {
        result.parseResult = parse(seek, string)
        result.data = if (result.isError) null else grammar.getResult()
    }

    /**
     * Unlike parse, this does no reset.
     */
    override fun hasMatch(seek: Int, string: CharSequence): Boolean = rule.hasMatch(seek, string)

    /**
     * Builds a new rule over grammar.clone(), which by default is the same grammar.
     */
    override fun clone(): GrammarRule<T> = GrammarRule(grammar.clone(), name)

    override fun name(name: String): GrammarRule<T> = GrammarRule(grammar, name)

    /**
     * The grammar is wrapped in a DebugGrammar with the same engine, and the resulting rule in a
     * DebugRule.
     */
    override fun debug(engine: DebugEngine): DebugRule<T> = DebugRule(GrammarRule(DebugGrammar(grammar, engine), name), engine)

    override fun getDefaultDebugName(): String = "grammar"

    override val debugNameShouldBeWrapped: Boolean
        get() = false

    /**
     * The grammar's fields are shared between parses.
     */
    override fun isThreadSafe(): Boolean = false

    /**
     * The grammar's callbacks make its result, so they stay.
     */
    override fun ignoreCallbacks(): GrammarRule<T> = this
}
