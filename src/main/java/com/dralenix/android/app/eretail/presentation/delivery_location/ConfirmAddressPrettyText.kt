/*
 * Shows the view model's new-address pretty text as a full-width label in the primary medium
 * style; tapping the label runs ClearAddressesAction, which calls clearAddresses on the same view
 * model.
 */
package com.dralenix.android.app.eretail.presentation.delivery_location

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.theme.Colors
import com.dralenix.android.app.eretail.ui.fulfillment.delivery.DeliveryLocationViewModel

// Child composition rendering the pretty confirm-address text; tapping it clears the addresses.
private class ConfirmAddressPrettyText(
    private val viewModel: DeliveryLocationViewModel,
) {
    @Composable
    operator fun invoke(it: @Composable () -> Unit) {
        // If newAddress or its pretty value is null, orEmpty gives an empty label instead of null.
        val pretty = viewModel.newAddress?.pretty.orEmpty()
        val style = primaryMediumText(
            fontSize = 14.sp,
            color = Colors.content_primary,
        )

        // A new ClearAddressesAction is built on each recomposition and wraps the same view model.
        Text(
            text = pretty,
            modifier = Modifier
                .clickable(onClick = ClearAddressesAction(viewModel))
                .fillMaxWidth(),
            style = style,
        )
    }
}
