/*
 * Converts FacebookPictureData to and from a JSON object with the keys width, height, url and
 * is_silhouette. Reading goes key by key, matching each name against a fixed options table and
 * handing each value to an Int, String or Boolean adapter taken from Moshi at construction. Values
 * gather in nullable locals, and the object is built only after endObject, so a JSON null or a
 * missing key ends in an exception. Writing emits the four keys in the same fixed order.
 */
package com.ralraria.chessup.data.tokens

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] for [FacebookPictureData].
 *
 */
class FacebookPictureDataJsonAdapter(moshi: Moshi) : JsonAdapter<FacebookPictureData>() {

    /**
     * selectName returns a position in this list, so this order sets the indexes 0 to 3 used in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("width", "height", "url",
            "is_silhouette")

    /**
     * One Int adapter serves both width and height.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "width")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "url")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "isSilhouette")

    override fun toString(): String {
        // 41 is the exact length: 20 for GeneratedJsonAdapter, 19 for FacebookPictureData, plus
        // the two parentheses.
        return buildString(41) {
            append("GeneratedJsonAdapter").append('(').append("FacebookPictureData").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): FacebookPictureData {
        var width_: Int? = null
        var height_: Int? = null
        var url_: String? = null
        var isSilhouette_: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, and an explicit null throws
                // unexpectedNull, which gets both the Kotlin and JSON names.
                0 -> width_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
                1 -> height_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
                        reader)
                2 -> url_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                3 -> isSilhouette_ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSilhouette", "is_silhouette", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must also be skipped so the reader sits at the next name before
                    // hasNext is checked again.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key that never appeared leaves its local null and throws missingProperty here.
        return FacebookPictureData(
                width = width_ ?: throw Util.missingProperty("width", "width", reader),
                height = height_ ?: throw Util.missingProperty("height", "height", reader),
                url = url_ ?: throw Util.missingProperty("url", "url", reader),
                isSilhouette = isSilhouette_ ?: throw Util.missingProperty("isSilhouette", "is_silhouette", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FacebookPictureData?) {
        if (value_ == null) {
            // A null value is rejected, and wrapping the adapter with nullSafe() is the way to
            // allow one.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("is_silhouette")
        booleanAdapter.toJson(writer, value_.isSilhouette)
        writer.endObject()
    }
}
