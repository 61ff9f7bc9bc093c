/*
 * Converts between JSON objects and GoogleEnvelope values through Moshi. fromJson walks the
 * object's keys, matches each one against the three names in options and gathers alg, kid and typ
 * into locals before it builds the value. toJson writes the same three keys back in a fixed order.
 * A single string adapter serves all three fields, so a null or absent field makes reading fail.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GoogleEnvelopeJsonAdapter(moshi: Moshi) : JsonAdapter<GoogleEnvelope>() {
  /**
   * selectName returns a key's position in this list, so "kid" yields 1, and the when branches
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("alg", "kid", "typ")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "alg")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("GoogleEnvelope").append(')') }

  public override fun fromJson(reader: JsonReader): GoogleEnvelope {
    var alg: String? = null
    var kid: String? = null
    var typ: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws at once, and a key that appears twice keeps its last value.
        0 -> alg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alg", "alg", reader)
        1 -> kid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kid", "kid", reader)
        2 -> typ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typ", "typ", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This runs only after the whole object has been read, so a key that is absent anywhere throws
    // here rather than inside the loop.
    return GoogleEnvelope(
        alg = alg ?: throw Util.missingProperty("alg", "alg", reader),
        kid = kid ?: throw Util.missingProperty("kid", "kid", reader),
        typ = typ ?: throw Util.missingProperty("typ", "typ", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GoogleEnvelope?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("alg")
    stringAdapter.toJson(writer, value_.alg)
    writer.name("kid")
    stringAdapter.toJson(writer, value_.kid)
    writer.name("typ")
    stringAdapter.toJson(writer, value_.typ)
    writer.endObject()
  }
}
