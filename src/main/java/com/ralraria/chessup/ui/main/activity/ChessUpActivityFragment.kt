/*
 * Fragment whose screen is drawn with Compose: onCreateView wraps Root in a ComposeView and starts
 * the view model's date updates on the view's lifecycle. Root reads the new and previous activity
 * lists from the view model and shows either an empty-state description or a lazy list. The list
 * body and each card body are built by ActivityListContent and ActivityItemContent, which are
 * handed this fragment. The action classes in this package reach the view model through the
 * fragment.
 */
package com.ralraria.chessup.ui.main.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.ralraria.chessup.R
import com.ralraria.chessup.common.ui.views.ShadowedCard
import com.ralraria.chessup.ui.compose.base.EmptyScreenDescriptionView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChessUpActivityFragment : Hilt_ChessUpActivityFragment() {

    /**
     * Scoped to this fragment; internal so the accept and reject actions can call it through the
     * fragment.
     */
    internal val viewModel: ChessUpActivityViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireActivity throws if the fragment is not attached to an activity.
        val view = ComposeView(requireActivity())
        view.setContent { Root() }
        // Runs only while the fragment is at least STARTED and suspends when it stops. The
        // coroutine lives in the view's scope and is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { viewModel.startDatesUpdating() }
        return view
    }

    @Composable
    private fun Root() {
        val newItems = viewModel.newActivities
        val endedItems = viewModel.previousActivities
        // The empty state shows only when both lists are empty, so one non-empty list is enough to
        // show the list.
        if (newItems.isEmpty() && endedItems.isEmpty()) {
            EmptyScreenDescriptionView(
                modifier = Modifier,
                title = R.string.title_your_activity,
                description = R.string.message_activity_description,
            )
        } else {
            ActivityList(newItems, endedItems)
        }
    }

    @Composable
    internal fun ActivitiesLabel(@StringRes title: Int) {
        Text(
            modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 32.dp),
            text = stringResource(id = title),
            color = colorResource(id = R.color.title),
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold
        )
    }

    @Composable
    private fun ActivityList(
        newActivities: List<ActivityUiModel>,
        previousActivities: List<ActivityUiModel>
    ) {
        // Items are inset 24dp on the sides and spaced 12dp apart.
        LazyColumn(
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = ActivityListContent(newActivities, previousActivities, this)
        )
    }

    @Composable
    internal fun ActivityItem(model: ActivityUiModel) {
        ShadowedCard(
            backgroundColor = colorResource(id = R.color.background_primary),
            content = ActivityItemContent(model, this)
        )
    }
}
