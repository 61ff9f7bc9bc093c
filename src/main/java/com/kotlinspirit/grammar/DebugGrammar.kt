/*
 * Wraps a grammar so that its rule is built with debug(engine) attached, while results, resets and
 * clones are passed through to the wrapped grammar and keep the same engine.
 */
package com.kotlinspirit.grammar

import com.kotlinspirit.core.Rule
import com.kotlinspirit.debug.DebugEngine

class DebugGrammar<T : Any>(private val grammar: Grammar<T>, private val engine: DebugEngine) : Grammar<T>() {
    override fun getResult(): T = grammar.getResult()

    override fun defineRule(): Rule<*> {
        return grammar.defineRule().debug(engine)
    }

    override fun resetResult() {
        grammar.resetResult()
    }


    override fun clone(): DebugGrammar<T> {
        return DebugGrammar(grammar.clone(), engine)
    }
}
