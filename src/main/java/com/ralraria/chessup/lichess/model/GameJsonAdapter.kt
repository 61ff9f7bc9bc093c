/*
 * Converts between JSON objects and Game for Moshi, using one delegate adapter per property type,
 * fetched from Moshi once at construction. fromJson walks the object's keys in any order, maps
 * each key to an index through the options table, and decodes the value with that index's
 * delegate. Eleven of the fifteen keys are required: opponent, secondsLeft, compat and id may be
 * absent or null. toJson emits all fifteen keys in the table's order using the same delegates.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GameJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Game>() {
  /**
   * Each name's position is the branch number in fromJson; for example "variant" is index 12 and
   * "id" is index 14, so the list and the when branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gameId", "fullId", "color", "fen",
      "hasMoved", "isMyTurn", "lastMove", "opponent", "perf", "rated", "secondsLeft", "source",
      "variant", "compat", "id")

  /**
   * One non-null String delegate serves gameId, fullId, color, fen, lastMove, perf and source.
   * Here perf is read as a plain string, not as a Perf object.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "gameId")

  /**
   * Boolean::class.java names the primitive type, unlike javaObjectType, and this delegate is used
   * for the required flags hasMoved, isMyTurn and rated.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "hasMoved")

  private val nullableLiChessOpponentAdapter: JsonAdapter<LiChessOpponent?> =
      moshi.adapter(LiChessOpponent::class.java, emptySet(), "opponent")

  /**
   * Boxed Int via javaObjectType so secondsLeft can hold null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "secondsLeft")

  /**
   * variant is required for Game, so this is a non-null Variant delegate, whereas the
   * full-response adapter reads variant as optional.
   */
  private val variantAdapter: JsonAdapter<Variant> = moshi.adapter(Variant::class.java, emptySet(),
      "variant")

  private val nullableCompatAdapter: JsonAdapter<Compat?> = moshi.adapter(Compat::class.java,
      emptySet(), "compat")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * 26 is the exact length of the result: 21 for the prefix, 4 for "Game" and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Game").append(')') }

  public override fun fromJson(reader: JsonReader): Game {
    // All locals start null so that a null after the loop marks a key that was never seen; if a
    // key repeats, its last value wins.
    var gameId: String? = null
    var fullId: String? = null
    var color: String? = null
    var fen: String? = null
    var hasMoved: Boolean? = null
    var isMyTurn: Boolean? = null
    var lastMove: String? = null
    var opponent: LiChessOpponent? = null
    var perf: String? = null
    var rated: Boolean? = null
    var secondsLeft: Int? = null
    var source: String? = null
    var variant: Variant? = null
    var compat: Compat? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Given {"gameId":"a","extra":true,"fen":"b"}, selectName yields 0, then -1, then 3; "extra"
      // is skipped, and construction later fails with missingProperty for fullId.
      when (reader.selectName(options)) {
        // A key that is present but holds null is reported with unexpectedNull, naming the
        // property and the JSON key.
        0 -> gameId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gameId", "gameId",
            reader)
        1 -> fullId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullId", "fullId",
            reader)
        2 -> color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
            reader)
        3 -> fen = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fen", "fen", reader)
        4 -> hasMoved = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasMoved",
            "hasMoved", reader)
        5 -> isMyTurn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMyTurn",
            "isMyTurn", reader)
        6 -> lastMove = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastMove",
            "lastMove", reader)
        // Optional fields assign the delegate's result directly, so a JSON null simply leaves them
        // null.
        7 -> opponent = nullableLiChessOpponentAdapter.fromJson(reader)
        8 -> perf = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("perf", "perf",
            reader)
        9 -> rated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rated", "rated",
            reader)
        10 -> secondsLeft = nullableIntAdapter.fromJson(reader)
        11 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source",
            reader)
        12 -> variant = variantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("variant",
            "variant", reader)
        13 -> compat = nullableCompatAdapter.fromJson(reader)
        14 -> id = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unmatched name is left unconsumed by selectName, so it is skipped first, and then
          // its value, including any nested structure.
          reader.skipValue()
        }
      }
    }
    // The closing brace is consumed before any required-field check, so the reader is left past
    // this object even when construction then throws.
    reader.endObject()
    // Each required value missing from the input raises missingProperty here, in argument order,
    // so only the first absent key is reported.
    return Game(
        gameId = gameId ?: throw Util.missingProperty("gameId", "gameId", reader),
        fullId = fullId ?: throw Util.missingProperty("fullId", "fullId", reader),
        color = color ?: throw Util.missingProperty("color", "color", reader),
        fen = fen ?: throw Util.missingProperty("fen", "fen", reader),
        hasMoved = hasMoved ?: throw Util.missingProperty("hasMoved", "hasMoved", reader),
        isMyTurn = isMyTurn ?: throw Util.missingProperty("isMyTurn", "isMyTurn", reader),
        lastMove = lastMove ?: throw Util.missingProperty("lastMove", "lastMove", reader),
        opponent = opponent,
        perf = perf ?: throw Util.missingProperty("perf", "perf", reader),
        rated = rated ?: throw Util.missingProperty("rated", "rated", reader),
        secondsLeft = secondsLeft,
        source = source ?: throw Util.missingProperty("source", "source", reader),
        variant = variant ?: throw Util.missingProperty("variant", "variant", reader),
        compat = compat,
        id = id
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Game?) {
    // A null Game is never written as JSON null here; wrapping the adapter with nullSafe() is the
    // way to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys come out in the same order as the options table. Optional nulls are handed to their
    // delegates, and the writer's serializeNulls setting decides whether those names are kept.
    writer.beginObject()
    writer.name("gameId")
    stringAdapter.toJson(writer, value_.gameId)
    writer.name("fullId")
    stringAdapter.toJson(writer, value_.fullId)
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.name("fen")
    stringAdapter.toJson(writer, value_.fen)
    writer.name("hasMoved")
    booleanAdapter.toJson(writer, value_.hasMoved)
    writer.name("isMyTurn")
    booleanAdapter.toJson(writer, value_.isMyTurn)
    writer.name("lastMove")
    stringAdapter.toJson(writer, value_.lastMove)
    writer.name("opponent")
    nullableLiChessOpponentAdapter.toJson(writer, value_.opponent)
    writer.name("perf")
    stringAdapter.toJson(writer, value_.perf)
    writer.name("rated")
    booleanAdapter.toJson(writer, value_.rated)
    writer.name("secondsLeft")
    nullableIntAdapter.toJson(writer, value_.secondsLeft)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.name("variant")
    variantAdapter.toJson(writer, value_.variant)
    writer.name("compat")
    nullableCompatAdapter.toJson(writer, value_.compat)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
