/*
 * Converts AuthTokenEntity to and from a JSON object with Moshi. fromJson matches each key against
 * a fixed options table and reads its value with a shared String or Boolean adapter. It builds the
 * entity only after the object closes. toJson writes the three keys in a fixed order.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthTokenEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthTokenEntity>() {
  /**
   * The order here sets the index that fromJson's when switches on: 0 is token, 1 is transactionId
   * and 2 is isSimulator.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "transactionId",
      "isSimulator")

  /**
   * One String adapter serves both token and transactionId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isSimulator")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AuthTokenEntity").append(')') }

  override fun fromJson(reader: JsonReader): AuthTokenEntity {
    var token: String? = null
    var transactionId: String? = null
    var isSimulator: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for any of the three keys throws instead of being stored.
          token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
              reader)
        }
        1 -> {
          transactionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transactionId",
              "transactionId", reader)
        }
        2 -> {
          isSimulator = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSimulator",
              "isSimulator", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader positioned at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any field still null here was never present, so construction throws a missing-property
    // error; for example {"token":"a","transactionId":"b"} fails on isSimulator.
    var result = AuthTokenEntity(
        token = token ?: throw Util.missingProperty("token", "token", reader),
        transactionId = transactionId ?: throw Util.missingProperty("transactionId",
            "transactionId", reader),
        isSimulator = isSimulator ?: throw Util.missingProperty("isSimulator", "isSimulator",
            reader)
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value_: AuthTokenEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("transactionId")
    stringAdapter.toJson(writer, value_.transactionId)
    writer.name("isSimulator")
    booleanAdapter.toJson(writer, value_.isSimulator)
    writer.endObject()
  }
}
