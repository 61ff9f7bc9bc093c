/*
 * Reads and writes Clock as a JSON object with the keys limit and increment, which share one
 * nullable Int adapter. Neither key is required. A missing key, an explicit null and an unknown
 * key each leave a field null, so {} yields Clock(null, null).
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("ClassName")
class ClockJsonAdapter(moshi: Moshi) : JsonAdapter<Clock>() {
  private val options: JsonReader.Options = JsonReader.Options.of("limit", "increment")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "limit")

  /**
   * 27 is the exact length: 21 characters of prefix, 5 of Clock and the closing parenthesis.
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Clock").append(')') }

  override fun fromJson(reader: JsonReader): Clock {
    reader.beginObject()
    var limit: Int? = null
    var increment: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> limit = nullableIntAdapter.fromJson(reader)
        1 -> increment = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Clock(
        limit = limit,
        increment = increment
    )
  }

  override fun toJson(writer: JsonWriter, value_: Clock?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always named, and a null field goes through the adapter as null, so the
    // writer's serializeNulls setting decides whether it shows.
    writer.beginObject()
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.name("increment")
    nullableIntAdapter.toJson(writer, value_.increment)
    writer.endObject()
  }
}
