/*
 * Converts LiChessMove to and from JSON objects with the keys move, playerColor and playerId, and
 * reads all three through one shared String adapter. fromJson collects the fields in any order and
 * skips unknown keys. It fails if any key is null or absent. toJson writes the three keys in a
 * fixed order.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class LiChessMoveJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LiChessMove>() {
  /**
   * The position of each name here is the branch number that selectName returns below, so
   * reordering the names breaks the mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("move", "playerColor", "playerId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "move")

  override fun toString(): String = "GeneratedJsonAdapter(LiChessMove)"

  override fun fromJson(reader: JsonReader): LiChessMove {
    var move: String? = null
    var playerColor: String? = null
    var playerId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws at this point, while a missing key is caught only after the
        // loop ends.
        0 -> move = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("move", "move",
            reader)
        1 -> playerColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("playerColor",
            "playerColor", reader)
        2 -> playerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("playerId",
            "playerId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the last value wins, because each branch overwrites its variable.
    return LiChessMove(
        move = move ?: throw Util.missingProperty("move", "move", reader),
        playerColor = playerColor ?: throw Util.missingProperty("playerColor", "playerColor", reader),
        playerId = playerId ?: throw Util.missingProperty("playerId", "playerId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LiChessMove?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("move")
    stringAdapter.toJson(writer, value.move)
    writer.name("playerColor")
    stringAdapter.toJson(writer, value.playerColor)
    writer.name("playerId")
    stringAdapter.toJson(writer, value.playerId)
    writer.endObject()
  }
}
