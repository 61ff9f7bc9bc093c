/*
 * Converts between JSON objects and GameFullResponseEntity for Moshi. It fetches one delegate
 * adapter per property type from the Moshi instance once, at construction. fromJson reads the
 * object's keys in any order, maps each key to an index through the options table and hands the
 * value to the matching delegate. Only type and id must be present and non-null. toJson writes all
 * thirteen keys in a fixed order through the same delegates.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GameFullResponseEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GameFullResponseEntity>() {
  /**
   * The position of each name here is the index that selectName returns, so it must match the
   * branch numbers in fromJson; for example "state" is at index 11, and "tournamentId" at 12.
   * Reordering this list without renumbering the branches would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "variant", "clock",
      "speed", "perf", "rated", "createdAt", "white", "black", "initialFen", "state", "tournamentId")

  /**
   * This delegate is shared by the two required fields, type and id; a JSON null it yields for
   * either is rejected in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val nullableVariantAdapter: JsonAdapter<Variant?> = moshi.adapter(Variant::class.java,
      emptySet(), "variant")

  private val nullableClockAdapter: JsonAdapter<Clock?> = moshi.adapter(Clock::class.java,
      emptySet(), "clock")

  /**
   * Shared by speed, initialFen and tournamentId, which may all be null or absent.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "speed")

  private val nullablePerfAdapter: JsonAdapter<Perf?> = moshi.adapter(Perf::class.java, emptySet(),
      "perf")

  /**
   * javaObjectType asks for the boxed Boolean, so the delegate can carry null for rated; Long
   * below is obtained the same way for createdAt.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "rated")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "createdAt")

  /**
   * Reused for both white and black.
   */
  private val nullableColorParamAdapter: JsonAdapter<ColorParam?> =
      moshi.adapter(ColorParam::class.java, emptySet(), "white")

  private val nullableGameStateResponseEntityAdapter: JsonAdapter<GameStateResponseEntity?> =
      moshi.adapter(GameStateResponseEntity::class.java, emptySet(), "state")

  /**
   * The capacity of 44 equals the length of the built text: 21 characters for the prefix, 22 for
   * the type name, and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("GameFullResponseEntity").append(')') }

  public override fun fromJson(reader: JsonReader): GameFullResponseEntity {
    // Every slot starts as null so that, after the loop, null means the key never appeared; later
    // duplicates of a key overwrite earlier ones.
    var type: String? = null
    var id: String? = null
    var variant: Variant? = null
    var clock: Clock? = null
    var speed: String? = null
    var perf: Perf? = null
    var rated: Boolean? = null
    var createdAt: Long? = null
    var white: ColorParam? = null
    var black: ColorParam? = null
    var initialFen: String? = null
    var state: GameStateResponseEntity? = null
    var tournamentId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For {"id":"x","type":"gameFull","foo":1}, selectName returns 1, then 0, then -1; foo is
      // skipped, and every optional field stays null.
      when (reader.selectName(options)) {
        // A key present with a JSON null fails here with unexpectedNull, which is distinct from
        // the missingProperty error raised below when the key is absent.
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        2 -> variant = nullableVariantAdapter.fromJson(reader)
        3 -> clock = nullableClockAdapter.fromJson(reader)
        4 -> speed = nullableStringAdapter.fromJson(reader)
        5 -> perf = nullablePerfAdapter.fromJson(reader)
        6 -> rated = nullableBooleanAdapter.fromJson(reader)
        7 -> createdAt = nullableLongAdapter.fromJson(reader)
        8 -> white = nullableColorParamAdapter.fromJson(reader)
        9 -> black = nullableColorParamAdapter.fromJson(reader)
        10 -> initialFen = nullableStringAdapter.fromJson(reader)
        11 -> state = nullableGameStateResponseEntityAdapter.fromJson(reader)
        12 -> tournamentId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume an unmatched name, so both the name and its whole value
          // (even a nested object or array) must be skipped before the next key.
          reader.skipValue()
        }
      }
    }
    // This consumes the closing brace, leaving the reader just past the object. Required fields
    // are checked only afterwards, so key order in the input does not matter.
    reader.endObject()
    return GameFullResponseEntity(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        variant = variant,
        clock = clock,
        speed = speed,
        perf = perf,
        rated = rated,
        createdAt = createdAt,
        white = white,
        black = black,
        initialFen = initialFen,
        state = state,
        tournamentId = tournamentId
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GameFullResponseEntity?): Unit {
    // Nulls are refused outright. Callers needing null output must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, even for null properties. Whether a null name actually appears in the
    // output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("variant")
    nullableVariantAdapter.toJson(writer, value_.variant)
    writer.name("clock")
    nullableClockAdapter.toJson(writer, value_.clock)
    writer.name("speed")
    nullableStringAdapter.toJson(writer, value_.speed)
    writer.name("perf")
    nullablePerfAdapter.toJson(writer, value_.perf)
    writer.name("rated")
    nullableBooleanAdapter.toJson(writer, value_.rated)
    writer.name("createdAt")
    nullableLongAdapter.toJson(writer, value_.createdAt)
    writer.name("white")
    nullableColorParamAdapter.toJson(writer, value_.white)
    writer.name("black")
    nullableColorParamAdapter.toJson(writer, value_.black)
    writer.name("initialFen")
    nullableStringAdapter.toJson(writer, value_.initialFen)
    writer.name("state")
    nullableGameStateResponseEntityAdapter.toJson(writer, value_.state)
    writer.name("tournamentId")
    nullableStringAdapter.toJson(writer, value_.tournamentId)
    writer.endObject()
  }
}
