/*
 * Ties each move-quality level to Android string, color and drawable resource ids, declared from
 * BLUNDER to BEST so ordinals run 0 to 5.
 */
package com.ralraria.chessup.common.model

/**
 * The three ids are var, so reassigning one changes it everywhere, since each enum entry is a
 * single shared instance.
 */
enum class MoveQualityMapping(var stringRes: Int, var colorRes: Int, var imageId: Int) {
    BLUNDER(
        R.string.blunder,
        R.color.move_quality_blunder,
        R.drawable.move_quality_blunder_24
    ),
    MISTAKE(
        R.string.mistake,
        R.color.move_quality_mistake,
        R.drawable.move_quality_mistake_24
    ),
    INACCURACY(
        R.string.inaccuracy,
        R.color.move_quality_inaccuracy,
        R.drawable.move_quality_inaccuracy_24
    ),
    GOOD(
        R.string.good,
        R.color.move_quality_good,
        R.drawable.move_quality_good_24
    ),
    EXCELLENT(
        R.string.excellent,
        R.color.move_quality_excellent,
        R.drawable.move_quality_excellent_24
    ),
    BEST(
        R.string.best,
        R.color.move_quality_best,
        R.drawable.move_quality_best_24
    ),
}
