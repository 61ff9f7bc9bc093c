/*
 * Holds composable lambdas as shared singletons, so each is built once when its object initializes
 * rather than on every call. lambda_1 and lambda_2 draw question-mark and close icons with
 * localized descriptions. The other four compose InfoAndExitButtons, with lambda_4 and lambda_6
 * wrapping it in a Surface.
 */
package com.ralraria.chessup.common.ui

import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.QuestionMark
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource

internal object ComposableSingletons {
  internal object InfoAndCancelButtonKt {
    /**
     * The integer is the key given to composableLambdaInstance, and false leaves the lambda
     * untracked.
     */
    internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(
      658654683,
      false,
      @Composable {
        // The description is read from string resources during composition, so it follows the
        // current locale.
        Icon(
          imageVector = Icons.Default.QuestionMark,
          contentDescription = stringResource(id = R.string.info)
        )
      }
    ) as @Composable () -> Unit

    internal val lambda_2: @Composable () -> Unit = composableLambdaInstance(
      642373572,
      false,
      @Composable {
        Icon(
          imageVector = Icons.Default.Close,
          contentDescription = stringResource(id = R.string.back)
        )
      }
    ) as @Composable () -> Unit

    // Preview content: the buttons on their own, then wrapped in a Surface.
    internal val lambda_3: @Composable () -> Unit = composableLambdaInstance(
      -1902308704,
      false,
      @Composable {
        InfoAndExitButtons()
      }
    ) as @Composable () -> Unit

    internal val lambda_4: @Composable () -> Unit = composableLambdaInstance(
      -1504019876,
      false,
      @Composable {
        // Reuses lambda_3 as the Surface content instead of creating another lambda.
        Surface(content = lambda_3)
      }
    ) as @Composable () -> Unit

    /**
     * Repeats lambda_3 under a different key, so lambda_5 and lambda_6 form a second, independent
     * pair.
     */
    internal val lambda_5: @Composable () -> Unit = composableLambdaInstance(
      673024842,
      false,
      @Composable {
        InfoAndExitButtons()
      }
    ) as @Composable () -> Unit

    internal val lambda_6: @Composable () -> Unit = composableLambdaInstance(
      -819415802,
      false,
      @Composable {
        Surface(content = lambda_5)
      }
    ) as @Composable () -> Unit
  }
}
