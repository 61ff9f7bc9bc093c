/*
 * A compound view that inflates a bound layout for one past game, showing opponent, date, result
 * badge and avatar. Values reach the views by two routes. The nameString, dateString and
 * resultValue properties cache the value in a backing field and write plain text. setName, setDate
 * and setResult write only to the views, so the property getters do not reflect them. Only
 * setResult applies localised text and badge colours.
 */
package com.ralraria.chessup.ui.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.ralraria.chessup.R
import com.ralraria.chessup.databinding.CompGameItemViewBinding
import com.ralraria.chessup.utils.GameResult

class GameItemView : FrameLayout {

    /**
     * Defaults that the getters return until a property setter runs; they are never pushed to the
     * views.
     */
    private var _name: String? = ""
    private var _date: String? = ""
    private var _result: GameResult = GameResult.WIN

    /**
     * Assigned in init, which every constructor calls, so the setters below can use it.
     */
    private lateinit var binding: CompGameItemViewBinding

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(attrs, defStyle)
    }

    var nameString: String?
        get() = _name
        set(value) {
            _name = value
            binding.opponent.text = value
        }

    var dateString: String?
        get() = _date
        set(value) {
            _date = value
            binding.date.text = value
        }

    var resultValue: GameResult
        get() = _result
        set(value) {
            _result = value
            // Shows the enum constant's name, not the localised string or the colours that
            // setResult applies.
            binding.result.text = value.name
        }


    private fun init(attrs: AttributeSet?, defStyle: Int) {
        val inflater = LayoutInflater.from(context)
        // The layout is inflated without a parent and then added with MATCH_PARENT params, so its
        // root fills this frame.
        binding = CompGameItemViewBinding.inflate(inflater)
        addView(binding.root, LayoutParams(MATCH_PARENT, MATCH_PARENT))
    }

    fun setName(name: String) {
        binding.opponent.text = name
    }

    fun setDate(date: String) {
        binding.date.text = date
    }

    fun setResult(result: GameResult) {
        // Each result sets the label, the badge tint and the text colour together. For example,
        // LOSS gives a translucent tint background with tint-coloured text, and DRAW uses the
        // disabled action colours.
        when (result) {
            GameResult.WIN -> {
                binding.result.text = context.getString(R.string.result_win)
                binding.result.backgroundTintList =
                    ContextCompat.getColorStateList(context, R.color.tint)
                binding.result.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            GameResult.LOSS -> {
                binding.result.text = context.getString(R.string.result_loss)
                binding.result.backgroundTintList =
                    ContextCompat.getColorStateList(context, R.color.tint_translucent)
                binding.result.setTextColor(ContextCompat.getColor(context, R.color.tint))
            }
            GameResult.DRAW -> {
                binding.result.text = context.getString(R.string.draw)
                binding.result.backgroundTintList =
                    ContextCompat.getColorStateList(context, R.color.action_translucent_disabled)
                binding.result.setTextColor(ContextCompat.getColor(context, R.color.action_disabled))
            }
        }
    }

    /**
     * The three overloads accept a Uri, a resource id or a Drawable, and each replaces the avatar
     * image.
     */
    fun setImgSrc(url: Uri) {
        binding.avatar.setImageURI(url)
    }

    fun setImgSrc(resourceId: Int) {
        binding.avatar.setImageResource(resourceId)
    }

    fun setImgSrc(drawable: Drawable) {
        binding.avatar.setImageDrawable(drawable)
    }
}
