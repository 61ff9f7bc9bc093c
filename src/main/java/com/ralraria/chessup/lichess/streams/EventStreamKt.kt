/*
 * Decodes one JSON string into an EventStateResponseEntity on the Default dispatcher, returning
 * null instead of throwing when the text is malformed or does not fit the entity.
 */
@file:JvmName("EventStreamKt")

package com.ralraria.chessup.lichess.streams

import com.ralraria.chessup.lichess.model.EventStateResponseEntity
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun String.eventState(): EventStateResponseEntity? = withContext(Dispatchers.Default) {
    // A new Moshi instance and a reflective Kotlin adapter are built on every call.
    val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    val moshiAdapter = moshi.adapter(EventStateResponseEntity::class.java)

    val output = try {
        moshiAdapter.fromJson(this@eventState)
    } catch (ioException: IOException) {
        null
    } catch (exception: JsonDataException) {
        null
    }
    return@withContext output
}
