/*
 * Defines the engine difficulty levels, each bundling an Elo factor, search depth, skill level, a
 * negative loss value and a move delay. The derived eloLevel is the factor times 100, and
 * fromValue maps a stored integer back to a level by matching eloFactor, falling back to Default.
 * The type is Serializable so a level can travel wherever Java serialization is needed.
 */
package com.ralraria.chessup.common.model

import java.io.Serializable

/**
 * The three delay constants are assigned by range: One–Seven use levelOneDelay (0), Eight–Twenty
 * use levelTwoDelay (1500), and TwentyOne–Thirty plus Default use levelThreeDelay (1000).
 */
private val levelOneDelay: Long = 0L
private val levelThreeDelay: Long = 1000L
private val levelTwoDelay: Long = 1500L

enum class EloLevelType(
    var eloFactor: Int,
    var searchDepth: Int,
    var skillLevel: Int,
    val loss: Int,
    val moveDelay: Long,
) : Serializable {
    /**
     * Default has the same factor, depth, skill and loss as Ten but uses levelThreeDelay;
     * fromValue(10) returns Ten, never Default.
     */
    Default(10, 5, 6, -60, levelThreeDelay),
    One(1, 1, 1, -600, levelOneDelay),
    Two(2, 1, 2, -500, levelOneDelay),
    Three(3, 2, 2, -400, levelOneDelay),
    Four(4, 2, 3, -300, levelOneDelay),
    Five(5, 3, 3, -200, levelOneDelay),
    Six(6, 3, 4, -100, levelOneDelay),
    Seven(7, 4, 4, -90, levelOneDelay),
    Eight(8, 4, 5, -80, levelTwoDelay),
    Nine(9, 5, 5, -70, levelTwoDelay),
    Ten(10, 5, 6, -60, levelTwoDelay),
    Eleven(11, 6, 6, -50, levelTwoDelay),
    Twelve(12, 6, 7, -40, levelTwoDelay),
    Thirteen(13, 7, 7, -35, levelTwoDelay),
    Fourteen(14, 7, 8, -30, levelTwoDelay),
    Fifteen(15, 8, 8, -27, levelTwoDelay),
    Sixteen(16, 8, 9, -24, levelTwoDelay),
    Seventeen(17, 9, 9, -22, levelTwoDelay),
    Eighteen(18, 9, 10, -20, levelTwoDelay),
    Nineteen(19, 10, 10, -18, levelTwoDelay),
    Twenty(20, 10, 11, -16, levelTwoDelay),
    /**
     * From here on searchDepth stays at 11 while skillLevel keeps rising by one per level, up to
     * 20 at Thirty.
     */
    TwentyOne(21, 11, 11, -14, levelThreeDelay),
    TwentyTwo(22, 11, 12, -12, levelThreeDelay),
    TwentyThree(23, 11, 13, -10, levelThreeDelay),
    TwentyFour(24, 11, 14, -8, levelThreeDelay),
    TwentyFive(25, 11, 15, -6, levelThreeDelay),
    TwentySix(26, 11, 16, -5, levelThreeDelay),
    TwentySeven(27, 11, 17, -4, levelThreeDelay),
    TwentyEight(28, 11, 18, -3, levelThreeDelay),
    TwentyNine(29, 11, 19, -2, levelThreeDelay),
    Thirty(30, 11, 20, -1, levelThreeDelay);

    /**
     * Set once, when the constant is constructed, from the initial eloFactor (Twelve gives 1200);
     * later changes to eloFactor do not update it.
     */
    var eloLevel: Int = eloFactor * 100

    companion object {
        /**
         * A single flag on the companion, shared by all levels rather than held per level.
         */
        var isLimitingStrength = false
        fun multiPV_pVg5ArA() = 499

        /**
         * Branches are checked top to bottom against each level's current eloFactor, and the first
         * match wins: fromValue(7) gives Seven, while 0, 31 or a negative number gives Default.
         */
        fun fromValue(value: Int): EloLevelType {
            return when(value) {
                One.eloFactor -> One
                Two.eloFactor -> Two
                Three.eloFactor -> Three
                Four.eloFactor -> Four
                Five.eloFactor -> Five
                Six.eloFactor -> Six
                Seven.eloFactor -> Seven
                Eight.eloFactor -> Eight
                Nine.eloFactor -> Nine
                Ten.eloFactor -> Ten
                Eleven.eloFactor -> Eleven
                Twelve.eloFactor -> Twelve
                Thirteen.eloFactor -> Thirteen
                Fourteen.eloFactor -> Fourteen
                Fifteen.eloFactor -> Fifteen
                Sixteen.eloFactor -> Sixteen
                Seventeen.eloFactor -> Seventeen
                Eighteen.eloFactor -> Eighteen
                Nineteen.eloFactor -> Nineteen
                Twenty.eloFactor -> Twenty
                TwentyOne.eloFactor -> TwentyOne
                TwentyTwo.eloFactor -> TwentyTwo
                TwentyThree.eloFactor -> TwentyThree
                TwentyFour.eloFactor -> TwentyFour
                TwentyFive.eloFactor -> TwentyFive
                TwentySix.eloFactor -> TwentySix
                TwentySeven.eloFactor -> TwentySeven
                TwentyEight.eloFactor -> TwentyEight
                TwentyNine.eloFactor -> TwentyNine
                Thirty.eloFactor -> Thirty
                else -> Default
            }
        }
    }
}
