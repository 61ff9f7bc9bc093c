/*
 * Converts TimeControl to and from JSON with Moshi. Because every property is nullable, reading
 * never fails because a field is missing or null. A missing field and an explicit JSON null both
 * end up as null, and unknown names are skipped. Writing emits all four names in a fixed order and
 * leaves the writer to decide how null values are handled.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TimeControlJsonAdapter(moshi: Moshi) : JsonAdapter<TimeControl>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "limit", "increment",
      "show")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "type")

  /**
   * Uses the boxed Int type so that JSON null can be read and written as a Kotlin null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "limit")

  override fun toString(): String = "GeneratedJsonAdapter(TimeControl)"

  override fun fromJson(reader: JsonReader): TimeControl {
    reader.beginObject()
    var type: String? = null
    var limit: Int? = null
    var increment: Int? = null
    var show: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a name appears more than once, the last value read wins.
        0 -> type = nullableStringAdapter.fromJson(reader)
        1 -> limit = nullableIntAdapter.fromJson(reader)
        2 -> increment = nullableIntAdapter.fromJson(reader)
        3 -> show = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Properties never seen in the JSON stay null, so an empty object gives a TimeControl whose
    // fields are all null.
    return TimeControl(
        type = type,
        limit = limit,
        increment = increment,
        show = show
    )
  }

  override fun toJson(writer: JsonWriter, value_: TimeControl?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    // Whether a null value here shows up as a JSON null depends on the writer's serializeNulls
    // setting.
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.name("increment")
    nullableIntAdapter.toJson(writer, value_.increment)
    writer.name("show")
    nullableStringAdapter.toJson(writer, value_.show)
    writer.endObject()
  }
}
