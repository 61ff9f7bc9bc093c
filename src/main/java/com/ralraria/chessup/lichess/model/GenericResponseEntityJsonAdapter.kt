/*
 * Converts GenericResponseEntity to and from a JSON object holding one boolean "ok" key. Reading
 * looks names up by index and skips any other key, and writing always emits "ok".
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GenericResponseEntityJsonAdapter(
        moshi: Moshi
) : JsonAdapter<GenericResponseEntity>() {
    /**
     * Position in this list is the index selectName returns, so 0 means "ok" and -1 any other
     * name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ok")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "ok")

    override fun toString(): String = "GeneratedJsonAdapter(GenericResponseEntity)"

    override fun fromJson(reader: JsonReader): GenericResponseEntity {
        var ok: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null result is rejected with an exception rather than stored, so ok is
                    // only ever set to a real boolean.
                    ok = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ok", "ok",
                            reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "ok" never appeared, this throws instead of defaulting to false.
        return GenericResponseEntity(
                ok = ok ?: throw Util.missingProperty("ok", "ok", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GenericResponseEntity?) {
        // Writing null throws, so callers needing nullable output must wrap the adapter first.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ok")
        booleanAdapter.toJson(writer, value_.ok)
        writer.endObject()
    }
}
