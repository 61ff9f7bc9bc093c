/*
 * Holds app-wide limits; the promotion character count reuses the move maximum, so both are 5.
 */
package com.ralraria.chessup.utils

object AppConstants {
    const val NameLengthLimit = 8
    const val SendLiChessMoveMaxCount = 5
    const val PromotionMoveCharacterCount = SendLiChessMoveMaxCount
}
