/*
 * Converts RegistrationResponseEntity to and from a JSON object with the keys completion and
 * message, using Boolean and String adapters from the Moshi instance. Both keys are required:
 * fromJson throws if either is absent or holds JSON null, and it skips unknown keys.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RegistrationResponseEntityJsonAdapter(moshi: Moshi) : JsonAdapter<RegistrationResponseEntity>() {
    /**
     * selectName returns 0 for completion and 1 for message, or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("completion", "message")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "completion")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "message")

    /**
     * The capacity of 48 equals the length of the resulting string.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("RegistrationResponseEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): RegistrationResponseEntity {
        // These nullable locals record whether each key was seen; a local still null after the
        // loop means the key was absent and triggers missingProperty.
        var completion: Boolean? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is consumed together with its value so the reader moves on to
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> completion = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("completion", "completion", reader)
                1 -> message = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("message", "message", reader)
            }
        }
        reader.endObject()
        return RegistrationResponseEntity(
            completion = completion ?: throw Util.missingProperty("completion", "completion",
                reader),
            message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RegistrationResponseEntity?) {
        // A null value is rejected; callers that need null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("completion")
        booleanAdapter.toJson(writer, value_.completion)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
