/*
 * Converts between a JSON object and Challenge. fromJson reads the keys of one object, finds each
 * key's index in options and decodes it with a delegate adapter. Eight fields are required: id,
 * url, status, challenger, variant, rated, speed and color. For these, a JSON null throws at once
 * and an absent key throws after the object ends. The seven others (destUser, timeControl, perf,
 * direction, initialFen, declineReason, compat) accept null or absence and stay null. toJson
 * writes all fifteen keys in the order of the options list.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChallengeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Challenge>() {
    /**
     * The position of each name is the index that selectName returns and that fromJson switches
     * on, from 0 to 14; for example "timeControl" is 8 and "compat" is 14. Unknown keys give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "url", "status",
        "challenger", "destUser", "variant", "rated", "speed", "timeControl", "color",
        "perf", "direction", "initialFen", "declineReason", "compat")

    /**
     * This one adapter serves every required string key (id, url, status, speed, color); each of
     * those branches rejects a null result itself.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val challengerAdapter: JsonAdapter<Challenger> =
        moshi.adapter(Challenger::class.java, emptySet(), "challenger")

    /**
     * Same Challenger type as challengerAdapter but typed as nullable; its result is stored
     * without a null check, so destUser may be JSON null.
     */
    private val nullableChallengerAdapter: JsonAdapter<Challenger?> =
        moshi.adapter(Challenger::class.java, emptySet(), "destUser")

    private val variantAdapter: JsonAdapter<Variant> = moshi.adapter(Variant::class.java,
        emptySet(), "variant")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "rated")

    private val nullableTimeControlAdapter: JsonAdapter<TimeControl?> =
        moshi.adapter(TimeControl::class.java, emptySet(), "timeControl")

    private val nullablePerfAdapter: JsonAdapter<Perf?> = moshi.adapter(Perf::class.java,
        emptySet(), "perf")

    /**
     * Shared by direction, initialFen and declineReason; a null result is kept, not rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "direction")

    private val nullableCompatAdapter: JsonAdapter<Compat?> =
        moshi.adapter(Compat::class.java, emptySet(), "compat")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Challenge").append(')')
    }

    /**
     * Every local starts as null, which stands for "not seen yet". For {"id":null,...} the id
     * branch throws unexpectedNull naming id. For {"destUser":null,...} destUser just stays null.
     */
    override fun fromJson(reader: JsonReader): Challenge {
        var id: String? = null
        var url: String? = null
        var status: String? = null
        var challenger: Challenger? = null
        var destUser: Challenger? = null
        var variant: Variant? = null
        var rated: Boolean? = null
        var speed: String? = null
        var timeControl: TimeControl? = null
        var color: String? = null
        var perf: Perf? = null
        var direction: String? = null
        var initialFen: String? = null
        var declineReason: String? = null
        var compat: Compat? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                }
                1 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
                        "url", reader)
                }
                2 -> {
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                }
                3 -> {
                    challenger = challengerAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("challenger", "challenger", reader)
                }
                // Accepts either a Challenger object or JSON null; absence and null both leave
                // destUser null.
                4 -> destUser = nullableChallengerAdapter.fromJson(reader)
                5 -> {
                    variant = variantAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("variant", "variant", reader)
                }
                6 -> {
                    rated = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("rated", "rated", reader)
                }
                7 -> {
                    speed = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("speed",
                        "speed", reader)
                }
                // timeControl, perf and the remaining optional keys follow the same rule as
                // destUser: no null check when read and none when building the result.
                8 -> timeControl = nullableTimeControlAdapter.fromJson(reader)
                9 -> {
                    color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color",
                        "color", reader)
                }
                10 -> perf = nullablePerfAdapter.fromJson(reader)
                11 -> direction = nullableStringAdapter.fromJson(reader)
                12 -> initialFen = nullableStringAdapter.fromJson(reader)
                13 -> declineReason = nullableStringAdapter.fromJson(reader)
                14 -> compat = nullableCompatAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects included, so the loop
                    // resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required fields are checked in the order they appear as arguments, and the first
        // missing one throws. For example, an object that lacks both url and speed reports url.
        return Challenge(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            challenger = challenger ?: throw Util.missingProperty("challenger", "challenger",
                reader),
            destUser = destUser,
            variant = variant ?: throw Util.missingProperty("variant", "variant", reader),
            rated = rated ?: throw Util.missingProperty("rated", "rated", reader),
            speed = speed ?: throw Util.missingProperty("speed", "speed", reader),
            timeControl = timeControl,
            color = color ?: throw Util.missingProperty("color", "color", reader),
            perf = perf,
            direction = direction,
            initialFen = initialFen,
            declineReason = declineReason,
            compat = compat
        )
    }

    override fun toJson(writer: JsonWriter, value_: Challenge?) {
        // A null Challenge throws instead of writing JSON null; callers that need to write null
        // must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list, whatever order the input had.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("challenger")
        challengerAdapter.toJson(writer, value_.challenger)
        writer.name("destUser")
        // Null optional values still go through their adapters; whether a name with a null value
        // appears in the output depends on the writer's serializeNulls setting.
        nullableChallengerAdapter.toJson(writer, value_.destUser)
        writer.name("variant")
        variantAdapter.toJson(writer, value_.variant)
        writer.name("rated")
        booleanAdapter.toJson(writer, value_.rated)
        writer.name("speed")
        stringAdapter.toJson(writer, value_.speed)
        writer.name("timeControl")
        nullableTimeControlAdapter.toJson(writer, value_.timeControl)
        writer.name("color")
        stringAdapter.toJson(writer, value_.color)
        writer.name("perf")
        nullablePerfAdapter.toJson(writer, value_.perf)
        writer.name("direction")
        nullableStringAdapter.toJson(writer, value_.direction)
        writer.name("initialFen")
        nullableStringAdapter.toJson(writer, value_.initialFen)
        writer.name("declineReason")
        nullableStringAdapter.toJson(writer, value_.declineReason)
        writer.name("compat")
        nullableCompatAdapter.toJson(writer, value_.compat)
        writer.endObject()
    }
}
