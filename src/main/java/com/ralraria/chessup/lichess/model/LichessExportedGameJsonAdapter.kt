/*
 * Reads and writes LichessExportedGame as a JSON object with the keys winner, pgn and status,
 * handing each value to an adapter taken from the Moshi instance passed in. fromJson collects the
 * fields into locals while keys arrive in any order, and builds the object only after the object
 * closes, so a missing required key is detected only at the end.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LichessExportedGameJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LichessExportedGame>() {
  /**
   * The capacity 41 is the exact length of the result: 21 characters of prefix, 19 for the type
   * name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("LichessExportedGame").append(')')
  }

  /**
   * The key order fixes the indices matched in fromJson: 0 is winner, 1 is pgn and 2 is status.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("winner", "pgn", "status")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "winner")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "pgn")

  private val liChessGameStatusAdapter: JsonAdapter<LiChessGameStatus> =
      moshi.adapter(LiChessGameStatus::class.java, emptySet(), "status")

  public override fun fromJson(reader: JsonReader): LichessExportedGame {
    var winner: String? = null
    var pgn: String? = null
    var status: LiChessGameStatus? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // winner may be JSON null or absent, while pgn and status reject an explicit null at once;
        // a repeated key overwrites the earlier value.
        0 -> winner = nullableStringAdapter.fromJson(reader)
        1 -> pgn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pgn", "pgn",
            reader)
        2 -> status = liChessGameStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LichessExportedGame(
        winner = winner,
        pgn = pgn ?: throw Util.missingProperty("pgn", "pgn", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LichessExportedGame?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("winner")
    nullableStringAdapter.toJson(writer, value_.winner)
    writer.name("pgn")
    stringAdapter.toJson(writer, value_.pgn)
    writer.name("status")
    liChessGameStatusAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
