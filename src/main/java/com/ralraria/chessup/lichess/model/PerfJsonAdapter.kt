package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * The Lichess perf Json adapter.
 */
class PerfJsonAdapter(moshi: Moshi) : JsonAdapter<Perf>() {

    //region Properties
    /**
     * The class options.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("icon", "name")
    /**
     * The nullable string Json adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?>
    //endregion

    //region ToString
    /**
     * This method returns a string containing the generated adapter name.
     *
     * @return a string containing the generated adapter name.
     */
    override fun toString(): String {
        // Capacity 26 is the exact length: 21 characters for "GeneratedJsonAdapter(", 4 for "Perf"
        // and 1 for ")".
        return buildString(26) {
            append("GeneratedJsonAdapter(").append("Perf").append(')')
        }
    }
    //endregion

    //region Deserialize
    /**
     * This method deserialize a perf object represented by a json reader.
     *
     * @param reader the reader.
     *
     * @return a perf object represented by the json reader.
     */
    override fun fromJson(reader: JsonReader): Perf {
        var icon: String? = null
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // The indices follow the order in options, so 0 is "icon" and 1 is "name".
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key must be skipped both by name and by value, or the next read
                    // would land on the unread value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> icon = nullableStringAdapter.fromJson(reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
            }
        }
        // A key that never appears leaves its field null, and a repeated key keeps its last value.
        reader.endObject()

        return Perf(
            icon = icon,
            name = name
        )
    }
    //endregion

    //region Serialize
    /**
     * This method serialize a perf object to a json writer.
     *
     * @param writer the Json writer.
     * @param value_ the perf object to be serialize.
     */
    override fun toJson(writer: JsonWriter,
                        value_: Perf?) {
        // A null Perf is rejected here, so nullable values have to be written through nullSafe().
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
    //endregion

    //region Init
    /**
     * Initializes the nested adapters.
     */
    init {
        nullableStringAdapter = moshi.adapter(
            String::class.java,
            emptySet(),
            "icon"
        )
    }
    //endregion
}
