/*
 * Draws the cart screen's top bar: a title on the left, then an account button and an
 * overflow-menu button on the right. The account click goes to the actions object. The overflow
 * click only flips the view model's menu-open flag, so whatever reads that flag must show the
 * menu. The title text comes from a separate composable that checks the view model's in-store
 * mode.
 */
package com.dralenix.android.app.eretail.presentation.cart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.largeToolbarStyle
import com.dralenix.android.app.eretail.presentation.textColor
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel

@Composable
fun CartToolbar(
    viewModel: CartViewModel, actions: CartActions,
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        // weight(1f) gives the title all the width the icon row does not use, which pushes the
        // icons to the end.
        Text(
            text = getCartHeaderText(viewModel),
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)
                .padding(start = 16.dp),
            color = MaterialTheme.colors.textColor(),
            style = MaterialTheme.typography.largeToolbarStyle(),
        )
        Row(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(end = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            IconButton(onClick = { actions.openAccount() }) {
                Icon(
                    painter = painterResource(R.drawable.ic_account_circle_white_24dp),
                    contentDescription = stringResource(id = R.string.menu_customer),
                )
            }
            // This only changes state, because no menu is drawn in this composable.
            IconButton(onClick = { viewModel.toggleIsMenuOpen() }) {
                Icon(
                    Icons.Default.MoreVert,
                    contentDescription = stringResource(id = R.string.abc_action_menu_overflow_description),
                )
            }
        }
    }
}

/**
 * It accepts the broader EcommViewModel, so any screen's view model can supply the mode. In-store
 * mode gives the list title and any other mode gives the cart title. It must be composable because
 * stringResource reads resources from the composition.
 */
@Composable
fun getCartHeaderText(viewModel: EcommViewModel): String = stringResource(
    if (viewModel.isInStoreMode) R.string.cart_my_list else R.string.cart_toolbar_title
)
