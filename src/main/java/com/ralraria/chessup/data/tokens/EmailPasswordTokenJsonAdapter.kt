/*
 * Converts EmailPasswordToken to and from a JSON object with nine string fields, using one String
 * adapter from the Moshi instance for every value. Reading matches each name against a prebuilt
 * options table, fills local variables and builds the token once the object closes. Writing emits
 * the same nine names in a fixed order. Neither direction checks for required fields, so any field
 * of a parsed token may be null.
 */
package com.ralraria.chessup.data.tokens

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

/**
 * JsonAdapter for EmailPasswordToken.
 */
class EmailPasswordTokenJsonAdapter(moshi: Moshi) : JsonAdapter<EmailPasswordToken>() {
    /**
     * The order of these names fixes the index that selectName returns for each one. Inserting or
     * reordering a name must be mirrored in the branches of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "userID", "auxID", "iat", "email", "pwHash",
        "firstName", "lastName", "fullName", "pictureUrl"
    )

    /**
     * Shared by all nine fields, so changing one field's type means adding a separate adapter for
     * it.
     */
    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "userID")

    override fun toString(): String = "GeneratedJsonAdapter(EmailPasswordToken)"

    /**
     * The reader must be positioned at the start of an object; beginObject fails on any other
     * token, including a JSON null.
     */
    override fun fromJson(reader: JsonReader): EmailPasswordToken? {
        reader.beginObject()
        var userID: String? = null
        var auxID: String? = null
        var iat: String? = null
        var email: String? = null
        var pwHash: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var fullName: String? = null
        var pictureUrl: String? = null

        // A key missing from the input leaves its variable null, and a repeated key overwrites the
        // earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userID = nullableStringAdapter.fromJson(reader)
                1 -> auxID = nullableStringAdapter.fromJson(reader)
                2 -> iat = nullableStringAdapter.fromJson(reader)
                3 -> email = nullableStringAdapter.fromJson(reader)
                4 -> pwHash = nullableStringAdapter.fromJson(reader)
                5 -> firstName = nullableStringAdapter.fromJson(reader)
                6 -> lastName = nullableStringAdapter.fromJson(reader)
                7 -> fullName = nullableStringAdapter.fromJson(reader)
                8 -> pictureUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for names not in options. Both the name and its value
                    // must be skipped so the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return EmailPasswordToken(
            userID = userID,
            auxID = auxID,
            iat = iat,
            email = email,
            pwHash = pwHash,
            firstName = firstName,
            lastName = lastName,
            fullName = fullName,
            pictureUrl = pictureUrl
        )
    }

    /**
     * The order of fields in the output follows these calls, not the options table. With a writer
     * whose serializeNulls is off, names whose value is null are left out.
     */
    override fun toJson(writer: JsonWriter, value: EmailPasswordToken?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userID")
        nullableStringAdapter.toJson(writer, value.userID)
        writer.name("auxID")
        nullableStringAdapter.toJson(writer, value.auxID)
        writer.name("iat")
        nullableStringAdapter.toJson(writer, value.iat)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("pwHash")
        nullableStringAdapter.toJson(writer, value.pwHash)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("fullName")
        nullableStringAdapter.toJson(writer, value.fullName)
        writer.name("pictureUrl")
        nullableStringAdapter.toJson(writer, value.pictureUrl)
        writer.endObject()
    }
}
