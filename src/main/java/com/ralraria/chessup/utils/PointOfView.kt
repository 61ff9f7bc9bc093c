/*
 * Board viewing side with a short symbol, including a NONE choice.
 */
package com.ralraria.chessup.utils

import java.io.Serializable

enum class PointOfView(val symbol: String) : Serializable {
    WHITE("w"),
    BLACK("b"),
    NONE("")
}
