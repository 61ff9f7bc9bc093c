/*
 * Reads and writes RecoveryRequest as a JSON object with the keys phoneNumber, recoveryEmail and
 * usePhoneNumber, passing each value to a per-type adapter taken from the Moshi instance. fromJson
 * records which optional keys appeared in a bit mask. It then builds the object through the normal
 * constructor, or, when an optional key is absent, through a defaults constructor found by
 * reflection and cached in constructorRef. recoveryEmail is required on read, and toJson writes
 * all three keys.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecoveryRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RecoveryRequest>() {
    /**
     * The key order fixes the indices that selectName returns: 0 for phoneNumber, 1 for
     * recoveryEmail, 2 for usePhoneNumber, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("phoneNumber", "recoveryEmail",
            "usePhoneNumber")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "phoneNumber")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "recoveryEmail")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "usePhoneNumber")

    @Volatile
    private var constructorRef: Constructor<RecoveryRequest>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("RecoveryRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): RecoveryRequest {
        var phoneNumber: String? = null
        var recoveryEmail: String? = null
        var usePhoneNumber = false

        // All bits start set. Bit 0 is cleared when phoneNumber is read and bit 2 when
        // usePhoneNumber is read, so a bit still set marks a parameter left to its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is accepted here and still clears bit 0, so the null
                    // replaces any default.
                    phoneNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> recoveryEmail = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("recoveryEmail", "recoveryEmail", reader)
                2 -> {
                    usePhoneNumber = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("usePhoneNumber", "usePhoneNumber", reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffa is -1 with bits 0 and 2 cleared, which means both optional keys were present.
        // For example, a body with only phoneNumber and recoveryEmail leaves 0xfffffffe and takes
        // the reflective branch.
        if (mask0 == 0xfffffffa.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return RecoveryRequest(
                phoneNumber = phoneNumber,
                recoveryEmail = recoveryEmail ?: throw Util.missingProperty("recoveryEmail", "recoveryEmail", reader),
                usePhoneNumber = usePhoneNumber
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RecoveryRequest> = this.constructorRef ?:
                RecoveryRequest::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask is passed so the constructor uses defaults for the set bits; in that case
            // the local usePhoneNumber value of false is not used.
            return localConstructor.newInstance(
                phoneNumber,
                recoveryEmail ?: throw Util.missingProperty("recoveryEmail", "recoveryEmail",
                    reader),
                usePhoneNumber,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RecoveryRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("recoveryEmail")
        stringAdapter.toJson(writer, value_.recoveryEmail)
        writer.name("usePhoneNumber")
        booleanAdapter.toJson(writer, value_.usePhoneNumber)
        writer.endObject()
    }
}
