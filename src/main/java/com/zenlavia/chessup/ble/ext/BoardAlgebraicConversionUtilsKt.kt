/*
 * Declares a file-private constant of 64 in JVM class BoardAlgebraicConversionUtilsKt.
 */
@file:JvmName("BoardAlgebraicConversionUtilsKt")

package com.zenlavia.chessup.ble.ext

private const val COEFFICIENT_SIXTY_FOUR: Int = 64
