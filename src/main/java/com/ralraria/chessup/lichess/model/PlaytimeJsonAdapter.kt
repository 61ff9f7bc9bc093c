package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * The Lichess playtime Json adapter.
 */
class PlaytimeJsonAdapter(moshi: Moshi) : JsonAdapter<Playtime>() {

    //region Properties
    /**
     * The class options.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total", "tv")
    /**
     * The int Json adapter.
     */
    private val intAdapter: JsonAdapter<Int>
    //endregion

    //region ToString
    /**
     * This method returns a string containing the generated adapter name.
     *
     * @return a string containing the generated adapter name.
     */
    override fun toString(): String {
        // 30 is the exact length: 21 characters for the prefix, 8 for "Playtime" and 1 for ")".
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("Playtime").append(')')
        }
    }
    //endregion

    //region Deserialize
    /**
     * This method deserialize a playtime object represented by a json reader.
     *
     * @param reader the reader.
     *
     * @return a playtime object represented by the json reader.
     */
    override fun fromJson(reader: JsonReader): Playtime {
        var total: Int? = null
        var tv: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped by name and value; 0 is "total" and 1 is "tv".
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    total = intAdapter.fromJson(reader)
                    // An explicit null is reported as an unexpected null that names the field,
                    // which is separate from the missing-key case below.
                    if (total == null) {
                        throw Util.unexpectedNull(
                            "total",
                            "total",
                            reader
                        )
                    }
                }
                1 -> {
                    tv = intAdapter.fromJson(reader)
                    if (tv == null) {
                        throw Util.unexpectedNull(
                            "tv",
                            "tv",
                            reader
                        )
                    }
                }
            }
        }
        reader.endObject()

        // A key that is never seen leaves its local null, so construction fails with a
        // missing-property error instead of defaulting to zero.
        return Playtime(
            total = total ?: throw Util.missingProperty(
                "total",
                "total",
                reader
            ),
            tv = tv ?: throw Util.missingProperty(
                "tv",
                "tv",
                reader
            )
        )
    }
    //endregion

    //region Serialize
    /**
     * This method serialize a playtime object to a json writer.
     *
     * @param writer the Json writer.
     * @param value_ the playtime object to be serialize.
     */
    override fun toJson(writer: JsonWriter,
                        value_: Playtime?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.name("tv")
        intAdapter.toJson(writer, value_.tv)
        writer.endObject()
    }
    //endregion

    //region Init
    /**
     * Initializes the nested adapters.
     */
    init {
        // One int adapter serves both total and tv.
        intAdapter = moshi.adapter(
            Int::class.java,
            emptySet(),
            "total"
        )
    }
    //endregion
}
