/*
 * Maps one ChessDotComPlayer object: five string fields (source, destination, move, pieceSymbol,
 * time) and three nested objects for the move count, metadata and player details. fromJson walks
 * the object key by key, keeps whatever arrives for each of the eight names, and passes nested
 * objects to the adapters Moshi resolves for their types. Unlisted keys are skipped and unseen
 * keys stay null, while toJson writes all eight back in the list's fixed order.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChessDotComPlayerJsonAdapter(moshi: Moshi) : JsonAdapter<ChessDotComPlayer>() {
  /**
   * A name's index in this list is its when branch in fromJson, from 0 for source to 7 for player.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("source", "destination", "move", "pieceSymbol", "time", "moveCount", "metaData", "player")

  /**
   * Serves all five string fields, not just source.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "source")

  private val nullableChessDotComMoveCountAdapter: JsonAdapter<ChessDotComMoveCount?> = moshi.adapter(ChessDotComMoveCount::class.java, emptySet(), "moveCount")

  private val nullableChessDotComMetaDataAdapter: JsonAdapter<ChessDotComMetaData?> = moshi.adapter(ChessDotComMetaData::class.java, emptySet(), "metaData")

  private val nullableChessDotComPlayerInfoAdapter: JsonAdapter<ChessDotComPlayerInfo?> = moshi.adapter(ChessDotComPlayerInfo::class.java, emptySet(), "player")

  /**
   * 39 = 21 + 17 + 1.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ChessDotComPlayer").append(')') }

  override fun fromJson(reader: JsonReader): ChessDotComPlayer {
    var source: String? = null
    var destination: String? = null
    var move: String? = null
    var pieceSymbol: String? = null
    var time: String? = null
    var moveCount: ChessDotComMoveCount? = null
    var metaData: ChessDotComMetaData? = null
    var player: ChessDotComPlayerInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A nested adapter reads its value through to the closing brace, so the loop resumes at this
      // object's next key.
      when (reader.selectName(options)) {
        0 -> source = nullableStringAdapter.fromJson(reader)
        1 -> destination = nullableStringAdapter.fromJson(reader)
        2 -> move = nullableStringAdapter.fromJson(reader)
        3 -> pieceSymbol = nullableStringAdapter.fromJson(reader)
        4 -> time = nullableStringAdapter.fromJson(reader)
        5 -> moveCount = nullableChessDotComMoveCountAdapter.fromJson(reader)
        6 -> metaData = nullableChessDotComMetaDataAdapter.fromJson(reader)
        7 -> player = nullableChessDotComPlayerInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so an unknown key with a structured
          // value still leaves the reader at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChessDotComPlayer(
        source = source,
        destination = destination,
        move = move,
        pieceSymbol = pieceSymbol,
        time = time,
        moveCount = moveCount,
        metaData = metaData,
        player = player
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChessDotComPlayer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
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
    writer.name("player")
    nullableChessDotComPlayerInfoAdapter.toJson(writer, value_.player)
    writer.endObject()
  }
}
