/*
 * Pairs each display name with a color resource and a byte code numbered 0 to 3 in declaration
 * order.
 */
package com.ralraria.chessup.utils

import com.ralraria.chessup.R

enum class ColorSuggestion(val colorName: String, val color: Int, val bitColor: Byte) {

    RED("Red", R.color.red, 0),
    CYAN("Cyan", R.color.cyan, 1),
    GREEN("Green", R.color.green, 2),
    MAGENTA("Magenta", R.color.magenta, 3);

}
