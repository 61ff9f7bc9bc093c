/*
 * Gives each side a one-letter code string.
 */
package com.ralraria.chessup.utils

enum class Player(val value: String){
    WHITE("w"),
    BLACK("b")
}
