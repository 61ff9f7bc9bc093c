/*
 * Moshi adapter for ChessDotComLastGameMove, where all eight fields are optional. isWhiteMove uses
 * the boxed Boolean adapter. source, destination, move, pieceSymbol and time are plain strings
 * that share one String adapter. moveCount and metaData are nested objects read and written
 * through the adapters the Moshi instance provides. An empty object gives an instance with every
 * field null.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChessDotComLastGameMoveJsonAdapter(moshi: Moshi) : JsonAdapter<ChessDotComLastGameMove>() {
  /**
   * selectName returns each name's position here, 0 to 7, matching the when branches. Adding a
   * field means a new name here, plus a branch, a local, a constructor argument and a write in
   * toJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isWhiteMove", "source", "destination", "move", "pieceSymbol", "time", "moveCount", "metaData")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isWhiteMove")

  /**
   * This adapter is looked up under source but reused for the four other string fields, since the
   * field name only labels lookup errors.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "source")

  private val nullableChessDotComMoveCountAdapter: JsonAdapter<ChessDotComMoveCount?> = moshi.adapter(ChessDotComMoveCount::class.java, emptySet(), "moveCount")

  private val nullableChessDotComMetaDataAdapter: JsonAdapter<ChessDotComMetaData?> = moshi.adapter(ChessDotComMetaData::class.java, emptySet(), "metaData")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ChessDotComLastGameMove").append(')') }

  override fun fromJson(reader: JsonReader): ChessDotComLastGameMove {
    var isWhiteMove: Boolean? = null
    var source: String? = null
    var destination: String? = null
    var move: String? = null
    var pieceSymbol: String? = null
    // time is kept as a string; it is not parsed into a number or a duration.
    var time: String? = null
    var moveCount: ChessDotComMoveCount? = null
    var metaData: ChessDotComMetaData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> isWhiteMove = nullableBooleanAdapter.fromJson(reader)
        1 -> source = nullableStringAdapter.fromJson(reader)
        2 -> destination = nullableStringAdapter.fromJson(reader)
        3 -> move = nullableStringAdapter.fromJson(reader)
        4 -> pieceSymbol = nullableStringAdapter.fromJson(reader)
        5 -> time = nullableStringAdapter.fromJson(reader)
        6 -> moveCount = nullableChessDotComMoveCountAdapter.fromJson(reader)
        7 -> metaData = nullableChessDotComMetaDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown names and their values are consumed together; skipping only the name would
          // leave the value as the next token.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChessDotComLastGameMove(
        isWhiteMove = isWhiteMove,
        source = source,
        destination = destination,
        move = move,
        pieceSymbol = pieceSymbol,
        time = time,
        moveCount = moveCount,
        metaData = metaData
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChessDotComLastGameMove?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Unknown keys dropped by fromJson are not kept, so they never reach toJson, which writes only
    // the eight known names in options order.
    writer.beginObject()
    writer.name("isWhiteMove")
    nullableBooleanAdapter.toJson(writer, value_.isWhiteMove)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value_.source)
    writer.name("destination")
    nullableStringAdapter.toJson(writer, value_.destination)
    writer.name("move")
    nullableStringAdapter.toJson(writer, value_.move)
    writer.name("pieceSymbol")
    nullableStringAdapter.toJson(writer, value_.pieceSymbol)
    writer.name("time")
    nullableStringAdapter.toJson(writer, value_.time)
    writer.name("moveCount")
    nullableChessDotComMoveCountAdapter.toJson(writer, value_.moveCount)
    writer.name("metaData")
    nullableChessDotComMetaDataAdapter.toJson(writer, value_.metaData)
    writer.endObject()
  }
}
