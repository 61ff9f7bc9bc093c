/*
 * Binds the fragment_history screen: a NestedScrollView holding Compose hosts for game and
 * platform lists, LinearLayout sections, two view-all buttons and a divider. Inflation and binding
 * follow one path. inflate builds the view tree without attaching it, optionally adds it to
 * parent, then bind resolves eleven ids in declaration order. bind either returns an object whose
 * every field is set or throws a NullPointerException naming the first id not found. The content
 * of the ComposeView fields is left to callers; this class only locates them.
 */
package com.ralraria.chessup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralraria.chessup.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ComposeView boardGameList;

  @NonNull
  public final MaterialButton buttonViewAll;

  @NonNull
  public final MaterialButton buttonViewAllBoard;

  /**
   * A section container distinct from completedGameList. Both are required, so a layout that drops
   * either one fails bind.
   */
  @NonNull
  public final LinearLayout completedBoardGamesContainer;

  @NonNull
  public final ComposeView completedGameList;

  @NonNull
  public final LinearLayout completedGamesContainer;

  @NonNull
  public final ComposeView connectedPlatforms;

  /**
   * Required like every other field. A layout that hides this section must still include the view,
   * since bind rejects its absence.
   */
  @NonNull
  public final LinearLayout containerOneTimeWelcome;

  @NonNull
  public final LinearLayout containerPlayView;

  @NonNull
  public final ComposeView incompleteGameComposeView;

  /**
   * Its id is camel case, unlike the others, so the lookup uses R.id.newGameDivider. Renaming the
   * id in the layout means changing that line too.
   */
  @NonNull
  public final MaterialDivider newGameDivider;

  private FragmentHistoryBinding(@NonNull NestedScrollView rootView,
      @NonNull ComposeView boardGameList, @NonNull MaterialButton buttonViewAll,
      @NonNull MaterialButton buttonViewAllBoard,
      @NonNull LinearLayout completedBoardGamesContainer,
      @NonNull ComposeView completedGameList, @NonNull LinearLayout completedGamesContainer,
      @NonNull ComposeView connectedPlatforms, @NonNull LinearLayout containerOneTimeWelcome,
      @NonNull LinearLayout containerPlayView, @NonNull ComposeView incompleteGameComposeView,
      @NonNull MaterialDivider newGameDivider) {
    this.rootView = rootView;
    this.boardGameList = boardGameList;
    this.buttonViewAll = buttonViewAll;
    this.buttonViewAllBoard = buttonViewAllBoard;
    this.completedBoardGamesContainer = completedBoardGamesContainer;
    this.completedGameList = completedGameList;
    this.completedGamesContainer = completedGamesContainer;
    this.connectedPlatforms = connectedPlatforms;
    this.containerOneTimeWelcome = containerOneTimeWelcome;
    this.containerPlayView = containerPlayView;
    this.incompleteGameComposeView = incompleteGameComposeView;
    this.newGameDivider = newGameDivider;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps inflation unattached. With attachToParent true and a null parent,
    // the addView call throws.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Eleven lookups run in field order. With several views absent, only the first is reported;
    // board_game_list is named whenever it is among them.
    missingId: {
      id = R.id.board_game_list;
      // Each lookup's result is cast to the declared field type, so an id given to a different
      // view class throws ClassCastException at that line.
      ComposeView boardGameList = ViewBindings.findChildViewById(rootView, id);
      if (boardGameList == null) {
        break missingId;
      }

      id = R.id.button_view_all;
      MaterialButton buttonViewAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewAll == null) {
        break missingId;
      }

      id = R.id.button_view_all_board;
      MaterialButton buttonViewAllBoard = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewAllBoard == null) {
        break missingId;
      }

      id = R.id.completed_board_games_container;
      LinearLayout completedBoardGamesContainer = ViewBindings.findChildViewById(rootView, id);
      if (completedBoardGamesContainer == null) {
        break missingId;
      }

      id = R.id.completed_game_list;
      ComposeView completedGameList = ViewBindings.findChildViewById(rootView, id);
      if (completedGameList == null) {
        break missingId;
      }

      id = R.id.completed_games_container;
      LinearLayout completedGamesContainer = ViewBindings.findChildViewById(rootView, id);
      if (completedGamesContainer == null) {
        break missingId;
      }

      id = R.id.connected_platforms;
      ComposeView connectedPlatforms = ViewBindings.findChildViewById(rootView, id);
      if (connectedPlatforms == null) {
        break missingId;
      }

      id = R.id.container_one_time_welcome;
      LinearLayout containerOneTimeWelcome = ViewBindings.findChildViewById(rootView, id);
      if (containerOneTimeWelcome == null) {
        break missingId;
      }

      id = R.id.container_play_view;
      LinearLayout containerPlayView = ViewBindings.findChildViewById(rootView, id);
      if (containerPlayView == null) {
        break missingId;
      }

      id = R.id.incomplete_game_compose_view;
      ComposeView incompleteGameComposeView = ViewBindings.findChildViewById(rootView, id);
      if (incompleteGameComposeView == null) {
        break missingId;
      }

      // Looked up last, so its absence is reported only when every earlier view was found.
      id = R.id.newGameDivider;
      MaterialDivider newGameDivider = ViewBindings.findChildViewById(rootView, id);
      if (newGameDivider == null) {
        break missingId;
      }

      // The cast to NestedScrollView happens after every lookup, so a wrong root type throws
      // ClassCastException rather than the missing-view error.
      return new FragmentHistoryBinding((NestedScrollView) rootView, boardGameList, buttonViewAll,
          buttonViewAllBoard, completedBoardGamesContainer, completedGameList,
          completedGamesContainer, connectedPlatforms, containerOneTimeWelcome,
          containerPlayView, incompleteGameComposeView, newGameDivider);
    }
    // For example, if container_play_view alone is missing, id holds R.id.container_play_view here
    // and the message ends with its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
