/*
 * Converts SentFriendRequestEntity to and from a JSON object that holds a single map under the
 * name parsedAttributes. fromJson ignores all other names and requires that one, and toJson writes
 * only that one.
 */
package com.ralraria.chessup.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Required in the JSON, and not null: parsedAttributes.
 */
class SentFriendRequestEntityJsonAdapter(moshi: Moshi) : JsonAdapter<SentFriendRequestEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("parsedAttributes")

  /**
   * The adapter lookup names the Kotlin property attributes, while the JSON name is
   * parsedAttributes; the Any values come back in Moshi's standard shapes.
   */
  private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "attributes")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("SentFriendRequestEntity").append(')') }

  override fun fromJson(reader: JsonReader): SentFriendRequestEntity {
    var attributes: Map<String, Any>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Both names go to the error helpers, so the message shows the property attributes and the
        // JSON name parsedAttributes. A JSON null throws here, and absence throws after endObject.
        0 -> attributes = mapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes", "parsedAttributes", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SentFriendRequestEntity(
        attributes = attributes ?: throw Util.missingProperty("attributes", "parsedAttributes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SentFriendRequestEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("parsedAttributes")
    mapOfStringAnyAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }
}
