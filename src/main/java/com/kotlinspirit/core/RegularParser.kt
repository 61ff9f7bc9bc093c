/*
 * Wraps one fixed rule as a parser.
 */
package com.kotlinspirit.core

class RegularParser<T> constructor(private val originalRule: Rule<T>) : BaseParser<T>() {
    /**
     * The input string is ignored.
     */
    override fun getRule(string: CharSequence) = originalRule
}
