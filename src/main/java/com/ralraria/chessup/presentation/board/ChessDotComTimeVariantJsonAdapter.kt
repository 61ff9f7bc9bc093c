/*
 * Maps a time control's baseTime and increment, both Longs, to and from a flat JSON object.
 * Neither the unit nor the range is checked, and values are stored exactly as read.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChessDotComTimeVariantJsonAdapter(moshi: Moshi) : JsonAdapter<ChessDotComTimeVariant>() {
  private val options: JsonReader.Options = JsonReader.Options.of("baseTime", "increment")

  /**
   * One Long adapter reads both keys; a fractional number such as 1.5, or a value beyond Long's
   * range, makes the read throw.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "baseTime")

  /**
   * 44 = 21 + 22 + 1.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ChessDotComTimeVariant").append(')') }

  override fun fromJson(reader: JsonReader): ChessDotComTimeVariant {
    var baseTime: Long? = null
    var increment: Long? = null
    // Absent keys leave null, so {} gives both fields null rather than zero.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> baseTime = nullableLongAdapter.fromJson(reader)
        1 -> increment = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChessDotComTimeVariant(
        baseTime = baseTime,
        increment = increment
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChessDotComTimeVariant?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("baseTime")
    nullableLongAdapter.toJson(writer, value_.baseTime)
    writer.name("increment")
    nullableLongAdapter.toJson(writer, value_.increment)
    writer.endObject()
  }
}
