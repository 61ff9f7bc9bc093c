/*
 * Defines six assistance levels and maps each to a string resource id for its name.
 */
package com.ralraria.chessup.common.model

import com.ralraria.chessup.common.R

enum class AssistanceLevel {
    ZERO,
    ONE,
    TWO,
    THREE,
    FOUR,
    FIVE;

    companion object {
        /**
         * A null or ZERO level falls through to no_assistance; every other level has its own
         * string.
         */
        fun getAssistanceNameId(name: AssistanceLevel?): Int {
            return when (name) {
                ONE -> R.string.assist_one
                TWO -> R.string.assist_two
                THREE -> R.string.assist_three
                FOUR -> R.string.assist_four
                FIVE -> R.string.assist_five
                else -> R.string.no_assistance
            }
        }
    }
}
