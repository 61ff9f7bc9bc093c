/*
 * Two navigation destinations, Root and Options, visible only within this file.
 */
package com.ralraria.chessup.platform.ui.friends

private enum class Navigation {
    Root, Options
}
