/*
 * Turns the activity feed from ChessUpActivityRepository into two Compose state lists, split by
 * age, and lets the UI answer friend requests. The init collector rebuilds both lists on every
 * emission, mapping each RActivity to an ActivityUiModel with a localized message and a relative
 * date. startDatesUpdating, run by the caller in its own coroutine, refreshes those dates and
 * re-splits the lists each interval until cancelled. Accept and reject first resolve the activity
 * id to a user, then launch the repository call.
 */
package com.ralraria.chessup.ui.main.activity

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralraria.chessup.R
import com.ralraria.chessup.ResourceProvider
import com.ralraria.chessup.database.model.RActivity
import com.ralraria.chessup.database.model.RActivityType
import com.ralraria.chessup.platform.game.repository.ChessUpActivityRepository
import com.ralraria.chessup.platform.game.repository.ChessUpRepository
import com.github.marlonlom.utilities.timeago.TimeAgo
import com.github.marlonlom.utilities.timeago.TimeAgoMessages
import java.util.concurrent.CancellationException
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Delay between relative-date refreshes in milliseconds, as delay takes it: 10000 gives one
 * refresh every ten seconds.
 */
private const val DATES_UPDATE_INTERVAL = 10000L

/**
 * Age threshold in milliseconds; an activity younger than this counts as new, one older counts as
 * previous.
 */
private const val PREVIOUS_ACTIVITY_TIME = 86400000

@HiltViewModel
class ChessUpActivityViewModel @Inject constructor(
  private val activityRepository: ChessUpActivityRepository,
  private val chessUpRepository: ChessUpRepository,
  private val resourceProvider: ResourceProvider,
  private val timeAgoMessages: TimeAgoMessages
) : ViewModel() {

  /**
   * Compose state written only inside this class; assigning a new list makes its readers
   * recompose.
   */
  var newActivities by mutableStateOf(emptyList<ActivityUiModel>())
    private set
  var previousActivities by mutableStateOf(emptyList<ActivityUiModel>())
    private set

  init {
    viewModelScope.launch {
      // Each emission replaces both lists wholesale, so list order follows the repository's order.
      activityRepository.getActivities().collect { list ->
        val currentTimeMillis = System.currentTimeMillis()
        newActivities = list
          .filter { currentTimeMillis - it.timestamp < PREVIOUS_ACTIVITY_TIME }
          .map { it.toActivityUiModel() }
        previousActivities = list
          .filter { currentTimeMillis - it.timestamp > PREVIOUS_ACTIVITY_TIME }
          .map { it.toActivityUiModel() }
      }
    }
  }

  private fun RActivity.toActivityUiModel(): ActivityUiModel {
    // As an expression this when must cover every RActivityType, so adding a type fails to compile
    // until it gets a string.
    val stringId = when (type) {
      RActivityType.FriendRequestAccepted -> R.string.accepted_friend_request
      RActivityType.FriendRequestRejected -> R.string.rejected_friend_request
      RActivityType.FriendRequest -> R.string.friend_request_title
    }
    // screenName fills the string resource's format argument.
    val description = resourceProvider.getString(stringId, screenName)
    return ActivityUiModel(
      id = id,
      avatar = avatar,
      message = description,
      date = TimeAgo.using(timestamp, timeAgoMessages),
      isFriendRequest = type == RActivityType.FriendRequest,
      timestamp = timestamp
    )
  }

  /**
   * Works from the already mapped UI models, so no repository access is needed; an item moves from
   * new to previous once it ages past the threshold between refreshes.
   */
  private fun updateDates() {
    val currentTimeMillis = System.currentTimeMillis()
    val updateList = (newActivities + previousActivities).map {
      it.copy(date = TimeAgo.using(it.timestamp, timeAgoMessages))
    }
    newActivities = updateList.filter { currentTimeMillis - it.timestamp < PREVIOUS_ACTIVITY_TIME }
    previousActivities = updateList.filter { currentTimeMillis - it.timestamp > PREVIOUS_ACTIVITY_TIME }
  }

  /**
   * Must run in a coroutine the caller owns; it never returns normally and ends only when that
   * coroutine is cancelled.
   */
  suspend fun startDatesUpdating() {
    try {
      while (true) {
        delay(DATES_UPDATE_INTERVAL)
        updateDates()
      }
    } catch (e: CancellationException) {
      // Cancellation simply ends the update loop
    }
  }

  fun acceptFriendRequest(activityId: String) {
    // The lookup runs synchronously on the caller's thread; if no user or auxID is found, nothing
    // is sent.
    val user = chessUpRepository.getUserByFriendRequestId(activityId)
    user?.auxID?.let { userId ->
      viewModelScope.launch {
        chessUpRepository.acceptFriendRequest(userId)
      }
    }
  }

  /**
   * Same lookup as acceptFriendRequest; only the repository call differs.
   */
  fun rejectFriendRequest(activityId: String) {
    val user = chessUpRepository.getUserByFriendRequestId(activityId)
    user?.auxID?.let { userId ->
      viewModelScope.launch {
        chessUpRepository.rejectFriendRequest(userId)
      }
    }
  }

}
