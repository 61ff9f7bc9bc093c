/*
 * Converts PromotionInfo to and from a JSON object with the keys promotionPiece, isPromotion,
 * fullMove and move, handing each value to a Moshi adapter fetched once in the constructor. While
 * reading, a bit mask records which keys appeared. If every key appeared, the object is built
 * through its plain constructor. If any key is missing, it is built through a cached reflective
 * constructor that lets the missing properties take their declared defaults. Writing emits all
 * four keys in a fixed order.
 */
package com.ralraria.chessup.utils

import com.github.bhlangonijr.chesslib.PieceType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PromotionInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PromotionInfo>() {

    /**
     * Index order must match the branches in fromJson: 0 promotionPiece, 1 isPromotion, 2
     * fullMove, 3 move.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("promotionPiece", "isPromotion", "fullMove", "move")

    private val nullablePieceTypeAdapter: JsonAdapter<PieceType?> = moshi.adapter(PieceType::class.java, emptySet(), "promotionPiece")

    /**
     * Primitive boolean adapter, so a JSON null for isPromotion is rejected in fromJson instead of
     * becoming false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isPromotion")

    /**
     * Shared by both fullMove and move.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "fullMove")

    @Volatile
    private var constructorRef: Constructor<PromotionInfo>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PromotionInfo").append(')')
    }


    override fun fromJson(reader: JsonReader): PromotionInfo {
        var promotionPiece: PieceType? = null
        var isNextMove: Boolean = false
        var fullMove: String? = null
        var move: String? = null
        // A set bit marks a property that was not read and takes its default value.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    promotionPiece = nullablePieceTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // The isPromotion value lands in isNextMove, and a JSON null throws rather
                    // than leaving false.
                    isNextMove = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isPromotion", "isPromotion", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    fullMove = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    move = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four low bits cleared means every key was read. Example: a body holding only move
        // leaves mask0 = 0xfffffff7, which fails this test and takes the reflective path.
        if (mask0 == 0xfffffff0.toInt()) {
            return PromotionInfo(promotionPiece, isNextMove, fullMove, move)
        }
        val localConstructor: Constructor<PromotionInfo> = this.constructorRef
            ?: PromotionInfo::class.java.getDeclaredConstructor(
                PieceType::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // In that example, bits 0 to 2 stay set, so promotionPiece, isPromotion and fullMove
        // receive their defaults; the trailing null fills the marker parameter.
        return localConstructor.newInstance(promotionPiece, isNextMove, fullMove, move, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: PromotionInfo?) {
        if (value_ == null) {
            // Only non-null values are written; nullable use needs the adapter wrapped with
            // nullSafe().
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("promotionPiece")
        nullablePieceTypeAdapter.toJson(writer, value_.promotionPiece)
        writer.name("isPromotion")
        booleanAdapter.toJson(writer, value_.isPromotion)
        writer.name("fullMove")
        nullableStringAdapter.toJson(writer, value_.fullMove)
        writer.name("move")
        nullableStringAdapter.toJson(writer, value_.move)
        writer.endObject()
    }
}
