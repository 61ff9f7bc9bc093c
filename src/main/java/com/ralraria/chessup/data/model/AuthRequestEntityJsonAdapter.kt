/*
 * Converts AuthRequestEntity to and from a JSON object with a single required deviceToken key,
 * passing the nested value to Moshi's AuthTokenEntity adapter. Reading skips unknown keys and
 * throws JsonDataException when deviceToken is null or absent, and writing rejects a null entity.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthRequestEntityJsonAdapter(moshi: Moshi) : JsonAdapter<AuthRequestEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("deviceToken")

    private val authTokenEntityAdapter: JsonAdapter<AuthTokenEntity> =
            moshi.adapter(AuthTokenEntity::class.java, emptySet(), "deviceToken")

    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("AuthRequestEntity").append(')')
    }

    public override fun fromJson(reader: JsonReader): AuthRequestEntity? {
        reader.beginObject()
        var deviceToken: AuthTokenEntity? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once here, and a repeated key keeps its last
                // value.
                0 -> deviceToken = authTokenEntityAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("deviceToken", "deviceToken", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching the end without the key leaves deviceToken null, so input such as {} throws
        // missingProperty.
        return deviceToken?.let {
            AuthRequestEntity(
                    deviceToken = it
            )
        } ?: throw Util.missingProperty("deviceToken", "deviceToken", reader)
    }

    /**
     * The nested token is written by its own adapter inside the single deviceToken field.
     */
    public override fun toJson(writer: JsonWriter, value_: AuthRequestEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceToken")
        authTokenEntityAdapter.toJson(writer, value_.deviceToken)
        writer.endObject()
    }
}
