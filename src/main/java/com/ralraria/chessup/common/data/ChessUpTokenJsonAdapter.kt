/*
 * Converts a ChessUpToken to and from a JSON object with one optional key per property. On
 * reading, each key is matched by its index in a prebuilt options table. Its value goes to one of
 * two shared nullable adapters, one for String and one for Double, taken from the Moshi instance.
 * Unknown keys are skipped, and missing keys leave their property null. On writing, all eleven
 * keys are emitted in a fixed order, and null properties are passed to the same adapters.
 */
package com.ralraria.chessup.common.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChessUpTokenJsonAdapter(moshi: Moshi) : JsonAdapter<ChessUpToken>() {

    /**
     * Order matters: selectName returns a key's position in this list, and the branches in
     * fromJson depend on it. Adding or reordering a key means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "accessToken",
        "refreshToken",
        "expiresIn",
        "userId",
        "iat",
        "auth_time",
        "email",
        "firstName",
        "lastName",
        "fullName",
        "imageUrl"
    )

    /**
     * This one adapter serves all ten String properties, even though the name given here is
     * accessToken.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "accessToken")

    /**
     * javaObjectType asks for the boxed Double, so a JSON null can come back as a Kotlin null
     * rather than a primitive.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "expiresIn")

    override fun toString(): String {
        return "GeneratedJsonAdapter(ChessUpToken)"
    }

    override fun fromJson(reader: JsonReader): ChessUpToken {
        // Each local starts null, so a key absent from the JSON leaves that property null in the
        // result.
        var accessToken: String? = null
        var refreshToken: String? = null
        var expiresIn: Double? = null
        var userId: String? = null
        var iat: String? = null
        var auth_time: String? = null
        var email: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var fullName: String? = null
        var imageUrl: String? = null

        reader.beginObject()
        // A key that appears twice is read twice, and the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> accessToken = nullableStringAdapter.fromJson(reader)
                1 -> refreshToken = nullableStringAdapter.fromJson(reader)
                // A number such as 3600 is stored as 3600.0.
                2 -> expiresIn = nullableDoubleAdapter.fromJson(reader)
                3 -> userId = nullableStringAdapter.fromJson(reader)
                4 -> iat = nullableStringAdapter.fromJson(reader)
                5 -> auth_time = nullableStringAdapter.fromJson(reader)
                6 -> email = nullableStringAdapter.fromJson(reader)
                7 -> firstName = nullableStringAdapter.fromJson(reader)
                8 -> lastName = nullableStringAdapter.fromJson(reader)
                9 -> fullName = nullableStringAdapter.fromJson(reader)
                10 -> imageUrl = nullableStringAdapter.fromJson(reader)
                else -> {}
            }
        }
        reader.endObject()

        return ChessUpToken(accessToken, refreshToken, expiresIn, userId, iat, auth_time, email, firstName, lastName, fullName, imageUrl)
    }

    override fun toJson(writer: JsonWriter, value_: ChessUpToken?) {
        // fromJson never returns null, but this method requires a non-null value.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            // Keys are written in the same order as options, including those whose value is null.
            name("accessToken")
            nullableStringAdapter.toJson(writer, value_.accessToken)
            name("refreshToken")
            nullableStringAdapter.toJson(writer, value_.refreshToken)
            name("expiresIn")
            nullableDoubleAdapter.toJson(writer, value_.expiresIn)
            name("userId")
            nullableStringAdapter.toJson(writer, value_.userId)
            name("iat")
            nullableStringAdapter.toJson(writer, value_.iat)
            name("auth_time")
            nullableStringAdapter.toJson(writer, value_.auth_time)
            name("email")
            nullableStringAdapter.toJson(writer, value_.email)
            name("firstName")
            nullableStringAdapter.toJson(writer, value_.firstName)
            name("lastName")
            nullableStringAdapter.toJson(writer, value_.lastName)
            name("fullName")
            nullableStringAdapter.toJson(writer, value_.fullName)
            name("imageUrl")
            nullableStringAdapter.toJson(writer, value_.imageUrl)
            endObject()
        }
    }
}
