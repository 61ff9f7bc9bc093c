/*
 * Holds mutable visibility flags for the game button containers; all start shown except the timer
 * clocks, which start hidden.
 */
package com.ralraria.chessup.utils

class GameBtnsAppearance {
    var gameResolutionButtonContainerIsHidden: Boolean = false
    var backwardBtnContainerIsHidden: Boolean = false
    var forwardBtnContainerIsHidden: Boolean = false
    var timerBtnContainerIsHidden: Boolean = false
    var crystalOrVideoBtnContainerIsHidden: Boolean = false
    var timerClocksAreHidden = true
}
