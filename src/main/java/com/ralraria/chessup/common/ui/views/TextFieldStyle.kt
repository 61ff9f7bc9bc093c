/*
 * Selects the visual variant passed to TextFieldWithPlaceholder.
 */
package com.ralraria.chessup.common.ui.views

enum class TextFieldStyle {
    Search,
    FenString
}
