package com.telvovex.core

import com.telvovex.char_.CharPredicateRule
import com.telvovex.char_.CharRule
import com.telvovex.char_.StringRule
import com.telvovex.number.IntRule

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

    fun str(string: String): Rule<CharSequence> = StringRule(string)
}
