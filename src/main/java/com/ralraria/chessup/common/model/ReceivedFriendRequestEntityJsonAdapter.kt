/*
 * Maps ReceivedFriendRequestEntity to and from a three-name JSON object with Moshi. fromJson
 * accepts the names in any order, skips unknown ones and constructs the value once the object
 * closes. toJson writes id, attributes and timeStamp in that order.
 */
package com.ralraria.chessup.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Required in the JSON, and not null: attributes, timeStamp.
 */
class ReceivedFriendRequestEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ReceivedFriendRequestEntity>() {
  /**
   * Each name's index is the when branch that reads it: 0 is id, 1 is attributes and 2 is
   * timeStamp.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "attributes", "timeStamp")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Here attributes is the decoded map itself, read under the JSON name attributes, and a JSON
   * null for it throws.
   */
  private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "attributes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "timeStamp")

  /**
   * 49 is the result's exact length: 21 + 27 + 1.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ReceivedFriendRequestEntity").append(')') }

  override fun fromJson(reader: JsonReader): ReceivedFriendRequestEntity {
    var id: String? = null
    var attributes: Map<String, Any>? = null
    var timeStamp: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // id is the only field where absence and JSON null both give null.
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> attributes = mapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes", "attributes", reader)
        2 -> timeStamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeStamp", "timeStamp", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // attributes is checked before timeStamp, so when both are absent the error names attributes.
    return ReceivedFriendRequestEntity(
        id = id,
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
        timeStamp = timeStamp ?: throw Util.missingProperty("timeStamp", "timeStamp", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReceivedFriendRequestEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("attributes")
    mapOfStringAnyAdapter.toJson(writer, value_.attributes)
    writer.name("timeStamp")
    stringAdapter.toJson(writer, value_.timeStamp)
    writer.endObject()
  }
}
