/*
 * Reads and writes ChallengeRequestEntity as a flat JSON object with Moshi. fromJson collects each
 * known key into a local and tracks four of them in the bit mask mask0. If all four were present,
 * it calls the ordinary constructor. Otherwise it calls a reflectively found defaults constructor,
 * cached in constructorRef, and passes the mask. toJson writes all six keys back out.
 */
package com.ralraria.chessup.lichess.model

import com.ralraria.chessup.common.model.TimeVariant
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChallengeRequestEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChallengeRequestEntity>() {
    /**
     * The order here fixes the indexes that selectName returns, and the when branches in fromJson
     * match on those indexes. The dotted clock keys are single literal names, not nested objects.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rated", "clock.limit",
        "clock.increment", "variant", "keepAliveStream", "color")

    /**
     * This one adapter serves all four String fields, and intAdapter below serves both clock
     * fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "rated")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "limit")

    /**
     * The constructor is looked up once and then reused. Concurrent first calls may each repeat
     * the lookup, but each one stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ChallengeRequestEntity>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ChallengeRequestEntity)"

    override fun fromJson(reader: JsonReader): ChallengeRequestEntity {
        var rated: String? = null
        var limit: Int = 0
        var increment: Int = 0
        var variant: String? = null
        var keepAliveStream: String? = null
        var color: String? = null
        // mask0 starts with all bits set. Reading limit, increment, variant or keepAliveStream
        // clears bit 2, 3, 4 or 5 respectively, so a cleared bit records that the field came from
        // the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // rated and color have no mask bit. A JSON null for either throws here, and a
                    // missing key throws after the loop.
                    rated =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rated", "rated",
                            reader)
                }

                1 -> {
                    limit =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "clock.limit",
                            reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                2 -> {
                    increment =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("increment", "clock.increment",
                            reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                3 -> {
                    variant =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("variant", "variant",
                            reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                4 -> {
                    keepAliveStream =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keepAliveStream",
                            "keepAliveStream", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                5 -> {
                    color =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
                            reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc3 is -1 with bits 2 through 5 cleared, which means all four tracked fields were
        // read. For example, if clock.increment is absent, bit 3 stays set, mask0 ends as
        // 0xffffffcb, and the reflective branch runs.
        if (mask0 == 0xffffffc3.toInt()) {
            // On this path variant and keepAliveStream were both assigned, because their bits are
            // cleared only after assignment, so the !! below cannot fail.
            return ChallengeRequestEntity(
                rated = rated ?: throw Util.missingProperty("rated", "rated", reader),
                limit = limit,
                increment = increment,
                variant = variant!!,
                keepAliveStream = keepAliveStream!!,
                color = color ?: throw Util.missingProperty("color", "color", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (which substitutes in default values
            // if a property isn't set on the JSON response)
            val localConstructor: Constructor<ChallengeRequestEntity> = this.constructorRef ?:
            ChallengeRequestEntity::class.java.getDeclaredConstructor(TimeVariant::class.java, String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The leading null fills the TimeVariant parameter. mask0 tells the constructor which
            // arguments to replace with defaults, and the trailing null fills the marker slot.
            return localConstructor.newInstance(
                null,
                rated ?: throw Util.missingProperty("rated", "rated", reader),
                limit,
                increment,
                variant,
                keepAliveStream,
                color ?: throw Util.missingProperty("color", "color", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChallengeRequestEntity?) {
        // A null entity is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six keys are written every time, in the same order as options, using the dotted
        // names for the clock fields.
        writer.beginObject()
        writer.name("rated")
        stringAdapter.toJson(writer, value_.rated)
        writer.name("clock.limit")
        intAdapter.toJson(writer, value_.limit)
        writer.name("clock.increment")
        intAdapter.toJson(writer, value_.increment)
        writer.name("variant")
        stringAdapter.toJson(writer, value_.variant)
        writer.name("keepAliveStream")
        stringAdapter.toJson(writer, value_.keepAliveStream)
        writer.name("color")
        stringAdapter.toJson(writer, value_.color)
        writer.endObject()
    }
}
