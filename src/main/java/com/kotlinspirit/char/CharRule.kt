package com.kotlinspirit.char

import com.kotlinspirit.core.Rule
import com.kotlinspirit.expressive.CharDiffRule
import com.kotlinspirit.repeat.RepeatRule

/**
 * A rule matching one character. Its repeats give the matched text rather than a list of chars.
 */
abstract class CharRule(name: String?) : Rule<Char>(name) {
    abstract override fun name(name: String): CharRule

    /**
     * A character this matches that diff does not.
     */
    operator fun minus(diff: Rule<*>): CharRule = CharDiffRule(this, diff)

    operator fun minus(char: Char): CharRule = minus(CharPredicateRule.of(char))

    /**
     * One or more characters.
     */
    operator fun unaryPlus(): Rule<CharSequence> = RepeatRule(this, null, 1, true)

    /**
     * Zero or more characters.
     */
    fun repeat(): Rule<CharSequence> = RepeatRule(this, null, 0, true)
}
