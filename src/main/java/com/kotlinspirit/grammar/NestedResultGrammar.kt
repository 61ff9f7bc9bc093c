/*
 * Builds grammar rules whose result is the value of a nested rule matched inside a larger entire
 * rule. Both nestedResult helpers subclass the abstract grammar anonymously and turn it into a
 * rule with toRule.
 */
package com.kotlinspirit.grammar

import com.kotlinspirit.core.Rule

/**
 * @see NestedResultGrammar
 */
inline fun <T : Any> nestedResult(crossinline nested: () -> Rule<T>, crossinline entire: (Rule<T>) -> Rule<*>): GrammarRule<T> {
    return object : NestedResultGrammar<T>() {
        override fun entire(nested: Rule<T>): Rule<*> {
            return entire.invoke(nested)
        }

        override fun nested(): Rule<T> {
            return nested.invoke()
        }
    }.toRule()
}

/**
 * @see NestedResultGrammar
 */
fun <T : Any> nestedResult(nested: Rule<T>, entire: (Rule<T>) -> Rule<*>): GrammarRule<T> {
    return object : NestedResultGrammar<T>() {
        override fun entire(nested: Rule<T>): Rule<*> {
            return entire.invoke(nested)
        }

        override fun nested(): Rule<T> {
            return nested
        }
    }.toRule()
}

/**
 * A grammar whose result is the value of the nested rule, matched somewhere inside the entire rule.
 */
abstract class NestedResultGrammar<T : Any> : Grammar<T>() {
    private var value: T? = null

    abstract fun nested(): Rule<T>

    abstract fun entire(nested: Rule<T>): Rule<*>

    /**
     * Throws if called before the nested rule has stored a match, or after resetResult, because
     * value stays null until the callback fires.
     */
    override fun getResult(): T = value!!

    override fun resetResult() {
        value = null
    }

    /**
     * The nested rule is given a callback that stores its matched data in value, and only then is
     * it passed to entire.
     */
    override fun defineRule(): Rule<*> = entire(nested().invoke { value = it })
}
