/*
 * A frame layout that wraps a pill with a left and a right image. Optional icons are read from the
 * PillControl styleable attributes while the view is built. Callers attach a separate click
 * handler to each side.
 */
package com.ralraria.chessup.ui.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout

import com.ralraria.chessup.R
import com.ralraria.chessup.databinding.CompPillControlBinding

class PillControl : FrameLayout {

    /**
     * Read only during init; assigning these afterwards does not change the displayed images.
     */
    public var iconLeft: Drawable? = null
    public var iconRight: Drawable? = null
    private lateinit var binding: CompPillControlBinding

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

    private fun init(attrs: AttributeSet?, defStyle: Int) {

        val inflater = LayoutInflater.from(context)
        binding = CompPillControlBinding.inflate(inflater)

        // Load attributes
        val array = context.obtainStyledAttributes(
            attrs, R.styleable.PillControl, defStyle, 0
        )
        // When an attribute is absent, the icon stays null and that side shows no image.
        if (array.hasValue(R.styleable.PillControl_leftIcon)) {
            iconLeft = array.getDrawable(
                R.styleable.PillControl_leftIcon
            )
            // Setting the callback lets the drawable ask this view to redraw when it invalidates.
            iconLeft?.callback = this
        }
        if (array.hasValue(R.styleable.PillControl_rightIcon)) {
            iconRight = array.getDrawable(
                R.styleable.PillControl_rightIcon
            )
            iconRight?.callback = this
        }
        // Recycled only after both drawables have been read from the typed array.
        array.recycle()

        binding.left.setImageDrawable(iconLeft)
        binding.right.setImageDrawable(iconRight)

        addView(binding.root, LayoutParams(MATCH_PARENT, MATCH_PARENT))
    }

    /**
     * A later call replaces the earlier handler, because the view keeps a single click listener.
     */
    fun setLeftClickListener (clickListener: (View) -> Unit) {
        binding.left.setOnClickListener { view ->
            clickListener(view)
        }
    }

    fun setRightClickListener (clickListener: (View) -> Unit) {
        binding.right.setOnClickListener { view ->
            clickListener(view)
        }
    }

    companion object {
        val TAG = "PillControl"
    }
}
