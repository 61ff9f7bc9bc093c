/*
 * Lists hint limits of one to five, with INFINITY stored as 255.
 */
package com.ralraria.chessup.utils

import java.io.Serializable

enum class HintLimitType(val intValue: Int) : Serializable {
    ONE(1),
    TWO(2),
    THREE(3),
    FOUR(4),
    FIVE(5),

    INFINITY(0xFF);
}
