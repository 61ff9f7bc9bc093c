/*
 * Moshi adapter between a chess-move JSON object and ChessDotComLastMove, which has 21 fields. The
 * required fields are read with non-null adapters, so a JSON null fails the moment it is read, and
 * an absent key fails after endObject, when the constructor arguments are checked. The seven
 * others (move, promotion, epSquare, epCapture, capturedPiece, clk and result) are nullable and
 * default to null. result is a nested game-result object read through the Moshi instance's adapter
 * for ChessDotComGameResult.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Required in the JSON, and not null: from, to, san, fen, beforeFen, isPromotionMove, pieceMoved,
 * moveColor, isCapture, causedCheck, causedCheckMate, isCastleMove, ply, fullMoveCount.
 */
class ChessDotComLastMoveJsonAdapter(moshi: Moshi) : JsonAdapter<ChessDotComLastMove>() {
  /**
   * Each name's index in this list is what selectName returns, from 0 for from through 20 for
   * result. The when in fromJson depends on this exact order, so inserting a name anywhere but the
   * end shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("from", "to", "move", "san", "fen", "beforeFen", "isPromotionMove", "promotion", "pieceMoved", "moveColor", "epSquare", "epCapture", "isCapture", "causedCheck", "causedCheckMate", "isCastleMove", "capturedPiece", "ply", "fullMoveCount", "clk", "result")

  /**
   * Shared by all the required string fields: from, to, san, fen, beforeFen and pieceMoved.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "from")

  /**
   * Shared by the optional strings move, promotion, epCapture, capturedPiece and clk; a JSON null
   * for any of them is kept as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "move")

  /**
   * Primitive Boolean adapter, used for the five required flags.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isPromotionMove")

  /**
   * Serves moveColor, ply and fullMoveCount, all of which are required; moveColor is stored as an
   * Int.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "moveColor")

  /**
   * epSquare is the only optional number, so it alone uses the boxed, null-accepting Int adapter.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "epSquare")

  /**
   * result may be absent or null here, even though the nested object, when present, is parsed by
   * its own adapter under that adapter's rules.
   */
  private val nullableChessDotComGameResultAdapter: JsonAdapter<ChessDotComGameResult?> = moshi.adapter(ChessDotComGameResult::class.java, emptySet(), "result")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ChessDotComLastMove").append(')') }

  override fun fromJson(reader: JsonReader): ChessDotComLastMove {
    // Each local starts null. For required fields null means "not seen yet", and for optional
    // fields it is also the final default.
    var from: String? = null
    var to: String? = null
    var move: String? = null
    var san: String? = null
    var fen: String? = null
    var beforeFen: String? = null
    var isPromotionMove: Boolean? = null
    var promotion: String? = null
    var pieceMoved: String? = null
    var moveColor: Int? = null
    var epSquare: Int? = null
    var epCapture: String? = null
    var isCapture: Boolean? = null
    var causedCheck: Boolean? = null
    var causedCheckMate: Boolean? = null
    var isCastleMove: Boolean? = null
    var capturedPiece: String? = null
    var ply: Int? = null
    var fullMoveCount: Int? = null
    var clk: String? = null
    var result: ChessDotComGameResult? = null
    // The input must be a JSON object; a top-level null or array fails here.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Example: "from": null throws unexpectedNull here and stops the parse, while leaving from
        // out entirely is caught only at construction.
        0 -> from = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from", "from", reader)
        1 -> to = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to", "to", reader)
        2 -> move = nullableStringAdapter.fromJson(reader)
        3 -> san = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("san", "san", reader)
        4 -> fen = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fen", "fen", reader)
        5 -> beforeFen = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("beforeFen", "beforeFen", reader)
        6 -> isPromotionMove = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPromotionMove", "isPromotionMove", reader)
        // Nothing here ties promotion to isPromotionMove; each is read independently.
        7 -> promotion = nullableStringAdapter.fromJson(reader)
        8 -> pieceMoved = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pieceMoved", "pieceMoved", reader)
        9 -> moveColor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moveColor", "moveColor", reader)
        // A JSON null and a missing epSquare both leave it null.
        10 -> epSquare = nullableIntAdapter.fromJson(reader)
        11 -> epCapture = nullableStringAdapter.fromJson(reader)
        12 -> isCapture = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCapture", "isCapture", reader)
        13 -> causedCheck = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("causedCheck", "causedCheck", reader)
        14 -> causedCheckMate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("causedCheckMate", "causedCheckMate", reader)
        15 -> isCastleMove = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCastleMove", "isCastleMove", reader)
        16 -> capturedPiece = nullableStringAdapter.fromJson(reader)
        17 -> ply = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ply", "ply", reader)
        18 -> fullMoveCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullMoveCount", "fullMoveCount", reader)
        19 -> clk = nullableStringAdapter.fromJson(reader)
        // A nested object here is read in full by the ChessDotComGameResult adapter before the
        // loop continues.
        20 -> result = nullableChessDotComGameResultAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the unknown name's value, nested structures included, so the next selectName
          // sees a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The elvis checks run in argument order, so if both from and ply are absent the error names
    // from; the whole object has already been read by then.
    return ChessDotComLastMove(
        from = from ?: throw Util.missingProperty("from", "from", reader),
        to = to ?: throw Util.missingProperty("to", "to", reader),
        move = move,
        san = san ?: throw Util.missingProperty("san", "san", reader),
        fen = fen ?: throw Util.missingProperty("fen", "fen", reader),
        beforeFen = beforeFen ?: throw Util.missingProperty("beforeFen", "beforeFen", reader),
        isPromotionMove = isPromotionMove ?: throw Util.missingProperty("isPromotionMove", "isPromotionMove", reader),
        promotion = promotion,
        pieceMoved = pieceMoved ?: throw Util.missingProperty("pieceMoved", "pieceMoved", reader),
        moveColor = moveColor ?: throw Util.missingProperty("moveColor", "moveColor", reader),
        epSquare = epSquare,
        epCapture = epCapture,
        isCapture = isCapture ?: throw Util.missingProperty("isCapture", "isCapture", reader),
        causedCheck = causedCheck ?: throw Util.missingProperty("causedCheck", "causedCheck", reader),
        causedCheckMate = causedCheckMate ?: throw Util.missingProperty("causedCheckMate", "causedCheckMate", reader),
        isCastleMove = isCastleMove ?: throw Util.missingProperty("isCastleMove", "isCastleMove", reader),
        capturedPiece = capturedPiece,
        ply = ply ?: throw Util.missingProperty("ply", "ply", reader),
        fullMoveCount = fullMoveCount ?: throw Util.missingProperty("fullMoveCount", "fullMoveCount", reader),
        clk = clk,
        result = result
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChessDotComLastMove?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all 21 names in options order, the required ones through non-null adapters and the
    // rest through nullable ones.
    writer.beginObject()
    writer.name("from")
    stringAdapter.toJson(writer, value_.from)
    writer.name("to")
    stringAdapter.toJson(writer, value_.to)
    writer.name("move")
    nullableStringAdapter.toJson(writer, value_.move)
    writer.name("san")
    stringAdapter.toJson(writer, value_.san)
    writer.name("fen")
    stringAdapter.toJson(writer, value_.fen)
    writer.name("beforeFen")
    stringAdapter.toJson(writer, value_.beforeFen)
    writer.name("isPromotionMove")
    booleanAdapter.toJson(writer, value_.isPromotionMove)
    writer.name("promotion")
    nullableStringAdapter.toJson(writer, value_.promotion)
    writer.name("pieceMoved")
    stringAdapter.toJson(writer, value_.pieceMoved)
    writer.name("moveColor")
    intAdapter.toJson(writer, value_.moveColor)
    writer.name("epSquare")
    nullableIntAdapter.toJson(writer, value_.epSquare)
    writer.name("epCapture")
    nullableStringAdapter.toJson(writer, value_.epCapture)
    writer.name("isCapture")
    booleanAdapter.toJson(writer, value_.isCapture)
    writer.name("causedCheck")
    booleanAdapter.toJson(writer, value_.causedCheck)
    writer.name("causedCheckMate")
    booleanAdapter.toJson(writer, value_.causedCheckMate)
    writer.name("isCastleMove")
    booleanAdapter.toJson(writer, value_.isCastleMove)
    writer.name("capturedPiece")
    nullableStringAdapter.toJson(writer, value_.capturedPiece)
    writer.name("ply")
    // ply and fullMoveCount are written as JSON numbers by the same Int adapter used to read them.
    intAdapter.toJson(writer, value_.ply)
    writer.name("fullMoveCount")
    intAdapter.toJson(writer, value_.fullMoveCount)
    writer.name("clk")
    nullableStringAdapter.toJson(writer, value_.clk)
    writer.name("result")
    nullableChessDotComGameResultAdapter.toJson(writer, value_.result)
    writer.endObject()
  }
}
