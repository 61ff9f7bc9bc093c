/*
 * Holds the fixed vocabulary for analytics. ActionKeys nests one enum per screen or feature, whose
 * constants label user actions and game events, and DefaultKeys lists the keys attached to every
 * event. Nothing here holds state or logic, so each enum works only as a table of names.
 * DefaultKeys matches, name for name, the literal keys that AnalyticsManagerImpl.logEvent writes.
 */
package com.ralraria.chessup.analytics

object AnalyticsConstants {
    /**
     * The nested enums are separate types, so the same constant name can appear in several groups.
     * Calling name on such constants gives identical strings with no trace of the group, so
     * anything keyed by name alone cannot tell them apart.
     */
    object ActionKeys {
        enum class Settings {
            PostMoveHintOn,
            PostMoveHintOff,
            NoLightsModeOn,
            NoLightsModeOff
        }

        enum class NewGame {
            NewGameCreated,
            NewGameHelpClicked,
            NewGameClosed,
        }

        enum class Friends {
            FriendsClicked,
            ShareChessUpClicked,
            FriendSearchInitiated,
            NumberOfFriends,
            FriendClicked,
        }

        enum class SingleFriend {
            RequestFriendClicked,
            RemoveFriendClicked,
            BlockFriendClicked,
            UnBlockFriendClicked,
            RemoveFriendRequest
        }

        enum class AccountAccess {
            ChessUpLogOut,
            ChessUpLogIn,
            LiChessLogIn,
            LiChessLogOut
        }

        enum class EditProfile {
            EditProfileClicked,
            ChangedScreenName,
            ChangedPassword,
            ChangedFirstName,
            ChangedLastName,
            ChangedEmail
        }

        enum class LearnTab {
            LearnTabClicked,
            ProfileClicked,
            LessonSkillLevelClicked,
            LessonSummaryVideoClicked,
            LessonSubmitFeedbackClicked,
            LessonStartClicked,
            LessonEnded,
        }

        enum class PuzzleTab {
            PuzzleTabClicked,
            /**
             * BLEPillClicked also appears in BLE, ActivityTab and EventsTab, and ProfileClicked
             * and ShareChessUpClicked are shared with other groups, so their name strings collide
             * across groups.
             */
            BLEPillClicked,
        }

        enum class LiveGame {
            CrystalBallEngaged,
            CrystalBallUsed,
            CrystalBallDisEngaged,
            CyclePlayBtnsUsed,
            GameResolutionClicked,
            LiveGameHelpClicked,
            LiveGameClosed,
            ChessTimerClicked,
            PlayChessOpening,
            PlayChessOpeningRestart
        }

        enum class BLE {
            BLEPillClicked,
        }

        enum class ActivityTab {
            ActivityTabClicked,
            BLEPillClicked,
            ActivityCellClicked
        }

        enum class EventsTab {
            EventsTabClicked,
            BLEPillClicked
        }

        enum class PlayTab {
            ShareChessUpClicked,
            ProfileClicked,
            CompletedGameClicked,
            ViewAllCompletedGamesClicked,
            ViewIncompleteGameClicked,
            ViewAllImportedBoardGamesClicked,
            PullToRefresh
        }

        enum class BoardUpdates {
            BoardUpdatesClicked
        }

        enum class GameAnalysis {
            GameAnalysisAttempted, GameAnalysisCompleted, GameAnalysisCancelled, GameAnalysisFailed
        }

        enum class ForcedCalibration {
            ForcedCalibrationClicked,
            ForcedCalibrationSuccess,
            ClickedHelpForCalibration
        }

        enum class ForcedFirmwareUpdates {
            ForcedFirmwareUpdateClicked,
            ForcedFirmwareUpdateSuccess,
            ForcedFirmwareUpdateFailure
        }

        enum class AutoFirmwareUpdates {
            AutoFirmwareUpdateAlertAccepted,
            AutoFirmwareUpdateAlertRejected,
            AutoFirmwareUpdateSucceeded,
            AutoFirmwareUpdateFailed
        }

        /**
         * Constants follow the recovery steps in turn: entering or declining the flow, choosing
         * email or SMS, the delivery result, code validation, the password update, and finally the
         * invalid-email case.
         */
        enum class PasswordRecovery {
            ForgotPasswordClicked,
            ForgotPasswordRejected,

            SendRecoveryCodeWithEmail,
            SendRecoveryCodeWithSMS,

            SendingRecoveryCodeSucceeded,
            SendingRecoveryCodeFailed,

            /**
             * Unlike the rest, these two names contain an underscore, which stays in their name
             * strings.
             */
            UserPasswordRecoveryValidationCode_Passed,
            UserPasswordRecoveryValidationCode_Failed,
            UserPasswordRecoveryCodeExpired,
            UserPasswordRecoveryCodeWasWrong,

            UserPasswordRecoveryUpdatePassed,
            UserPasswordRecoveryUpdateFailed,

            UserTriedForgotPasswordWithInvalidEmail

        }

        enum class UniqueEvents {
            EnPassant
        }

        enum class GameOutComes {
            CheckMate,
            TimedWin,
            TimedDraw,
            StaleMate,
            FiftyMoveDraw,
            KnightVsKingDraw,
            InsufficientMaterialDraw,
            ThreeFoldRepetitionDraw
        }

        /**
         * Exits started by the player on the device, kept apart from the rule-based endings in
         * GameOutComes.
         */
        enum class GameExits {
            DevicePlayerAborts, DevicePlayerResigns, DevicePlayerOffersDraw, DevicePlayerTriesToExitGame, DevicePlayerRefusesToExitGame
        }
    }

    /**
     * logEvent writes each of these names as a string literal rather than through this enum.
     * Renaming a constant here therefore leaves the logged key unchanged, so both places must be
     * edited together.
     */
    enum class DefaultKeys {
        SessionId,
        TimeStamp,
        EventDate,
        DeviceModel,
        BoardSerial,
        BoardFirmwareVersion,
        BoardNRF52Version,
        BoardBootLoaderVersion,
        IsBoardConnected,
        IsIOS
    }
}
