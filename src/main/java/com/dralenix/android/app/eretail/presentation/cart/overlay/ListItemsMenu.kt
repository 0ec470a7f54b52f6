/*
 * Shows a bottom-anchored popup over a dimmed backdrop for saving the cart, or adding list items,
 * to a list. It stays up while the caller-owned show flag is true. The close button, a dismiss
 * request, or an account error in the view model's popup state clears that flag, and the account
 * error also opens sign-in. The header text is picked from view model flags, and the body passes
 * ListItemsMenuContent to LoadingAndMessageWrapper together with the current popup state.
 */
package com.dralenix.android.app.eretail.presentation.cart.overlay

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.cart.CartActions
import com.dralenix.android.app.eretail.presentation.cart.CartViewModel
import com.dralenix.android.app.eretail.presentation.cart.getCartHeaderText
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper

@Composable
fun ListItemsMenu(
    show: MutableState<Boolean>,
    actions: CartActions,
    viewModel: CartViewModel
) {
    // When hidden, nothing is composed at all, so every path that sets show to false removes the
    // whole menu on the next recomposition.
    if (!show.value) {
        return
    }

    // An account error in the popup state means the menu cannot proceed. It hides itself and hands
    // off to sign-in instead of showing the error inside the popup.
    if (viewModel.popupState.value.strIdHeader == R.string.account_error) {
        show.value = false
        actions.openSignIn()
    }

    // Dimmed backdrop behind the popup
    AnimatedVisibility(
        visible = show.value,
        enter = fadeIn(),
        exit = fadeOut(),
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f))
            )
        }
    )

    // Pinned to the bottom centre with no offset. A dismiss request, such as a tap outside the
    // popup, only clears the shared flag and leaves the rest to the early return above.
    Popup(
        alignment = Alignment.BottomCenter,
        offset = IntOffset.Zero,
        onDismissRequest = { show.value = false }
    ) {

        // Sheet-like panel with only its top corners rounded, taking at most 60% of the available
        // height.
        Column(
            modifier = Modifier
                .background(
                    color = MaterialTheme.colors.background,
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                )
                .fillMaxHeight(0.6f)
        ) {
            Row(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The order decides precedence: hideCreateListOption wins over isInStoreMode. With
                // both true the header is add_list_items_to_list. With only in-store mode it is
                // save_my_list_for_later, and otherwise it is save_cart_for_later. Each string is
                // formatted with getCartHeaderText(viewModel).
                val resourceId = if (viewModel.hideCreateListOption) {
                    R.string.add_list_items_to_list
                } else if (viewModel.isInStoreMode) {
                    R.string.save_my_list_for_later
                } else {
                    R.string.save_cart_for_later
                }

                // weight(1f) gives the title whatever width the close button leaves, so the
                // centred text sits between the row start and the button.
                Text(
                    text = stringResource(resourceId, getCartHeaderText(viewModel)),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    textAlign = TextAlign.Center,
                    style = primaryBoldText(fontSize = 20.sp)
                )

                IconButton(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    onClick = { show.value = false },
                    content = {
                        Image(
                            painterResource(R.drawable.ic_button_close),
                            contentDescription = stringResource(R.string.info_description_close)
                        )
                    }
                )
            }

            // ListItemsMenuContent returns a composable lambda, and the trailing parentheses
            // invoke it in place as the wrapper's content.
            LoadingAndMessageWrapper(
                state = viewModel.popupState.value,
                actions = actions,
                content = {
                    ListItemsMenuContent(
                        viewModel = viewModel,
                        actions = actions
                    )()
                }
            )
        }
    }
}
