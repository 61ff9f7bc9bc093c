/*
 * Converts CheckTokenEmailResponseEntity to and from a JSON object with Moshi. fromJson reads keys
 * in any order and routes each by its options index to a Boolean, nullable Int or nullable String
 * adapter. It checks the required fields only after the object ends. toJson writes all five keys
 * in a fixed order.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CheckTokenEmailResponseEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CheckTokenEmailResponseEntity>() {
  /**
   * Each name's position in this list is the index that fromJson's when switches on, so reordering
   * it breaks decoding.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isEmailPresent",
      "isEmailTokenized", "tokenType", "firstName", "lastName")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isEmailPresent")

  /**
   * The boxed Int type lets this adapter return null for tokenType.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "tokenType")

  /**
   * Shared by firstName and lastName.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "firstName")

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("CheckTokenEmailResponseEntity").append(')') }

  override fun fromJson(reader: JsonReader): CheckTokenEmailResponseEntity {
    var isEmailPresent: Boolean? = null
    var isEmailTokenized: Boolean? = null
    var tokenType: Int? = null
    var firstName: String? = null
    var lastName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // The two booleans are required, so an explicit JSON null throws here.
          isEmailPresent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEmailPresent",
              "isEmailPresent", reader)
        }
        1 -> {
          isEmailTokenized = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEmailTokenized",
              "isEmailTokenized", reader)
        }
        // The nullable fields accept JSON null, and they stay null when their key is absent.
        2 -> tokenType = nullableIntAdapter.fromJson(reader)
        3 -> firstName = nullableStringAdapter.fromJson(reader)
        4 -> lastName = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the two booleans are checked for absence; for example {"isEmailPresent":true} throws
    // for isEmailTokenized, while missing name fields pass as null.
    var result = CheckTokenEmailResponseEntity(
        isEmailPresent = isEmailPresent ?: throw Util.missingProperty("isEmailPresent",
            "isEmailPresent", reader),
        isEmailTokenized = isEmailTokenized ?: throw Util.missingProperty("isEmailTokenized",
            "isEmailTokenized", reader),
        tokenType = tokenType,
        firstName = firstName,
        lastName = lastName
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value_: CheckTokenEmailResponseEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isEmailPresent")
    booleanAdapter.toJson(writer, value_.isEmailPresent)
    writer.name("isEmailTokenized")
    booleanAdapter.toJson(writer, value_.isEmailTokenized)
    writer.name("tokenType")
    // The nullable adapters take a null tokenType, firstName or lastName without throwing.
    nullableIntAdapter.toJson(writer, value_.tokenType)
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.endObject()
  }
}
