/*
 * Base for rules built from child rules. Subclasses supply rebuild, and clone, name, debug and
 * ignoreCallbacks each map the children and call it, giving a rule of the same shape.
 */
package com.kotlinspirit.core

import com.kotlinspirit.debug.DebugEngine
import com.kotlinspirit.debug.DebugRule
import com.kotlinspirit.repeat.RuleWithDefaultRepeat

/**
 * A rule made of other rules: cloning, naming, debugging and dropping callbacks rebuild it from
 * its children.
 */
internal abstract class CompositeRule<T>(protected val children: List<Rule<*>>, name: String?) :
    RuleWithDefaultRepeat<T>(name) {

    protected abstract fun rebuild(children: List<Rule<*>>, name: String?): Rule<T>

    override fun hasMatch(seek: Int, string: CharSequence): Boolean = parse(seek, string).toInt() == 0

    /**
     * The name is kept, and each child's own clone decides whether a copy is made.
     */
    override fun clone(): Rule<T> = rebuild(children.map { it.clone() }, name)

    override fun name(name: String): Rule<T> = rebuild(children, name)

    override fun debug(engine: DebugEngine): DebugRule<T> =
        DebugRule(rebuild(children.map { it.debug(engine) }, name), engine)

    override fun ignoreCallbacks(): Rule<T> = rebuild(children.map { it.ignoreCallbacks() }, name)

    /**
     * True only when each child reports true.
     */
    override fun isThreadSafe(): Boolean = children.all { it.isThreadSafe() }

    override val debugNameShouldBeWrapped: Boolean
        get() = true
}
