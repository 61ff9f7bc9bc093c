/*
 * Reads and writes PassPortEntity as JSON with Moshi. fromJson collects the six keys into local
 * holders and tracks, in a bit mask, which of the three defaulted properties were present. It then
 * calls either the normal constructor or, when some of those properties were absent, the Kotlin
 * synthetic defaults constructor through reflection, so the data class's own defaults apply.
 * auxID, email and authType are required and non-null, while the other three may be null or
 * missing. toJson writes all six names in declaration order.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PassPortEntityJsonAdapter(moshi: Moshi) : JsonAdapter<PassPortEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("auxID",
            "email", "authType", "deviceToken", "gameInviteID", "acceptedEdit")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "auxID")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "authType")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "deviceToken")

    private val nullableAcceptedEditAdapter: JsonAdapter<AcceptedEdit?> =
            moshi.adapter(AcceptedEdit::class.java, emptySet(), "acceptedEdit")

    @Volatile
    private var constructorRef: Constructor<PassPortEntity>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "PassPortEntity" + ")"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): PassPortEntity {
        var auxID: String? = null
        var email: String? = null
        var authType: Int? = null
        var deviceToken: String? = null
        var gameInviteID: String? = null
        var acceptedEdit: AcceptedEdit? = null
        // The mask starts with every bit set. Bits 3, 4 and 5 match the constructor positions of
        // deviceToken, gameInviteID and acceptedEdit, and a set bit tells the synthetic
        // constructor to use that parameter's default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> auxID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("auxID", "auxID", reader)
                1 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                2 -> authType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authType", "authType", reader)
                3 -> {
                    // Note that this property is coerced if the actual JSON value is null
                    deviceToken = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared whenever the key appears, even with an explicit null. In
                    // that case null is passed as the value instead of the default.
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    // Note that this property is coerced if the actual JSON value is null
                    gameInviteID = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    // Note that this property is coerced if the actual JSON value is null
                    acceptedEdit = nullableAcceptedEditAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // ~0b00111000 means bits 3 to 5 are all cleared, so every defaulted key was present. For
        // example, JSON containing only deviceToken leaves the mask at ~0x08, with bits 4 and 5
        // still set, so the reflective branch runs.
        if (mask == 0b00111000.inv()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PassPortEntity(
                    auxID = auxID ?: throw Util.missingProperty("auxID", "auxID", reader),
                    email = email ?: throw Util.missingProperty("email", "email", reader),
                    authType = authType ?: throw Util.missingProperty("authType", "authType", reader),
                    deviceToken = deviceToken,
                    gameInviteID = gameInviteID,
                    acceptedEdit = acceptedEdit
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<PassPortEntity> = this.constructorRef ?:
                    PassPortEntity::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, String::class.java, String::class.java,
                        AcceptedEdit::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            // Arguments follow the synthetic constructor's signature: the six properties, then the
            // mask, then null for the DefaultConstructorMarker. A missing required key throws
            // before construction in either branch.
            return localConstructor.newInstance(
                    auxID ?: throw Util.missingProperty("auxID", "auxID", reader),
                    email ?: throw Util.missingProperty("email", "email", reader),
                    authType ?: throw Util.missingProperty("authType", "authType", reader),
                    deviceToken,
                    gameInviteID,
                    acceptedEdit,
                    mask,
                    null
            )
        }
    }

    /**
     * A null entity is rejected. Nullable properties are passed to the writer even when null, and
     * whether such a name/null pair appears in the output depends on the writer's serializeNulls
     * setting.
     */
    override fun toJson(writer: JsonWriter, v: PassPortEntity?) {
        if (v == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("auxID")
        stringAdapter.toJson(writer, v.auxID)
        writer.name("email")
        stringAdapter.toJson(writer, v.email)
        writer.name("authType")
        intAdapter.toJson(writer, v.authType)
        writer.name("deviceToken")
        nullableStringAdapter.toJson(writer, v.deviceToken)
        writer.name("gameInviteID")
        nullableStringAdapter.toJson(writer, v.gameInviteID)
        writer.name("acceptedEdit")
        nullableAcceptedEditAdapter.toJson(writer, v.acceptedEdit)
        writer.endObject()
    }
}
