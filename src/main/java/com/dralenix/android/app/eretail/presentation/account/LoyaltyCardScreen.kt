/*
 * Shows the loyalty card as a toolbar with a back action, then an optional barcode image that
 * takes the free height, then a centred label with the card number below it. The barcode and
 * number are read from the view model during composition, and a tenant flag decides whether the
 * number itself appears.
 */
package com.dralenix.android.app.eretail.presentation.account

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.TenantFeaturesImpl
import com.dralenix.android.app.eretail.presentation.primarySemiBoldText
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.theme.Colors

@Composable
fun LoyaltyCardScreen(
    viewModel: LoyaltyCardViewModel,
    goBack: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val title = stringResource(R.string.account_loyalty_card_name)

        // The toolbar's pop action only forwards to goBack, so the caller owns navigation.
        ERetailToolbar(text = title, onPop = { goBack() })

        // With no barcode the box is skipped and the number block sits directly under the toolbar.
        viewModel.barcode?.let {
            // weight(1f) gives the box all the height the toolbar and the number block leave over.
            // FillBounds then stretches the bitmap to fill that box without keeping its aspect
            // ratio.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                Image(
                    bitmap = it.asImageBitmap(),
                    contentDescription = "barcode of loyalty number.",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds,
                )
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, bottom = 36.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.account_loyalty_card_number),
                style = primarySemiBoldText(23.sp, Colors.content_secondary),
            )

            Spacer(Modifier.height(12.dp))

            // When the flag is off, only the label and the 12dp spacer remain, so the card number
            // is never rendered.
            if (TenantFeaturesImpl.SHOW_LOYALTY_CARD_NUMBER) {
                Text(
                    text = viewModel.cardNumber,
                    style = primarySemiBoldText(26.sp),
                )
            }
        }
    }
}
