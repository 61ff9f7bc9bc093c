/*
 * An image button that starts half transparent with a grey-tinted background. startEngageAnimation
 * runs two looping effects together: a scale pulse on the view, and a colour cycle between brand
 * blue and grey applied to the background's filter. stopEngageAnimation stops both. The pulse and
 * colour loops share a 600 ms half-period, so they stay in step.
 */
package com.ralraria.chessup.ui.components

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat

import com.ralraria.chessup.R

class GameControlButton : AppCompatImageButton {

    /**
     * Shrinks the button to 80% and back, scaling around its own centre.
     */
    private val scaleAnimation = ScaleAnimation(
        1f,
        0.8f,
        1f,
        0.8f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    )

    /**
     * Property initialisers run after the super constructor call, so context is already available
     * here.
     */
    private val colorFrom = ContextCompat.getColor(context, R.color.brand_blue);
    private val colorTo = ContextCompat.getColor(context, R.color.button_grey);
    private val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo);

    constructor(context: Context) : super(context) {
        this.alpha = 0.5f;
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.alpha = 0.5f;
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        this.alpha = 0.5f;
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // REVERSE with INFINITE repeats makes each 600 ms pass run back the other way, so one full
        // pulse takes 1.2 s.
        scaleAnimation.repeatCount = Animation.INFINITE
        scaleAnimation.repeatMode = Animation.REVERSE
        scaleAnimation.duration = 600
        colorAnimation.repeatCount = Animation.INFINITE
        colorAnimation.repeatMode = Animation.REVERSE
        colorAnimation.duration = 600

        // Each frame replaces the background filter with the interpolated colour. SRC_ATOP tints
        // only the pixels the drawable already covers.
        colorAnimation.addUpdateListener {
            background.colorFilter = PorterDuffColorFilter(
                it.animatedValue as Int,
                PorterDuff.Mode.SRC_ATOP
            )
        }

        background.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(context, R.color.button_grey),
            PorterDuff.Mode.SRC_ATOP
        );
        // 120 out of 255 leaves the background about half opaque, on top of the view's own alpha
        // of 0.5.
        background.alpha = 120;
    }

    fun startEngageAnimation() {
        startAnimation(scaleAnimation)
        colorAnimation.start()
    }

    /**
     * The two loops are stopped by separate calls: clearAnimation for the view animation and end
     * for the ValueAnimator.
     */
    fun stopEngageAnimation() {
        clearAnimation()
        colorAnimation.end();
    }

    fun disapear() {
        visibility = GONE
    }

    fun reapear() {
        visibility = VISIBLE
    }
}
