/*
 * Checks each form-rule predicate of RegexUtils by mapping a list of inputs to the list of
 * booleans expected for them.
 */
package com.ralraria.chessup.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RegexUtilsTest {

    @Test
    fun formRules() {
        assertEquals(listOf(true, false, false, false),
            listOf("a.b@mail.example", "a.b@", "plain", "").map(RegexUtils::isEmailValid))
        assertEquals(listOf(true, false), listOf("12345678", "1234567").map(RegexUtils::isPasswordValid))
        assertEquals(listOf(true, false, false), listOf("Ann", " ", "").map(RegexUtils::isNameValid))
        // Two characters, an inner space and 21 characters are each rejected, while a name with an
        // underscore and digits passes.
        assertEquals(listOf(true, false, false, false),
            listOf("ann_99", "an", "ann smith", "a".repeat(21)).map(RegexUtils::isUserNameValid))
    }
}
