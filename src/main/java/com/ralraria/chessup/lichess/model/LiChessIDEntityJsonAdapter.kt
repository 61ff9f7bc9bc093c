/*
 * Converts LiChessIDEntity to and from a four-key JSON object. Reading collects each known key
 * into a nullable local and skips unknown keys. It builds the entity only after the object closes.
 * Writing emits all four keys in a fixed order. The three string fields share one adapter, and
 * authType uses a primitive int adapter.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LiChessIDEntityJsonAdapter(
        moshi: Moshi
) : JsonAdapter<LiChessIDEntity>() {
    /**
     * The order fixes selectName's results: 0 liChessID, 1 auxID, 2 email, 3 authType, and -1 for
     * anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("liChessID", "auxID", "email",
            "authType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "liChessID")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "authType")

    override fun toString(): String = "GeneratedJsonAdapter(LiChessIDEntity)"

    override fun fromJson(reader: JsonReader): LiChessIDEntity {
        // Locals start null so that, after the loop, null means the key never appeared; a repeated
        // key overwrites the earlier value.
        var liChessID: String? = null
        var auxID: String? = null
        var email: String? = null
        var authType: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any field is rejected with an exception rather than stored.
                    liChessID = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("liChessID", "liChessID", reader)
                }
                1 -> {
                    auxID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("auxID",
                            "auxID", reader)
                }
                2 -> {
                    email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                            "email", reader)
                }
                3 -> {
                    authType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authType",
                            "authType", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also skips nested objects or arrays, leaving the reader at the
                    // next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked in the order written, so the first absent key in that order is the
        // one named in the exception.
        return LiChessIDEntity(
                liChessID = liChessID ?: throw Util.missingProperty("liChessID", "liChessID",
                        reader),
                auxID = auxID ?: throw Util.missingProperty("auxID", "auxID", reader),
                email = email ?: throw Util.missingProperty("email", "email", reader),
                authType = authType ?: throw Util.missingProperty("authType", "authType", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LiChessIDEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("liChessID")
        stringAdapter.toJson(writer, value_.liChessID)
        writer.name("auxID")
        stringAdapter.toJson(writer, value_.auxID)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("authType")
        intAdapter.toJson(writer, value_.authType)
        writer.endObject()
    }
}
