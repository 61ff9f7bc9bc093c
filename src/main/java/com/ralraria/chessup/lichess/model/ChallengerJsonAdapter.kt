/*
 * Converts Challenger objects to and from JSON objects with Moshi. fromJson walks the object's
 * keys once. It matches each key against the options table and decodes it with one of four
 * delegate adapters, which are fetched from the Moshi instance at construction. It builds the
 * Challenger only after the closing brace has been read. rating, name and id are required, while
 * the other four fields accept a missing key or null, and toJson writes all seven keys in a fixed
 * order.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("ClassName")
class ChallengerJsonAdapter(moshi: Moshi) : JsonAdapter<Challenger>() {
  /**
   * selectName returns each key's index in this list, 0 for rating up to 6 for id, and the when
   * branches in fromJson depend on that order, so reordering names here without changing the
   * branches sends values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rating", "provisional",
      "online", "name", "title", "patron", "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "rating")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "provisional")

  /**
   * Shared by name and id, both of which turn a JSON null into an exception in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * 32 is the exact length: 21 characters of prefix, 10 of Challenger and the closing parenthesis.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Challenger").append(')') }

  override fun fromJson(reader: JsonReader): Challenger {
    reader.beginObject()
    var rating: Int? = null
    var provisional: Boolean? = null
    var online: Boolean? = null
    var name: String? = null
    var title: String? = null
    var patron: Boolean? = null
    var id: String? = null
    // If a key appears twice, its last value wins, because each branch just overwrites the local.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for rating throws here, while a missing rating key throws only after
        // the loop, in the constructor call.
        0 -> rating = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating", "rating",
            reader)
        1 -> provisional = nullableBooleanAdapter.fromJson(reader)
        2 -> online = nullableBooleanAdapter.fromJson(reader)
        3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        4 -> title = nullableStringAdapter.fromJson(reader)
        5 -> patron = nullableBooleanAdapter.fromJson(reader)
        6 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value of an unknown key, even a nested object or array,
          // so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"rating":1500,"name":"a","id":"b","x":1}, the key x is skipped and the result has
    // rating 1500, name a, id b and null provisional, online, title and patron.
    return Challenger(
        rating = rating ?: throw Util.missingProperty("rating", "rating", reader),
        provisional = provisional,
        online = online,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        title = title,
        patron = patron,
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Challenger?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Nullable fields are passed to their adapters even when null, and the writer's serializeNulls
    // setting decides whether such a key appears with null or is dropped.
    writer.beginObject()
    writer.name("rating")
    intAdapter.toJson(writer, value_.rating)
    writer.name("provisional")
    nullableBooleanAdapter.toJson(writer, value_.provisional)
    writer.name("online")
    nullableBooleanAdapter.toJson(writer, value_.online)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("patron")
    nullableBooleanAdapter.toJson(writer, value_.patron)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
