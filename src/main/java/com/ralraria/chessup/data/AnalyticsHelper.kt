/*
 * Each function returns a receiver lambda that, when run on a Firebase Analytics
 * ParametersBuilder, adds string parameters for one event; the lesson, summary video, chosen
 * lesson and friends builders add none.
 */
package com.ralraria.chessup.data

import com.zenlavia.chessup.ble.firmware.FirmwareUpdateType
import com.ralraria.chessup.common.data.TokenType
import com.google.firebase.analytics.ktx.ParametersBuilder

object AnalyticsHelper {

    fun getLessonSkillLevelParams(): ParametersBuilder.() -> Unit = {

    }

    fun getSummaryVideoParams(): (ParametersBuilder.() -> Unit) = {

    }

    fun getChosenLessonParams(): (ParametersBuilder.() -> Unit) = {

    }

    /**
     * The previous version goes under the CurrentVersion key and the firmware type is sent as its
     * enum constant name.
     */
    fun getFirmwareUpdateParams(
        firmwareType: FirmwareUpdateType,
        previousVersion: String,
        newVersion: String,
        errorMsg: String = ""
    ): ParametersBuilder.() -> Unit = {
        param("CurrentVersion", previousVersion)
        param("NewVersion", newVersion)
        param("FirmwareType", firmwareType.name)
    }

    /**
     * Token types are logged by enum name, so renaming a TokenType constant changes the recorded
     * value.
     */
    fun getLogoutParam(tokenType: TokenType):ParametersBuilder.() -> Unit = {
        param("LoggedOutWith", tokenType.name)
    }

    fun getLoginParam(tokenType: TokenType):ParametersBuilder.() -> Unit = {
        param("LoggedInWith", tokenType.name)
    }

    fun getFriendsParam():ParametersBuilder.() -> Unit = {
    }
}
