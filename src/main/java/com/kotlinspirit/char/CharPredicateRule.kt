/*
 * Matches one character that passes the predicate, packing end seek and code into a Long with
 * toParseResult. parseWithResult and hasMatch both take their outcome from parse.
 */
package com.kotlinspirit.char

import com.kotlinspirit.core.ParseResult

/**
 * One character that satisfies predicate; fails with EOF (1) at the end of the string or
 * CHAR_PREDICATE_FAILED (15).
 */
internal class CharPredicateRule(
    private val defaultName: String,
    name: String? = null,
    private val predicate: (Char) -> Boolean
) : CharRule(name) {

    override fun parse(seek: Int, string: CharSequence): Long = when {
        // This check runs before indexing, so string[seek] below stays in range; e.g. seek 3 on
        // "abc" gives code 1 at seek 3.
        seek >= string.length -> toParseResult(1, seek)
        predicate(string[seek]) -> toParseResult(0, seek + 1)
        else -> toParseResult(15, seek)
    }

    override fun parseWithResult(seek: Int, string: CharSequence, result: ParseResult<Char>) {
        result.parseResult = parse(seek, string)
        // string[seek] is read only on success, where seek is known to be in range.
        result.data = if (result.isError) null else string[seek]
    }

    override fun hasMatch(seek: Int, string: CharSequence): Boolean = parse(seek, string).toInt() == 0

    override fun name(name: String): CharRule = CharPredicateRule(defaultName, name, predicate)

    override fun getDefaultDebugName(): String = defaultName

    override val debugNameShouldBeWrapped: Boolean
        get() = false

    /**
     * The rule holds no mutable state, so one instance serves as its own clone.
     */
    override fun clone(): CharRule = this

    override fun isThreadSafe(): Boolean = true

    override fun ignoreCallbacks(): CharRule = this

    companion object {
        /**
         * The debug name quotes the character, e.g. 'x' for of('x').
         */
        fun of(char: Char): CharRule = CharPredicateRule("'$char'") { it == char }
    }
}
