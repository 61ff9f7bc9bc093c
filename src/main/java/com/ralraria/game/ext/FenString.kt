/*
 * Checks by regex whether a string has the shape of a FEN position.
 */
package com.ralraria.game.ext

fun String.isValidFEN(): Boolean {
    val regex = ("((([prnbqkPRNBQK12345678]*/){7})([prnbqkPRNBQK12345678]*)) " +
            "([Ww]|[Bb]) ((K?Q?k?q?)|\\-) ((([a-h]|[A-H])[36])|\\-) (\\d*) (\\d*)").toRegex()
    return matches(regex)
}
