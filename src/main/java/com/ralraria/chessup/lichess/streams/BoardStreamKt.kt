/*
 * Decodes one line of board-stream JSON into a typed entity on the Default dispatcher, and returns
 * null when Moshi throws an IOException or JsonDataException. The three extensions share one shape
 * and differ only in their target type. BoardStream runs gameState() on every message to read its
 * type, then parses the same string again with gameFull() or opponentGone() when that type asks
 * for it.
 */
package com.ralraria.chessup.lichess.streams

import com.ralraria.chessup.lichess.model.GameFullResponseEntity
import com.ralraria.chessup.lichess.model.GameOpponentGoneResponseEntity
import com.ralraria.chessup.lichess.model.GameStateResponseEntity
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun String.gameFull(): GameFullResponseEntity? =
    withContext(Dispatchers.Default) {
        // A new Moshi instance with the reflective Kotlin adapter is built on every call.
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
        var entity: GameFullResponseEntity? = null
        // Malformed JSON or missing or mismatched fields are swallowed here, so the caller only
        // sees null.
        try {
            entity = moshi.adapter(GameFullResponseEntity::class.java).fromJson(this@gameFull)
        } catch (ioe: IOException) {
        } catch (jde: JsonDataException) {
        }
        entity
    }

internal suspend fun String.opponentGone(): GameOpponentGoneResponseEntity? =
    withContext(Dispatchers.Default) {
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
        var entity: GameOpponentGoneResponseEntity? = null
        try {
            entity = moshi.adapter(GameOpponentGoneResponseEntity::class.java).fromJson(this@opponentGone)
        } catch (ioe: IOException) {
        } catch (jde: JsonDataException) {
        }
        entity
    }


/**
 * parseStreamData calls this first on every message, so a failure here drops that message whatever
 * its type.
 */
internal suspend fun String.gameState(): GameStateResponseEntity? =
    withContext(Dispatchers.Default) {
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
        var entity: GameStateResponseEntity? = null
        try {
            entity = moshi.adapter(GameStateResponseEntity::class.java).fromJson(this@gameState)
        } catch (ioe: IOException) {
        } catch (jde: JsonDataException) {
        }
        entity
    }
