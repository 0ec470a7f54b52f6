/*
 * Compose screen for picking a store in the flip savings flow: a close toolbar above a tappable
 * location block. Closing navigates up, and tapping the location opens the weekly ad chooser. The
 * location shown comes from the pickup view model.
 */
package com.dralenix.android.app.eretail.presentation.savings.flip

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.fulfillment.components.LocationDisplay
import com.dralenix.android.app.eretail.presentation.shared.ERetailCloseToolbar
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.ui.fulfillment.pickup.PickupLocationViewModel

@Composable
fun FlipSelectStoreScreen(
   viewModel: PickupLocationViewModel,
   actions: ComposeActions
) {

   Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

      ERetailCloseToolbar(stringResource(id = R.string.location_picker_select_store)) {
         actions.navigateUp()
      }
      
      Column(
         verticalArrangement = Arrangement.Top,
         horizontalAlignment = Alignment.Start,
         modifier = Modifier
            .clickable {
               // The whole inner column is the tap target, so a tap anywhere on the location
               // display ends up here.
               actions.goToChooseWeeklyAd()
            }
      ) {
         // Uses the flip special delivery location when it is set and falls back to the pickup
         // address only when it is null.
         LocationDisplay(
            item = viewModel.specialDeliveryLocationForFlipp ?: viewModel.pickUpAddress
         )
      }


   }
}
