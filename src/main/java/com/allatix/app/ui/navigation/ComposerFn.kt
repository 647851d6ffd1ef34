package com.allatix.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Lets a destination class that holds its own Composer run composable content: a composable lambda
 * is compiled to (Composer, Int) -> Unit, so the call is `asComposerFn { Screen(...) }(composer, 0)`
 * and the screen's default arguments apply as in any composable call.
 */
@Suppress("UNCHECKED_CAST")
internal fun asComposerFn(content: @Composable () -> Unit): (Composer, Int) -> Unit =
    content as (Composer, Int) -> Unit
