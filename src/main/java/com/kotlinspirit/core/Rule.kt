package com.kotlinspirit.core

import com.kotlinspirit.char.CharPredicateRule
import com.kotlinspirit.debug.DebugEngine
import com.kotlinspirit.debug.DebugRule
import com.kotlinspirit.expressive.CallbackRule
import com.kotlinspirit.expressive.OptionalRule
import com.kotlinspirit.expressive.OrRule
import com.kotlinspirit.expressive.QuotedRule
import com.kotlinspirit.expressive.SequenceRule
import com.kotlinspirit.repeat.RepeatRule
import com.kotlinspirit.repeat.RuleWithDefaultRepeat

/**
 * A ParseResult not filled yet: an error (low bits not 0) at seek -1.
 */
internal const val DEFAULT_STEP_RESULT = -1L

/**
 * A rule matches at a seek of a string. parse returns the end seek in the high 32 bits and the
 * parse code in the low 32 bits (0 = complete, else the codes ParseException names); on failure
 * the seek is where the match broke.
 */
abstract class Rule<T>(val name: String?) {
    abstract fun parse(seek: Int, string: CharSequence): Long

    abstract fun parseWithResult(seek: Int, string: CharSequence, result: ParseResult<T>)

    abstract fun hasMatch(seek: Int, string: CharSequence): Boolean

    abstract fun clone(): Rule<T>

    abstract fun name(name: String): Rule<T>

    abstract fun getDefaultDebugName(): String

    abstract val debugNameShouldBeWrapped: Boolean

    abstract fun isThreadSafe(): Boolean

    /**
     * The same rule without the callbacks added by invoke.
     */
    abstract fun ignoreCallbacks(): Rule<T>

    open fun debug(engine: DebugEngine): DebugRule<T> = DebugRule(this, engine)

    val debugName: String get() = name ?: getDefaultDebugName()

    /**
     * The debug name in parentheses when it is an unnamed expression, for use inside other names.
     */
    val wrappedName: String get() = if (name == null && debugNameShouldBeWrapped) "($debugName)" else debugName

    protected fun toParseResult(code: Int, seek: Int): Long = (seek.toLong() shl 32) or code.toLong()

    /**
     * Sequence: this, then rule where this ended. The value is the matched text.
     */
    open operator fun plus(rule: Rule<*>): RuleWithDefaultRepeat<CharSequence> = SequenceRule(listOf(this, rule))

    operator fun plus(string: String): RuleWithDefaultRepeat<CharSequence> = plus(Rules.str(string))

    /**
     * Optional: matches nothing (value null) where this does not match.
     */
    operator fun unaryMinus(): Rule<T?> = OptionalRule(this)

    /**
     * One or more of this, separated by the char.
     */
    operator fun rem(separator: Char): Rule<List<T>> =
        RepeatRule(this, CharPredicateRule.of(separator), 1, false)

    /**
     * Calls callback with the value each time this matches.
     */
    operator fun invoke(callback: (T) -> Unit): Rule<T> = CallbackRule(this, callback)

    infix fun or(rule: Rule<T>): Rule<T> = OrRule(this, rule)

    /**
     * This between two matches of quote, keeping this rule's value.
     */
    fun quoted(quote: Rule<*>): Rule<T> = QuotedRule(this, quote)

    fun compile(): BaseParser<T> = RegularParser(this)
}
