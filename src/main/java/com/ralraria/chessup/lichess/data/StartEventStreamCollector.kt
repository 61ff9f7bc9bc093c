/*
 * Handles each event from the Lichess event stream by updating shared LichessRepository state and
 * emitting to its flows and channel. An incoming challenge becomes an Invite unless its time
 * control has no time variant; then it is declined and the stream restarted. A challenge from the
 * current user only records its id. Most branches end by calling keepEventStreamAlive and setting
 * pollingForState to true.
 */
package com.ralraria.chessup.lichess.data

import com.ralraria.chessup.common.model.AssistanceLevel
import com.ralraria.chessup.common.model.HintLimit
import com.ralraria.chessup.common.model.Invite
import com.ralraria.chessup.common.model.Platform
import com.ralraria.chessup.lichess.model.DeclineRequestWithReasonEntity
import com.ralraria.chessup.lichess.streams.EventStream
import com.github.bhlangonijr.chesslib.Side
import kotlinx.coroutines.flow.FlowCollector

/**
 * A collector class for the [LichessRepository.startEventStream] function.
 *
 * @param repository The [LichessRepository] instance used for handling the events.
 */
internal class StartEventStreamCollector(
    private val repository: LichessRepository,
) : FlowCollector<EventStream.Event> {
    override suspend fun emit(value: EventStream.Event) {
        when (value) {
            is EventStream.Event.Challenge -> {
                val challenge = value.event.challenge
                val challengerId = challenge?.challenger?.id
                // The cached profile is used first and fetched only when absent; if the challenger
                // id and profile id are both null they compare equal, and outgoingChallengeId is
                // set to null.
                if (challengerId == (repository.cachedProfile?.id
                        ?: repository.getProfile()?.id)
                ) {
                    // The challenge was created by the current user.
                    repository.outgoingChallengeId = challenge?.id
                } else {
                    challenge ?: return
                    val challenger = challenge.challenger

                    val timeControl = challenge.timeControl
                    // With no mapped variant the challenge is declined with reason "variant", the
                    // stream closed, its job cancelled and a new stream started, so this path
                    // skips keepEventStreamAlive and pollingForState.
                    val variant = timeControl?.toTimeVariant() ?: run {
                        repository.api.declineChallengeWithReason(
                            challengeId = challenge.id,
                            reason = DeclineRequestWithReasonEntity("variant")
                        )
                        repository.eventStream?.closeStream()
                        repository.eventStreamCollectJob?.cancel()
                        // Restart the event stream after declining the challenge.
                        repository.startEventStream()
                        return
                    }

                    // The challenger is asserted non-null, so a challenge without one throws here.
                    val invite = Invite(
                        challenger!!.name,
                        challenge.id,
                        null,
                        Platform.LiChess,
                        Invite.Game(
                            timeVariant = variant,
                            opponentSide = try {
                                // Side.valueOf accepts only exact constant names, so a color such
                                // as "random", uppercased to "RANDOM", matches no Side and yields
                                // null.
                                Side.valueOf(challenge.color.uppercase())
                            } catch (e: Exception) {
                                null
                            },
                            hintLimit = HintLimit.INFINITY,
                            assistanceLevel = AssistanceLevel.ZERO,
                            isRatedGame = challenge.rated
                        )
                    )

                    repository._gameInvite.emit(invite)
                    repository.keepEventStreamAlive()
                    repository.pollingForState = true
                }
            }

            is EventStream.Event.ChallengeCancel -> {
                val challenge = value.event.challenge ?: return
                val challengeId = challenge.id ?: return
                repository._gameInviteWithdrawnEvent.emit(challengeId)
                repository.keepEventStreamAlive()
                repository.pollingForState = true
            }

            is EventStream.Event.ChallengeDecline -> {
                // trySend does not suspend; if the channel cannot take the null at once, the
                // signal is dropped.
                repository.gameStartChannel.trySend(null)
                repository.keepEventStreamAlive()
                repository.pollingForState = true
            }

            is EventStream.Event.GameFinish -> {
                repository.keepEventStreamAlive()
                repository.pollingForState = true
            }

            is EventStream.Event.GameStart -> {
                // The game is stored before the event is sent, so a receiver of gameStartChannel
                // can read it; send suspends until the channel accepts the event.
                value.event.game?.let { repository.game = it }
                repository.gameStartChannel.send(value)
                repository.endSeek()
                repository.keepEventStreamAlive()
                repository.pollingForState = true
            }
        }
    }
}
