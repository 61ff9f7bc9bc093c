package com.kotlinspirit.grammar

import com.kotlinspirit.core.Rule

/**
 * A rule with state: defineRule's callbacks fill the grammar's fields, and getResult builds the
 * value from them after a match. resetResult runs before each parse.
 */
abstract class Grammar<T : Any> {
    abstract fun getResult(): T

    abstract fun resetResult()

    abstract fun defineRule(): Rule<*>

    /**
     * By default the clone is this grammar itself, sharing its fields.
     */
    open fun clone(): Grammar<T> = this

    fun toRule(): GrammarRule<T> = GrammarRule(this)
}
