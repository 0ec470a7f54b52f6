/*
 * Stacks the cart content and the animated substitutions bar in one Box aligned to the top start,
 * so the bar is drawn over the top of the content instead of pushing it down. The caller's
 * isMenuOpen state alone decides whether the bar shows, and a change to it slides and fades the
 * bar in or out.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier

import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.orders.modify.ModifyCartViewModel

/** 2️⃣ – Main body + the animated substitutions bar                                                    */
@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
internal fun ModifyCartBody(
    viewModel: ModifyCartViewModel,
    actions  : ComposeActions,
    isMenuOpen: MutableState<Boolean>
) {
    Box(
        modifier          = Modifier,
        contentAlignment  = Alignment.TopStart
    ) {
        ModifyCartContent(viewModel, actions)

        // AnimatedVisibility keeps the bar composed until its exit animation ends, so it does not
        // vanish abruptly when isMenuOpen turns false.
        AnimatedVisibility(
            visible  = isMenuOpen.value,
            enter    = slideInVertically(initialOffsetY = SlideInVerticalInitialOffset) + fadeIn(),
            exit     = slideOutVertically(targetOffsetY = SlideOutVerticalTargetOffset) + fadeOut()
        ) {
            ModifyCartSubstitutionsBar(viewModel)
        }
    }
}
