/*
 * Tests the parser rules. Each test compiles a Rule and parses a string, then checks either the
 * value or, through failure, the ParseException's error code together with its seek. The cases
 * cover Int limits and overflow, repeat, string and end-of-input mismatches, optional and
 * alternative parts, and a comma list between bars.
 */
package com.kotlinspirit.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class RulesTest {
    /**
     * Returns errorCode to seek, so one assertEquals checks both at once; assertThrows fails the
     * test when parsing succeeds.
     */
    private fun failure(rule: Rule<*>, string: String) =
        assertThrows(ParseException::class.java) { rule.compile().parseGetResultOrThrow(string) }
            .let { it.errorCode to it.seek }

    @Test
    fun intTakesTheWholeRangeAndReportsOverflow() {
        assertEquals(Int.MIN_VALUE, Rules.int.compile().parseGetResultOrThrow("-2147483648"))
        assertEquals(Int.MAX_VALUE, Rules.int.compile().parseGetResultOrThrow("+2147483647"))
        assertEquals(8 to 9, failure(Rules.int, "2147483648")) // INT_OUT_OF_BOUNDS at the last digit
        assertEquals(2 to 1, failure(Rules.int, "-x")) // INVALID_INT after the sign
    }

    @Test
    fun failuresKeepTheirCodeAndSeek() {
        assertEquals(21 to 2, failure(+(Rules.char - ' '), "ab c")) // the repeat stops at the space
        assertEquals(16 to 2, failure(Rules.str("ab") + Rules.str("cd"), "abc")) // STRING_NOT_ENOUGH_DATA
        assertEquals(17 to 2, failure(Rules.str("ab") + "cd", "abce")) // the text differs
        assertEquals(1 to 0, failure(Rules.char, "")) // EOF
    }

    @Test
    fun optionalAndOrFallBack() {
        val rule = Rules.str("a") + -Rules.str("b") + (Rules.str("c") or Rules.str("d"))
        assertEquals("ad", rule.compile().parseGetResultOrThrow("ad").toString())
        assertEquals("abc", rule.compile().parseGetResultOrThrow("abc").toString())
        assertEquals(17 to 1, failure(rule, "ae"))
        val list = ((Rules.int % ',').quoted(Rules.str("|"))).compile().parseGetResultOrThrow("|1,-2,3|")
        assertEquals(listOf(1, -2, 3), list)
    }
}
