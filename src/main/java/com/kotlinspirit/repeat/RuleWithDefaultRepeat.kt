package com.kotlinspirit.repeat

import com.kotlinspirit.core.Rule

/**
 * A rule whose repeats give the list of its values.
 */
abstract class RuleWithDefaultRepeat<T>(name: String?) : Rule<T>(name) {
    /**
     * One or more.
     */
    operator fun unaryPlus(): Rule<List<T>> = RepeatRule(this, null, 1, false)

    /**
     * Zero or more.
     */
    fun repeat(): Rule<List<T>> = RepeatRule(this, null, 0, false)
}
