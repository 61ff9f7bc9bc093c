/*
 * Reads and writes AcceptedEdit as a JSON object with five nullable string keys, using one Moshi
 * String adapter for every value. fromJson records in a bit mask which keys appeared. When all
 * five are present, it calls the constructor directly; otherwise it calls Kotlin's
 * default-argument constructor by reflection and caches that Constructor across calls. Unknown
 * keys are skipped, and toJson writes all five keys.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class AcceptedEditJsonAdapter(moshi: Moshi) : JsonAdapter<AcceptedEdit>() {
    /**
     * The key order here fixes the indices that selectName returns in fromJson (0 for
     * enteredFirstName through 4 for enteredPwHash), and -1 means an unknown key.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("enteredFirstName", "enteredLastName", "enteredScreenName", "enteredEmail", "enteredPwHash")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "enteredFirstName")

    @Volatile
    private var constructorRef: Constructor<AcceptedEdit>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("AcceptedEdit").append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AcceptedEdit? {
        reader.beginObject()
        var enteredFirstName: String? = null
        var enteredLastName: String? = null
        var enteredScreenName: String? = null
        var enteredEmail: String? = null
        var enteredPwHash: String? = null
        // All bits start set, and each key read clears its own bit; a set bit later tells the
        // default-argument constructor to use that parameter's default.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    enteredFirstName = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null also clears the bit, so a null value and a missing key
                    // both end as null.
                    mask = mask and 1.inv()
                }
                1 -> {
                    enteredLastName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    enteredScreenName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    enteredEmail = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    enteredPwHash = nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFE0 means the five low bits are all cleared, so every key was present and no
        // defaults are needed.
        if (mask == 0xFFFFFFE0.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return AcceptedEdit(
                    enteredFirstName = enteredFirstName,
                    enteredLastName = enteredLastName,
                    enteredScreenName = enteredScreenName,
                    enteredEmail = enteredEmail,
                    enteredPwHash = enteredPwHash
            )
        }
        // For input {"enteredEmail":"a"}, the mask is -1 with bit 8 cleared, that is 0xFFFFFFF7,
        // so execution reaches this point and the other four parameters take their defaults.
        var localConstructor: Constructor<AcceptedEdit>? = this.constructorRef
        if (localConstructor == null) {
            localConstructor = AcceptedEdit::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = localConstructor
        }
        // The arguments follow the synthetic constructor's signature: the five values, the mask,
        // and null for the default-constructor marker.
        return localConstructor.newInstance(
                enteredFirstName,
                enteredLastName,
                enteredScreenName,
                enteredEmail,
                enteredPwHash,
                mask,
                null
        )
    }

    /**
     * Writes every property in declaration order, and a null field is handed to the string adapter
     * as null rather than skipped here.
     */
    override fun toJson(writer: JsonWriter, value_: AcceptedEdit?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enteredFirstName")
        nullableStringAdapter.toJson(writer, value_.enteredFirstName)
        writer.name("enteredLastName")
        nullableStringAdapter.toJson(writer, value_.enteredLastName)
        writer.name("enteredScreenName")
        nullableStringAdapter.toJson(writer, value_.enteredScreenName)
        writer.name("enteredEmail")
        nullableStringAdapter.toJson(writer, value_.enteredEmail)
        writer.name("enteredPwHash")
        nullableStringAdapter.toJson(writer, value_.enteredPwHash)
        writer.endObject()
    }
}
