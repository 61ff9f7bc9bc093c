/*
 * Maps a player's name, color, rating and clock, all held as strings, to and from a flat JSON
 * object. A single String adapter handles all four keys, so a rating or clock sent as a JSON
 * number still reads, as its text. Keys not in the list are skipped, and absent ones leave null.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChessDotComPlayerInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ChessDotComPlayerInfo>() {
  /**
   * This order fixes the indices 0 to 3 used in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "color", "rating", "clock")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * 43 = 21 + 21 + 1.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ChessDotComPlayerInfo").append(')') }

  override fun fromJson(reader: JsonReader): ChessDotComPlayerInfo {
    var name: String? = null
    var color: String? = null
    var rating: String? = null
    var clock: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> color = nullableStringAdapter.fromJson(reader)
        2 -> rating = nullableStringAdapter.fromJson(reader)
        3 -> clock = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChessDotComPlayerInfo(
        name = name,
        color = color,
        rating = rating,
        clock = clock
    )
  }

  /**
   * Names are written in options order; with a Moshi writer that does not serialize nulls, a null
   * property leaves its key out entirely.
   */
  override fun toJson(writer: JsonWriter, value_: ChessDotComPlayerInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("color")
    nullableStringAdapter.toJson(writer, value_.color)
    writer.name("rating")
    nullableStringAdapter.toJson(writer, value_.rating)
    writer.name("clock")
    nullableStringAdapter.toJson(writer, value_.clock)
    writer.endObject()
  }
}
