/*
 * Maps LichessFollowingData to and from a JSON object holding the string keys id and username,
 * both required and non-null. One String adapter from Moshi serves both fields. fromJson accepts
 * the keys in any order and ignores other keys, and toJson writes id before username.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LichessFollowingDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LichessFollowingData>() {
  /**
   * The capacity 42 equals the result length: 21 for the prefix, 20 for the type name and 1 for
   * the parenthesis.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("LichessFollowingData").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("id", "username")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  public override fun fromJson(reader: JsonReader): LichessFollowingData {
    var id: String? = null
    var username: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
            "username", reader)
        -1 -> {
          // An unmatched key must be skipped by name and then by value, or the reader would stay
          // positioned on the unknown value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LichessFollowingData(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        username = username ?: throw Util.missingProperty("username", "username", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LichessFollowingData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.endObject()
  }
}
