package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * The Lichess profile Json adapter.
 */
class ProfileJsonAdapter(moshi: Moshi) : JsonAdapter<Profile>() {

    //region Properties
    /**
     * The class options.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "country",
        "location",
        "firstName",
        "lastName",
        "fideRating",
        "uscfRating",
        "ecfRating",
        "links"
    )
    /**
     * The nullable string Json adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?>
    /**
     * The nullable int Json adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?>
    //endregion

    //region ToString
    /**
     * This method returns a string containing the generated adapter name.
     *
     * @return a string containing the generated adapter name.
     */
    override fun toString(): String {
        // 29 is the exact length: 21 characters for the prefix, 7 for "Profile" and 1 for ")".
        return buildString(29) {
            append("GeneratedJsonAdapter(").append("Profile").append(')')
        }
    }
    //endregion

    //region Deserialize
    /**
     * This method deserialize a profile object represented by a json reader.
     *
     * @param reader the reader.
     *
     * @return a profile object represented by the json reader.
     */
    override fun fromJson(reader: JsonReader): Profile {
        var country: String? = null
        var location: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var fideRating: Int? = null
        var uscfRating: Int? = null
        var ecfRating: Int? = null
        var links: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Each index matches the position of its name in options, so both lists must change
            // together.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed whole, name and value, so extra fields in the
                    // payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> country = nullableStringAdapter.fromJson(reader)
                1 -> location = nullableStringAdapter.fromJson(reader)
                2 -> firstName = nullableStringAdapter.fromJson(reader)
                3 -> lastName = nullableStringAdapter.fromJson(reader)
                4 -> fideRating = nullableIntAdapter.fromJson(reader)
                5 -> uscfRating = nullableIntAdapter.fromJson(reader)
                6 -> ecfRating = nullableIntAdapter.fromJson(reader)
                7 -> links = nullableStringAdapter.fromJson(reader)
            }
        }
        // Every field is optional: an absent key or a JSON null leaves it null, and the last
        // duplicate wins.
        reader.endObject()

        return Profile(
            country = country,
            location = location,
            firstName = firstName,
            lastName = lastName,
            fideRating = fideRating,
            uscfRating = uscfRating,
            ecfRating = ecfRating,
            links = links
        )
    }
    //endregion

    //region Serialize
    /**
     * This method serialize a profile object to a json writer.
     *
     * @param writer the Json writer.
     * @param value_ the profile object to be serialize.
     */
    override fun toJson(writer: JsonWriter,
                        value_: Profile?) {
        // A null profile is rejected, so nullable writes need nullSafe().
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.name("location")
        nullableStringAdapter.toJson(writer, value_.location)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("fideRating")
        nullableIntAdapter.toJson(writer, value_.fideRating)
        writer.name("uscfRating")
        nullableIntAdapter.toJson(writer, value_.uscfRating)
        writer.name("ecfRating")
        nullableIntAdapter.toJson(writer, value_.ecfRating)
        writer.name("links")
        nullableStringAdapter.toJson(writer, value_.links)
        writer.endObject()
    }
    //endregion

    //region Init
    /**
     * Initializes the nested adapters.
     */
    init {
        // One string adapter serves country, location, firstName, lastName and links.
        nullableStringAdapter = moshi.adapter(
            String::class.java,
            emptySet(),
            "country"
        )
        // The boxed Integer type lets the adapter read and write null ratings, which the primitive
        // int type would not.
        nullableIntAdapter = moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "fideRating"
        )
    }
    //endregion
}
