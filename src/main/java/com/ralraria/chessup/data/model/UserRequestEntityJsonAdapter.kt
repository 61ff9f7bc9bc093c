/*
 * Converts UserRequestEntity to and from a flat JSON object with four required keys. fromJson
 * matches each key through a prebuilt Options table, keeps its value in a nullable local, skips
 * unknown keys, and builds the entity only after endObject. toJson writes the same keys in
 * declaration order and rejects a null value. One String adapter serves email, pwHash and
 * transactionId.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserRequestEntityJsonAdapter(moshi: Moshi): JsonAdapter<UserRequestEntity>() {
    /**
     * selectName returns indexes 0 to 3 in this order, so the when branches in fromJson must stay
     * in step with it.
     */
    private val options = JsonReader.Options.of("email", "authType", "pwHash", "transactionId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "authType")

    override fun fromJson(reader: JsonReader): UserRequestEntity {
        reader.beginObject()
        // Each local stays null until its key is read, so a null left after the loop means that
        // key never appeared.
        var email: String? = null
        var authType: Int? = null
        var pwHash: String? = null
        var transactionId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a JSON null value fails here, separately from an absent key,
                // which fails when the entity is built below.
                0 -> email =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)

                1 -> authType =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authType", "authType", reader)

                2 -> pwHash =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pwHash", "pwHash", reader)
                3 -> transactionId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transactionId", "transactionId", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone would leave the value in the stream; skipValue consumes it,
                    // nested objects or arrays included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"email":"a","authType":1,"pwHash":"h"} reaches here with transactionId still
        // null, so missingProperty is thrown for transactionId.
        return UserRequestEntity(
            email = email ?: throw Util.missingProperty("email", "email", reader),
            authType = authType ?: throw Util.missingProperty("authType", "authType", reader),
            pwHash = pwHash ?: throw Util.missingProperty("pwHash", "pwHash", reader),
            transactionId = transactionId ?: throw Util.missingProperty("transactionId", "transactionId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserRequestEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("email")
        stringAdapter.toJson(writer, value_.email)

        writer.name("authType")
        intAdapter.toJson(writer, value_.authType)

        writer.name("pwHash")
        stringAdapter.toJson(writer, value_.pwHash)

        writer.name("transactionId")
        stringAdapter.toJson(writer, value_.transactionId)

        writer.endObject()
    }

    override fun toString(): String {
        return ("GeneratedJsonAdapter(" + "UserRequestEntity" + ")")
    }
}
