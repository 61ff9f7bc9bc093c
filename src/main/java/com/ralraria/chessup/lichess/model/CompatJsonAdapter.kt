/*
 * Converts a Compat to and from a JSON object with two required boolean fields, "bot" and "board",
 * and writes them back in that order. fromJson matches each name against the options table by
 * index and collects values in nullable locals. It skips unknown names and builds the Compat only
 * after the object ends, so a missing field throws rather than taking a default. One shared
 * boolean adapter serves both fields.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CompatJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Compat>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bot", "board")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "bot")

  public override fun toString(): String = buildString {
      append("GeneratedJsonAdapter(").append("Compat").append(')')
    }

  public override fun fromJson(reader: JsonReader): Compat {
    var bot: Boolean? = null
    var board: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here at once, while an absent key is only reported after
        // endObject.
        0 -> bot = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bot", "bot", reader)
        1 -> board = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("board", "board", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Compat(
        bot = bot ?: throw Util.missingProperty("bot", "bot", reader),
        board = board ?: throw Util.missingProperty("board", "board", reader)
      )
  }

  public override fun toJson(writer: JsonWriter, value_: Compat?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bot")
    booleanAdapter.toJson(writer, value_.bot)
    writer.name("board")
    booleanAdapter.toJson(writer, value_.board)
    writer.endObject()
  }
}
