/*
 * Reads and writes LichessUserStatusData as a JSON object with a required string id and an
 * optional boolean online. Names are matched through one options table. An explicit null or a
 * missing name for id raises an error, while online may stay null.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LichessUserStatusDataJsonAdapter(moshi: Moshi) : JsonAdapter<LichessUserStatusData>() {

  private val options: JsonReader.Options = JsonReader.Options.of("id", "online")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * The boxed Boolean type lets a JSON null or a missing online reach the model as null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "online")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("LichessUserStatusData").append(')')
  }

  override fun fromJson(reader: JsonReader): LichessUserStatusData {
    var id: String? = null
    var online: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The index follows the options order: 0 is id, 1 is online and -1 is any other name, whose
      // name and value are both skipped.
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        // There is no null check here, so {"id":"a","online":null} yields online = null.
        1 -> online = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only id is checked for absence. An object without online still builds, with online left
    // null.
    return LichessUserStatusData(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        online = online
    )
  }

  override fun toJson(writer: JsonWriter, value_: LichessUserStatusData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("online")
    nullableBooleanAdapter.toJson(writer, value_.online)
    writer.endObject()
  }
}
