/*
 * Converts TokenEntity to and from a JSON object whose only recognised key is idToken. fromJson
 * skips other keys and throws if idToken is absent or null; toJson rejects a null value and writes
 * the one key.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TokenEntityJsonAdapter(moshi: Moshi) : JsonAdapter<TokenEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("idToken")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "idToken")

    /**
     * 33 is the exact length of GeneratedJsonAdapter(TokenEntity).
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("TokenEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): TokenEntity {
        var idToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for idToken fails here with unexpectedNull and never reaches the
                // constructor.
                0 -> idToken = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("idToken", "idToken", reader)
            }
        }
        reader.endObject()
        // An absent idToken leaves the local null, so missingProperty is thrown after the object
        // closes.
        return TokenEntity(
            idToken = idToken ?: throw Util.missingProperty("idToken", "idToken", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TokenEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("idToken")
        stringAdapter.toJson(writer, value_.idToken)
        writer.endObject()
    }
}
