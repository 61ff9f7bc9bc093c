/*
 * A themed status control that shows a title, a status line and a battery icon, and can pulse its
 * outline. It inflates its layout once during construction. Every setter stores its value in a
 * field and then calls redraw. Redraw reapplies the theme colors and the status text, and sets the
 * battery drawable when the level is nonzero. The outline animation runs apart from redraw:
 * startAnimation and stopAnimation change the stroke width of the inflated root directly.
 */
package com.ralraria.chessup.ble.ui.internal

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ralraria.chessup.ble.ui.R
import com.ralraria.chessup.ble.ui.databinding.CompBLEControlBinding

class BleControlInternal : ConstraintLayout {
    companion object {
        val TAG = BleControlInternal::class.java.simpleName
    }
    /**
     * Assigned by init in every constructor. Property initializers run before that, so the
     * animator's listener may use it only because it runs no earlier than the first tick.
     */
    private lateinit var binding: CompBLEControlBinding

    /**
     * Percentage as passed to setBatteryLevel. Zero makes redraw return before touching the
     * battery icon, so the previous icon stays.
     */
    private var batteryLevel: Int = 0
    private var isCharging: Boolean = false
    private var statusText: String = ""

    /**
     * Moves the outline width from 0 to 6 and back over 700 ms per leg, repeating without end
     * because repeatCount -1 means infinite.
     */
    private val strokeAnimation = ValueAnimator.ofInt(0, 6).apply {
        repeatCount = -1
        repeatMode = ValueAnimator.REVERSE
        duration = 700
        addUpdateListener { valueAnimator ->
            // Update the stroke width
            binding.root.strokeWidth = valueAnimator.animatedValue as Int
        }
    }

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }


    /**
     * Setting up UI components
     */
    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // Inflated without a parent and then added as a full-size child, so the layout root sits
        // inside this view.
        binding = CompBLEControlBinding.inflate(LayoutInflater.from(context))
        addView(binding.root, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    /**
     * Drawing component (which gets triggered after any update on the drawing goes)
     */
    private fun redraw() {
        // Checking theme
        val isDarkModeOn = context.isDarkThemeOn()

        // Colors
        val titleColor = ContextCompat.getColor(
            context,
            if (isDarkModeOn) R.color.white
            else R.color.title
        )
        val statusTextColor = ContextCompat.getColor(
            context,
            if (isDarkModeOn) R.color.white_6PCT
            else R.color.subtitle
        )
        binding.bleTitle.setTextColor(titleColor)
        binding.status.setTextColor(statusTextColor)

        // Status
        binding.status.text = statusText

        // Battery
        if (batteryLevel == 0) return

        // Integer division buckets the percentage into tenths. For example, 47 gives 4 and the 40
        // icon, 9 gives 0 and the 10 icon (as 10 to 19 do), and 100 gives 10.
        val roundedIndex = batteryLevel / 10
        // Charging and not charging each pick a dark or light drawable per bucket. Any bucket
        // outside 0 to 10, such as 11 from 110 percent, falls to the green full icon in both
        // cases.
        val index = when {
            isCharging -> when (roundedIndex) {
                10 -> if (isDarkModeOn) R.drawable.ic_battery_dark_100_charging else R.drawable.ic_battery_light_100_charging
                9 -> if (isDarkModeOn) R.drawable.ic_battery_dark_90_charging else R.drawable.ic_battery_light_90_charging
                8 -> if (isDarkModeOn) R.drawable.ic_battery_dark_80_charging else R.drawable.ic_battery_light_80_charging
                7 -> if (isDarkModeOn) R.drawable.ic_battery_dark_70_charging else R.drawable.ic_battery_light_70_charging
                6 -> if (isDarkModeOn) R.drawable.ic_battery_dark_60_charging else R.drawable.ic_battery_light_60_charging
                5 -> if (isDarkModeOn) R.drawable.ic_battery_dark_50_charging else R.drawable.ic_battery_light_50_charging
                4 -> if (isDarkModeOn) R.drawable.ic_battery_dark_40_charging else R.drawable.ic_battery_light_40_charging
                3 -> if (isDarkModeOn) R.drawable.ic_battery_dark_30_charging else R.drawable.ic_battery_light_30_charging
                2 -> if (isDarkModeOn) R.drawable.ic_battery_dark_20_charging else R.drawable.ic_battery_light_20_charging
                1 -> if (isDarkModeOn) R.drawable.ic_battery_dark_10_charging else R.drawable.ic_battery_light_10_charging
                0 -> if (isDarkModeOn) R.drawable.ic_battery_dark_10_charging else R.drawable.ic_battery_light_10_charging
                else -> if (isDarkModeOn) R.drawable.ic_battery_dark_100_green else R.drawable.ic_battery_light_100_green
            }
            else -> when (roundedIndex) {
                10 -> if (isDarkModeOn) R.drawable.ic_battery_dark_100 else R.drawable.ic_battery_light_100
                9 -> if (isDarkModeOn) R.drawable.ic_battery_dark_90 else R.drawable.ic_battery_light_90
                8 -> if (isDarkModeOn) R.drawable.ic_battery_dark_80 else R.drawable.ic_battery_light_80
                7 -> if (isDarkModeOn) R.drawable.ic_battery_dark_70 else R.drawable.ic_battery_light_70
                6 -> if (isDarkModeOn) R.drawable.ic_battery_dark_60 else R.drawable.ic_battery_light_60
                5 -> if (isDarkModeOn) R.drawable.ic_battery_dark_50 else R.drawable.ic_battery_light_50
                4 -> if (isDarkModeOn) R.drawable.ic_battery_dark_40 else R.drawable.ic_battery_light_40
                3 -> if (isDarkModeOn) R.drawable.ic_battery_dark_30 else R.drawable.ic_battery_light_30
                2 -> if (isDarkModeOn) R.drawable.ic_battery_dark_20 else R.drawable.ic_battery_light_20
                1 -> if (isDarkModeOn) R.drawable.ic_battery_dark_10 else R.drawable.ic_battery_light_10
                0 -> if (isDarkModeOn) R.drawable.ic_battery_dark_10 else R.drawable.ic_battery_light_10
                else -> if (isDarkModeOn) R.drawable.ic_battery_dark_100_green else R.drawable.ic_battery_light_100_green
            }
        }
        // Logs the inputs that chose the drawable. It sits after the early return, so nothing is
        // logged for level zero.
        Log.d(TAG, "redraw - isCharging=$isCharging, isDarkModeOn=$isDarkModeOn, statusText=$statusText & roundedIndex=$roundedIndex")
        binding.battery.setImageResource(index)
    }

    fun startAnimation() = strokeAnimation.start()
    /**
     * Pauses the animator and then forces the outline to zero, so no stroke stays visible at the
     * width the last tick left.
     */
    fun stopAnimation() {
        strokeAnimation.pause()
        binding.root.strokeWidth = 0
    }

    fun setIsCharging(isCharging: Boolean) {
        this.isCharging = isCharging
        redraw()
    }

    fun setBatteryLevel(percentage: Int) {
        this.batteryLevel = percentage
        redraw()
    }

    fun setStatus(label: String) {
        this.statusText = label
        redraw()
    }

    fun setBatteryVisible(isVisible: Boolean) {
        // INVISIBLE rather than GONE keeps the icon's space in the layout. Redraw still runs and
        // may set a drawable on the hidden view.
        binding.battery.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        redraw()
    }
}

/**
 * Masks the night bits of uiMode and compares them with UI_MODE_NIGHT_YES, so both an explicit no
 * and an undefined night mode count as light.
 */
fun Context.isDarkThemeOn(): Boolean =
    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
