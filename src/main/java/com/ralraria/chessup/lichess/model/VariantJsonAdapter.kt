/*
 * Converts Variant to and from a JSON object with the names "key", "name" and "short", each read
 * and written through one nullable string adapter.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VariantJsonAdapter(moshi: Moshi) : JsonAdapter<Variant>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "name", "short")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "key")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Variant").append(')') }

  override fun fromJson(reader: JsonReader): Variant {
    var key: String? = null
    var name: String? = null
    var short: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The index follows the order of the names in options, so 0 is key, 1 is name and 2 is
      // short. For a repeated name the later value wins.
      when (reader.selectName(options)) {
        0 -> key = nullableStringAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> short = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The constructor is called directly with no mask. A name missing from the JSON leaves its
    // property null.
    return Variant(
        key = key,
        name = name,
        short = short
    )
  }

  /**
   * A null Variant throws instead of writing JSON null. Otherwise all three names are written in
   * the order key, name, short.
   */
  override fun toJson(writer: JsonWriter, value_: Variant?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("short")
    nullableStringAdapter.toJson(writer, value_.short)
    writer.endObject()
  }
}
