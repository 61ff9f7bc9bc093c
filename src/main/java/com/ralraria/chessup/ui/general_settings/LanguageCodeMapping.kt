/*
 * Maps each language's display name to its two-letter code, with lookups in either direction.
 */
package com.ralraria.chessup.ui.general_settings

enum class LanguageCodeMapping(var value: String, var code: String) {
    ENGLISH("English", "en"), GERMAN("Deutsch", "de"), SPANISH("Español", "es"), FRENCH(
        "Français",
        "fr"
    ),
    ITALIAN("Italiano", "it"), DUTCH("Nederlands", "nl");

    companion object {
        fun fromCode(code: String): LanguageCodeMapping {
            // Unknown codes or names fall back to ENGLISH rather than null.
            return entries.firstOrNull { it.code == code } ?: ENGLISH
        }

        fun fromValue(value: String): LanguageCodeMapping {
            return entries.firstOrNull { it.value == value } ?: ENGLISH
        }
    }
}
