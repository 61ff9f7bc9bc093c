/*
 * Holds ready-made rules and a factory for text rules; char, space and int are single instances
 * shared by their users.
 */
package com.kotlinspirit.core

import com.kotlinspirit.char.CharPredicateRule
import com.kotlinspirit.char.CharRule
import com.kotlinspirit.char.StringRule
import com.kotlinspirit.number.IntRule

object Rules {
    /**
     * Any one character.
     */
    val char: CharRule = CharPredicateRule("char") { true }

    /**
     * One whitespace character.
     */
    val space: CharRule = CharPredicateRule("space") { it.isWhitespace() }

    val int: Rule<Int> = IntRule()

    /**
     * Each call makes a new StringRule.
     */
    fun str(string: String): Rule<CharSequence> = StringRule(string)
}
