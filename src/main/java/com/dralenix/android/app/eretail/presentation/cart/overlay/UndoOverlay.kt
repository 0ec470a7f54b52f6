/*
 * Shows a bottom undo bar after a product is removed from the cart, driven by an event that wraps
 * the removed ProductModule. A LaunchedEffect keyed on the event turns the local showUndo flag on,
 * waits five seconds and turns it off again. AnimatedVisibility slides and fades the bar in and
 * out from that flag. The bar shows the product name from the event, and its undo text calls back
 * to the caller only while the bar is still visible.
 */
package com.dralenix.android.app.eretail.presentation.cart.overlay

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.product.ProductModule
import com.dralenix.android.app.eretail.presentation.positive
import com.dralenix.android.app.eretail.presentation.cart.undoButtonText
import com.dralenix.android.app.eretail.presentation.cart.undoProductText
import com.dralenix.android.app.eretail.presentation.shared.helper.disableClickPropagation
import com.dralenix.android.app.eretail.ui.view_model.Event

import kotlinx.coroutines.delay

@Composable
fun UndoOverlay(
    undoEvent: Event<ProductModule>?,
    onUndoClick: () -> Unit
) {
    // Remembered across recompositions and the only source of visibility; both the timer effect
    // and the undo click write it.
    var showUndo by remember { mutableStateOf(false) }

    // Show the undo bar for a new, not yet handled event and hide it after five seconds
    LaunchedEffect(undoEvent) {
        // The effect restarts only when undoEvent changes; a null event or a null result from
        // getContentIfNotHandled leaves the bar hidden, and let { true } turns any non-null
        // content into true.
        if (undoEvent?.getContentIfNotHandled()?.let { true } == true) {
            showUndo = true
            // If a different event arrives during this wait, the effect is cancelled and
            // relaunched, so the five-second timer starts over for the new event.
            delay(5000)
            showUndo = false
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        AnimatedVisibility(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .disableClickPropagation() // Prevent clicks from propagating to background
                .fillMaxWidth(),
            visible = showUndo,
            enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
            exit = slideOutVertically(targetOffsetY = { it }) + fadeOut()
        ) {
            // Reads content directly, so the removed product's name stays visible during the exit
            // animation after showUndo turns false.
            undoEvent?.content?.let {
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .fillMaxWidth()
                        .padding(12.dp)
                        .background(
                            color = MaterialTheme.colors.positive(),
                            shape = RoundedCornerShape(8.dp),
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Fills the placeholder in the removed-product string resource with the
                    // product's name.
                    Text(
                        text = String.format(
                            stringResource(R.string.cart_removed_text),
                            it.name
                        ),
                        style = MaterialTheme.typography.undoProductText(),
                        modifier = Modifier
                            .weight(1f)
                            .padding(12.dp)
                    )
                    Text(
                        text = stringResource(R.string.cart_snackabr_undo),
                        maxLines = 1,
                        style = MaterialTheme.typography.undoButtonText(),
                        modifier = Modifier
                            .clickable {
                                // Guards against a tap during the exit animation, after the timer
                                // or an earlier tap has cleared the flag, calling onUndoClick late
                                // or twice.
                                if (showUndo) {
                                    onUndoClick()
                                }
                                // Hides the bar at once; the still-running timer later sets the
                                // flag false again, which changes nothing.
                                showUndo = false
                            }
                            .padding(12.dp)
                    )
                }
            }
        }
    }
}
