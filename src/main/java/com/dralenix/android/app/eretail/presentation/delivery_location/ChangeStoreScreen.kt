/*
 * Lists the delivery stores held in the view model's loaded store data and lets the user pick one
 * by tapping its row. Both the system back button and the toolbar's back action call
 * setChangeStoreView(false).
 */
package com.dralenix.android.app.eretail.presentation.delivery_location

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.fulfillment.delivery.DeliveryLocationViewModel

@Composable
fun ChangeStoreScreen(viewModel: DeliveryLocationViewModel, actions: ComposeActions) {
    // Enabled unconditionally, so system back is consumed here for as long as this screen is
    // composed.
    BackHandler(true) {
        viewModel.setChangeStoreView(false)
    }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ERetailToolbar(stringResource(id = R.string.location_confirm_address), onPop = {
            viewModel.setChangeStoreView(false)
        })
        LazyColumn {
            // Null store data or a null response falls back to an empty array, so the list shows
            // no rows.
            val storeList = viewModel.deliveryStoreData?.response ?: emptyArray()
            // Tapping a row passes that exact store item to setDeliveryStore.
            items(storeList) { item ->
                LocationItem(item, false, onClick = {
                    viewModel.setDeliveryStore(item)
                })
            }
        }
    }
}
