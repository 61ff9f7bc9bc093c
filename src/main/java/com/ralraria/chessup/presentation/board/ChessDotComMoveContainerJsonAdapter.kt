/*
 * Routes the keys of one object: white and black, both read by the single ChessDotComPlayer
 * adapter, plus a ChessDotComLastTurnWasWhite object and a game status. Each nested value is
 * handed to the adapter Moshi returns for its type, so this class decides only which key goes
 * where. Keys it does not know are skipped, and absent keys leave their property null, so an
 * object carrying only white still parses.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChessDotComMoveContainerJsonAdapter(moshi: Moshi) : JsonAdapter<ChessDotComMoveContainer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("white", "black", "lastTurnWasWhite", "status")

  /**
   * Shared by white and black, since both keys hold the same type.
   */
  private val nullableChessDotComPlayerAdapter: JsonAdapter<ChessDotComPlayer?> = moshi.adapter(ChessDotComPlayer::class.java, emptySet(), "white")

  private val nullableChessDotComLastTurnWasWhiteAdapter: JsonAdapter<ChessDotComLastTurnWasWhite?> = moshi.adapter(ChessDotComLastTurnWasWhite::class.java, emptySet(), "lastTurnWasWhite")

  private val nullableChessDotComGameStatusAdapter: JsonAdapter<ChessDotComGameStatus?> = moshi.adapter(ChessDotComGameStatus::class.java, emptySet(), "status")

  /**
   * 46 = 21 for the prefix + 24 for the class name + 1.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ChessDotComMoveContainer").append(')') }

  override fun fromJson(reader: JsonReader): ChessDotComMoveContainer {
    var white: ChessDotComPlayer? = null
    var black: ChessDotComPlayer? = null
    var lastTurnWasWhite: ChessDotComLastTurnWasWhite? = null
    var status: ChessDotComGameStatus? = null
    reader.beginObject()
    // Keys may come in any order; selectName maps each one to its index in options, e.g. "status"
    // gives 3.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> white = nullableChessDotComPlayerAdapter.fromJson(reader)
        1 -> black = nullableChessDotComPlayerAdapter.fromJson(reader)
        2 -> lastTurnWasWhite = nullableChessDotComLastTurnWasWhiteAdapter.fromJson(reader)
        3 -> status = nullableChessDotComGameStatusAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChessDotComMoveContainer(
        white = white,
        black = black,
        lastTurnWasWhite = lastTurnWasWhite,
        status = status
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChessDotComMoveContainer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes the four keys in fixed order, whatever order they were read in.
    writer.beginObject()
    writer.name("white")
    nullableChessDotComPlayerAdapter.toJson(writer, value_.white)
    writer.name("black")
    nullableChessDotComPlayerAdapter.toJson(writer, value_.black)
    writer.name("lastTurnWasWhite")
    nullableChessDotComLastTurnWasWhiteAdapter.toJson(writer, value_.lastTurnWasWhite)
    writer.name("status")
    nullableChessDotComGameStatusAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
