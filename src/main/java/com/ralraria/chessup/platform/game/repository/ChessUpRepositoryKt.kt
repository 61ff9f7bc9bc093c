package com.ralraria.chessup.platform.game.repository

import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.common.model.Invite
import com.ralraria.chessup.common.model.Platform
import com.ralraria.chessup.common.model.TimeVariant
import com.ralraria.chessup.globals.Globals
import com.ralraria.chessup.platform.game.data.SocketAttributes
import com.ralraria.utils.nullIfEmpty
import com.github.bhlangonijr.chesslib.Side

private const val TAG = "ChessUpSocketIORepository"
private val SOCKET_URL = Globals.socketUrl

/**
 * An empty imageUrl falls back to altImageUrl, and both empty give null. Only game invites get
 * game details. A chessColor of "w" means white and any other value black.
 */
internal fun SocketAttributes.toInvite(inviteType: InviteType, inviteDetail: SocketAttributes? = null) = Invite(
    name = displayName,
    aux = auxID,
    imageUrl = imageUrl.nullIfEmpty() ?: altImageUrl.nullIfEmpty(),
    platform = Platform.ChessUp,
    game = if (inviteType == InviteType.Game) Invite.Game(
        timeVariant = timeFormat ?: TimeVariant.NONE,
        side = if (chessColor == "w") Side.WHITE else Side.BLACK,
        hintLimit = inviteDetail?.hintLimit?.let {
            // hintLimit is used as an ordinal of HintLimit; without details the limit is INFINITY.
            HintLimit.values()[it]
        } ?: HintLimit.INFINITY,
        assistanceLevel = inviteDetail?.hostAssistance?.let {
            // hostAssistance is used as an ordinal of AssistanceLevel; the default is FIVE.
            AssistanceLevel.values()[it]
        } ?: AssistanceLevel.FIVE,
        confirmedBoard = false
    ) else null
)
