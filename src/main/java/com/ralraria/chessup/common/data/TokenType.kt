/*
 * Lists the sign-in providers a token can come from, and maps a stored name or position back to a
 * provider.
 */
package com.ralraria.chessup.common.data

enum class TokenType {
    ChessUp,
    Facebook,
    Apple,
    Google,
    EmailPassword,
    Unknown;

    companion object {
        fun fromName(name: String): TokenType {
            // Matching ignores case. Any other name falls back to ChessUp.
            return when (name.lowercase()) {
                "chessup" -> ChessUp
                "facebook" -> Facebook
                "google" -> Google
                "email", "biometrictoken" -> EmailPassword
                else -> ChessUp
            }
        }

        fun fromInt(position: Int): TokenType {
            // Uses declaration order, so 2 gives Apple. A position outside 0..5 throws.
            return values()[position]
        }
    }
}
