/*
 * Names the analytics fields recorded when logging in and logging out.
 */
package com.ralraria.chessup.data

enum class AccountAccessAnalyticFields {
    LoggedInWith,
    LoggedOutWith
}
