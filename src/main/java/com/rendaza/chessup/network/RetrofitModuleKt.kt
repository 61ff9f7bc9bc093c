/*
 * Holds the timeout that provideOkHttpClient uses for read, write and connect.
 */
@file:JvmName("RetrofitModuleKt")

package com.rendaza.chessup.network

internal const val TIMEOUT_SECONDS = 30L
