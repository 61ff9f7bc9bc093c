/*
 * Converts between a RecoveryEntity and a JSON object with five keys. fromJson reads the keys in
 * any order and records whether phoneNumber, the only parameter with a default, appeared. If it
 * did, the primary constructor is called directly. Otherwise a reflective call to the synthetic
 * defaults constructor lets Kotlin fill in phoneNumber. That constructor is cached in
 * constructorRef after its first lookup. toJson always writes all five keys in declaration order.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecoveryEntityJsonAdapter(moshi: Moshi) : JsonAdapter<RecoveryEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "timeStamp", "userEmail", "phoneNumber", "recoveryEmail")
    /**
     * Each adapter is fetched once at construction. intAdapter and longAdapter return boxed
     * nullable values, so a JSON null is detected by the elvis checks in fromJson.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.java, emptySet(), "code")
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.java, emptySet(), "timeStamp")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "userEmail")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "phoneNumber")
    @Volatile
    private var constructorRef: Constructor<RecoveryEntity>? = null

    override fun fromJson(reader: JsonReader): RecoveryEntity {
        // Bit mask of parameters still left at their default values (bit 3 = phoneNumber)
        var mask = -1
        var code: Int? = null
        var timeStamp: Long? = null
        var userEmail: String? = null
        var phoneNumber: String? = null
        var recoveryEmail: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> timeStamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "timeStamp", "timeStamp",
                    reader
                )

                2 -> userEmail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "userEmail",
                    "userEmail", reader
                )

                3 -> {
                    phoneNumber = nullableStringAdapter.fromJson(reader)
                    // Clears bit 3 of the all-ones mask: -1 with bit value 8 removed is -9, so the
                    // check after endObject knows phoneNumber was supplied, even as JSON null.
                    mask = -9
                }

                4 -> {
                    // recoveryEmail has no default and no mask bit. If the key is absent it stays
                    // null and is passed on as null, with no error.
                    recoveryEmail = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -9 is the only mask value this method can produce besides -1, so this branch means
        // phoneNumber was present.
        if (mask == -9) {
            // Every defaulted parameter was present, so the primary constructor can be used directly
            return RecoveryEntity(
                code = code ?: throw Util.missingProperty("code", "code", reader),
                timeStamp = timeStamp ?: throw Util.missingProperty("timeStamp", "timeStamp", reader),
                userEmail = userEmail ?: throw Util.missingProperty("userEmail", "userEmail", reader),
                phoneNumber = phoneNumber,
                recoveryEmail = recoveryEmail
            )
        }
        // Parameter types mirror the five fields, then an int mask and Moshi's constructor marker,
        // matching the synthetic constructor Kotlin emits for defaulted parameters.
        val localConstructor: Constructor<RecoveryEntity> = this.constructorRef
            ?: RecoveryEntity::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // Called with mask -1, so bit 3 is set and the constructor substitutes phoneNumber's
        // default null. The trailing null fills the marker slot. Required fields still throw
        // missingProperty before the call.
        return localConstructor.newInstance(
            code ?: throw Util.missingProperty("code", "code", reader),
            timeStamp ?: throw Util.missingProperty("timeStamp", "timeStamp", reader),
            userEmail ?: throw Util.missingProperty("userEmail", "userEmail", reader),
            phoneNumber,
            recoveryEmail,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: RecoveryEntity?) {
        // Null input is rejected here. Callers needing null output must use nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("code")
            intAdapter.toJson(writer, value_.code)
            writer.name("timeStamp")
            longAdapter.toJson(writer, value_.timeStamp)
            writer.name("userEmail")
            stringAdapter.toJson(writer, value_.userEmail)
            writer.name("phoneNumber")
            // nullableStringAdapter accepts null, so both optional fields go through the writer as
            // null rather than failing.
            nullableStringAdapter.toJson(writer, value_.phoneNumber)
            writer.name("recoveryEmail")
            nullableStringAdapter.toJson(writer, value_.recoveryEmail)
            writer.endObject()
            return
        }
    }

    override fun toString(): String {
        // 36 is the exact length: 20 prefix characters plus 16 of "(RecoveryEntity)".
        val builder = StringBuilder(36)
        builder.append("GeneratedJsonAdapter").append("(RecoveryEntity)")
        return builder.toString()
    }
}
