/*
 * Converts Count to and from a JSON object of twelve required integer fields. Reading walks the
 * object once, and the index that selectName returns against the options list picks which local to
 * fill, so the order of names in options must match the when branches. Values gather in nullable
 * locals so that an absent field can be told from a real zero. The Count is built only after
 * endObject. Writing emits all twelve names in one fixed order.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CountJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Count>() {
  /**
   * A name's position in this list is its branch number in fromJson; for example "drawH" is at
   * index 4, so it lands in branch 4. Adding or reordering a name means changing both places.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("all", "rated", "ai", "draw",
      "drawH", "loss", "lossH", "win", "winH", "bookmark", "playing", "me")

  /**
   * One Int adapter is reused for every field.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "all")

  public override fun toString(): String = buildString {
      append("GeneratedJsonAdapter(").append("Count").append(')')
    }

  /**
   * Input key order does not matter, and a duplicate key is accepted, with the later value
   * overwriting the earlier one.
   */
  public override fun fromJson(reader: JsonReader): Count {
    var all: Int? = null
    var rated: Int? = null
    var ai: Int? = null
    var draw: Int? = null
    var drawH: Int? = null
    var loss: Int? = null
    var lossH: Int? = null
    var win: Int? = null
    var winH: Int? = null
    var bookmark: Int? = null
    var playing: Int? = null
    var me: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any field throws here at once; an absent field is only caught in the
        // constructor call below.
        0 -> all = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("all", "all", reader)
        1 -> rated = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rated", "rated", reader)
        2 -> ai = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ai", "ai", reader)
        3 -> draw = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("draw", "draw", reader)
        4 -> drawH = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("drawH", "drawH", reader)
        5 -> loss = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loss", "loss", reader)
        6 -> lossH = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lossH", "lossH", reader)
        7 -> win = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("win", "win", reader)
        8 -> winH = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("winH", "winH", reader)
        9 -> bookmark = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookmark", "bookmark",
            reader)

        10 -> playing = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("playing", "playing",
            reader)

        11 -> me = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("me", "me", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped so the reader stays aligned on the next
          // name; a nested object or array is skipped whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing fields are checked in argument order, so if both "win" and "me" are absent, the
    // error names "win".
    return Count(
        all = all ?: throw Util.missingProperty("all", "all", reader),
        rated = rated ?: throw Util.missingProperty("rated", "rated", reader),
        ai = ai ?: throw Util.missingProperty("ai", "ai", reader),
        draw = draw ?: throw Util.missingProperty("draw", "draw", reader),
        drawH = drawH ?: throw Util.missingProperty("drawH", "drawH", reader),
        loss = loss ?: throw Util.missingProperty("loss", "loss", reader),
        lossH = lossH ?: throw Util.missingProperty("lossH", "lossH", reader),
        win = win ?: throw Util.missingProperty("win", "win", reader),
        winH = winH ?: throw Util.missingProperty("winH", "winH", reader),
        bookmark = bookmark ?: throw Util.missingProperty("bookmark", "bookmark", reader),
        playing = playing ?: throw Util.missingProperty("playing", "playing", reader),
        me = me ?: throw Util.missingProperty("me", "me", reader)
      )
  }

  public override fun toJson(writer: JsonWriter, value_: Count?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Field order here is fixed and does not depend on the order in which the fields were read.
    writer.beginObject()
    writer.name("all")
    intAdapter.toJson(writer, value_.all)
    writer.name("rated")
    intAdapter.toJson(writer, value_.rated)
    writer.name("ai")
    intAdapter.toJson(writer, value_.ai)
    writer.name("draw")
    intAdapter.toJson(writer, value_.draw)
    writer.name("drawH")
    intAdapter.toJson(writer, value_.drawH)
    writer.name("loss")
    intAdapter.toJson(writer, value_.loss)
    writer.name("lossH")
    intAdapter.toJson(writer, value_.lossH)
    writer.name("win")
    intAdapter.toJson(writer, value_.win)
    writer.name("winH")
    intAdapter.toJson(writer, value_.winH)
    writer.name("bookmark")
    intAdapter.toJson(writer, value_.bookmark)
    writer.name("playing")
    intAdapter.toJson(writer, value_.playing)
    writer.name("me")
    intAdapter.toJson(writer, value_.me)
    writer.endObject()
  }
}
