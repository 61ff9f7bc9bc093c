/*
 * Converts LiChessProfileEntity to and from JSON with Moshi, handing each field to a type-specific
 * adapter obtained from the Moshi instance at construction. fromJson matches each key by its
 * position in options, stores the value in a local nullable variable, and builds the entity once
 * the object closes. It throws if id, username, createdAt or seenAt is absent or null. toJson
 * writes every key in one fixed order, passing null values of optional fields through to the
 * writer.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LiChessProfileEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LiChessProfileEntity>() {
    /**
     * The index of each name must match the branch numbers in fromJson, because selectName returns
     * that position: "createdAt" yields 3 and "perfs" yields 21. Reordering this list without
     * renumbering the branches stores values in the wrong variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "username",
            "online",
            "createdAt",
            "disabled",
            "tosViolation",
            "profile",
            "seenAt",
            "patron",
            "verified",
            "playtime",
            "title",
            "url",
            "playing",
            "completionRate",
            "count",
            "streaming",
            "followable",
            "following",
            "blocking",
            "followsYou",
            "perfs")

    /**
     * Non-null String adapter shared by id and username; the last argument only names the property
     * in error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * Boxed Boolean type, so a JSON null becomes Kotlin null; all ten optional flags share this
     * adapter.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "online")

    /**
     * Primitive long adapter shared by createdAt and seenAt, both required when building the
     * entity.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "createdAt")

    private val nullableProfileAdapter: JsonAdapter<Profile?> = moshi.adapter(Profile::class.java,
        emptySet(), "profile")

    private val nullablePlaytimeAdapter: JsonAdapter<Playtime?> = moshi.adapter(Playtime::class.java,
        emptySet(), "playtime")

    /**
     * Nullable String adapter shared by title, url and playing, so any of them may be absent or
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    /**
     * Boxed Int, so completionRate can be null rather than defaulting to zero.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "completionRate")

    private val nullableCountAdapter: JsonAdapter<Count?> = moshi.adapter(Count::class.java,
        emptySet(), "count")

    private val nullableLichessPerformanceStatsAdapter: JsonAdapter<LichessPerformanceStats?> =
        moshi.adapter(LichessPerformanceStats::class.java, emptySet(), "perfs")

    override fun toString(): kotlin.String = "GeneratedJsonAdapter(LiChessProfileEntity)"

      /**
       * Every field starts as null, and absent keys leave it that way. A repeated key overwrites
       * the earlier value, so the last occurrence wins. Required fields are checked in two places:
       * an explicit JSON null fails while reading, and a missing key fails after the object
       * closes.
       */
      override fun fromJson(reader: JsonReader): LiChessProfileEntity {
        var id: kotlin.String? = null
        var username: kotlin.String? = null
        var online: kotlin.Boolean? = null
        var createdAt: kotlin.Long? = null
        var disabled: kotlin.Boolean? = null
        var tosViolation: kotlin.Boolean? = null
        var profile: Profile? = null
        var seenAt: kotlin.Long? = null
        var patron: kotlin.Boolean? = null
        var verified: kotlin.Boolean? = null
        var playtime: Playtime? = null
        var title: kotlin.String? = null
        var url: kotlin.String? = null
        var playing: kotlin.String? = null
        var completionRate: kotlin.Int? = null
        var count: Count? = null
        var streaming: kotlin.Boolean? = null
        var followable: kotlin.Boolean? = null
        var following: kotlin.Boolean? = null
        var blocking: kotlin.Boolean? = null
        var followsYou: kotlin.Boolean? = null
        var perfs: LichessPerformanceStats? = null
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            // A JSON null for a required field throws a JsonDataException that names the field and
            // the reader's path.
            0 -> id = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("id", "id", reader)
            1 -> username = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("username", "username", reader)
            2 -> online = nullableBooleanAdapter.fromJson(reader)
            3 -> createdAt = longAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("createdAt", "createdAt", reader)
            4 -> disabled = nullableBooleanAdapter.fromJson(reader)
            5 -> tosViolation = nullableBooleanAdapter.fromJson(reader)
            6 -> profile = nullableProfileAdapter.fromJson(reader)
            7 -> seenAt = longAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("seenAt", "seenAt", reader)
            8 -> patron = nullableBooleanAdapter.fromJson(reader)
            9 -> verified = nullableBooleanAdapter.fromJson(reader)
            10 -> playtime = nullablePlaytimeAdapter.fromJson(reader)
            11 -> title = nullableStringAdapter.fromJson(reader)
            12 -> url = nullableStringAdapter.fromJson(reader)
            13 -> playing = nullableStringAdapter.fromJson(reader)
            14 -> completionRate = nullableIntAdapter.fromJson(reader)
            15 -> count = nullableCountAdapter.fromJson(reader)
            16 -> streaming = nullableBooleanAdapter.fromJson(reader)
            17 -> followable = nullableBooleanAdapter.fromJson(reader)
            18 -> following = nullableBooleanAdapter.fromJson(reader)
            19 -> blocking = nullableBooleanAdapter.fromJson(reader)
            20 -> followsYou = nullableBooleanAdapter.fromJson(reader)
            21 -> perfs = nullableLichessPerformanceStatsAdapter.fromJson(reader)
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              // skipValue consumes the whole value, including any nested object or array, so the
              // next selectName starts at the following key.
              reader.skipValue()
            }
          }
        }
        // Consumes the closing brace, so the caller's reader is left positioned after this object.
        reader.endObject()
        // Only these four properties are checked for presence. For example,
        // {"id":"a","username":"b","createdAt":1} reaches this point and then throws
        // missingProperty for seenAt.
        return LiChessProfileEntity(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            username = username ?: throw Util.missingProperty("username", "username", reader),
            online = online,
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
            disabled = disabled,
            tosViolation = tosViolation,
            profile = profile,
            seenAt = seenAt ?: throw Util.missingProperty("seenAt", "seenAt", reader),
            patron = patron,
            verified = verified,
            playtime = playtime,
            title = title,
            url = url,
            playing = playing,
            completionRate = completionRate,
            count = count,
            streaming = streaming,
            followable = followable,
            following = following,
            blocking = blocking,
            followsYou = followsYou,
            perfs = perfs
        )
      }

      /**
       * A null entity is rejected outright; callers that need to write null must wrap the adapter
       * with nullSafe().
       */
      override fun toJson(writer: JsonWriter, value_: LiChessProfileEntity?) {
        if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and each key is written even when its
        // value is null. Whether null entries appear in the output then depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("online")
        nullableBooleanAdapter.toJson(writer, value_.online)
        writer.name("createdAt")
        longAdapter.toJson(writer, value_.createdAt)
        writer.name("disabled")
        nullableBooleanAdapter.toJson(writer, value_.disabled)
        writer.name("tosViolation")
        nullableBooleanAdapter.toJson(writer, value_.tosViolation)
        writer.name("profile")
        nullableProfileAdapter.toJson(writer, value_.profile)
        writer.name("seenAt")
        longAdapter.toJson(writer, value_.seenAt)
        writer.name("patron")
        nullableBooleanAdapter.toJson(writer, value_.patron)
        writer.name("verified")
        nullableBooleanAdapter.toJson(writer, value_.verified)
        writer.name("playtime")
        nullablePlaytimeAdapter.toJson(writer, value_.playtime)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("playing")
        nullableStringAdapter.toJson(writer, value_.playing)
        writer.name("completionRate")
        nullableIntAdapter.toJson(writer, value_.completionRate)
        writer.name("count")
        nullableCountAdapter.toJson(writer, value_.count)
        writer.name("streaming")
        nullableBooleanAdapter.toJson(writer, value_.streaming)
        writer.name("followable")
        nullableBooleanAdapter.toJson(writer, value_.followable)
        writer.name("following")
        nullableBooleanAdapter.toJson(writer, value_.following)
        writer.name("blocking")
        nullableBooleanAdapter.toJson(writer, value_.blocking)
        writer.name("followsYou")
        nullableBooleanAdapter.toJson(writer, value_.followsYou)
        writer.name("perfs")
        nullableLichessPerformanceStatsAdapter.toJson(writer, value_.perfs)
        writer.endObject()
      }
    }
