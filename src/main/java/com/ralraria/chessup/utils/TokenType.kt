/*
 * Lists sign-in token providers and turns a provider name or an ordinal position into one.
 */
package com.ralraria.chessup.utils

import android.util.Log
import com.ralraria.chessup.AccessKeyChain

enum class TokenType {
    ChessUp, Facebook, Apple, Google, EmailPassword;

    companion object {
        /**
         * Lowercases first, so "Google" matches. "biometrictoken" also gives EmailPassword, and
         * unknown names fall back to ChessUp.
         */
        fun fromName(name: String):TokenType {
            return when (name.lowercase()) {
                "google" -> Google
                "email" -> EmailPassword
                "facebook" -> Facebook
                "chessup" -> ChessUp
                "biometrictoken" -> EmailPassword
                else -> ChessUp
            }
        }

        fun fromInt(position:Int):TokenType {
            // Uses declaration order, 0 ChessUp through 4 EmailPassword; a position outside 0..4
            // throws an index exception.
            val provider = values()[position]
            Log.d(AccessKeyChain.TAG, "fromInt: $position -> $provider")
            return provider
        }
    }
}
