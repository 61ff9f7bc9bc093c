/*
 * Declares a top-level Int constant of 200 under a fixed JVM class name.
 */
@file:JvmName("GeneralSettingsViewModelKt")

package com.ralraria.chessup.ui.general_settings

const val DEFAULT_DEVIATION_RANGE: Int = 200
