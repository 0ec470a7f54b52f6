/*
 * Compose screens for choosing a delivery address, with all state kept in
 * DeliveryLocationViewModel. DeliveryLocationScreen checks the view model's flags and shows one of
 * four things: the address picker, the change-store view, the confirm view, or the saved-address
 * list. Setting newAddress is the main trigger: it reruns a keyed effect that loads contact info
 * and stores, and it makes the screen show the confirm view. SelectDeliveryAddressContent lists
 * the saved addresses with staggered swipe-to-reveal rows and a delete action, and AddressItem
 * draws a single address row.
 */
package com.dralenix.android.app.eretail.presentation.delivery_location

import android.telephony.PhoneNumberUtils
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.LocationAddress
import com.dralenix.android.app.eretail.presentation.colorAccentGray2
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.shared.Divider
import com.dralenix.android.app.eretail.presentation.shared.ERetailCloseToolbar
import com.dralenix.android.app.eretail.presentation.shared.SwipeToReveal
import com.dralenix.android.app.eretail.presentation.shared.persistedScrollState
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.presentation.shared.ui.ConfigurableDialog
import com.dralenix.android.app.eretail.ui.fulfillment.delivery.DeliveryLocationViewModel
import com.dralenix.android.app.eretail.utils.getRowAddress
import java.util.Locale

@Composable
fun DeliveryLocationScreen(viewModel: DeliveryLocationViewModel, actions: ComposeActions) {
    // Keyed on newAddress, so this runs again each time a different address is set, including when
    // it is cleared to null. With a null address, the store lookup still runs, with an empty
    // postal code and coordinates 0.0, 0.0.
    LaunchedEffect(viewModel.newAddress) {
        viewModel.attemptSetContactInfo()
        viewModel.unitApt = viewModel.newAddress?.address2.orEmpty()
        viewModel.getStoresForNewAddress(
            viewModel.newAddress?.postalCode.orEmpty(),
            viewModel.newAddress?.latitude ?: 0.0,
            viewModel.newAddress?.longitude ?: 0.0
        )
    }

    // The key is the event object itself, so a new event restarts the effect. The == true check
    // means a null or already-handled content does not finish the activity.
    LaunchedEffect(viewModel.finishActivityEvent) {
        if (viewModel.finishActivityEvent.contentIfNotHandled == true)
            actions.finishActivity(viewModel.contactInfo)
    }

    // The picker takes over the whole screen, and the early return keeps the rest of the screen
    // from composing while it is open.
    if (viewModel.getNewAddress) {
        // The !! assumes ghostStoreViewModel is set whenever getNewAddress is true.
        AddressSelectActivity(actions.ghostStoreViewModel!!) { address ->
            viewModel.getNewAddress = false
            viewModel.newAddress = address
            // On cancel, the address is null. The picker closes and newAddress stays null, so the
            // saved-address list comes back. Only a real address turns loading on.
            address ?: return@AddressSelectActivity

            viewModel.setLoading(true)
        }

        BackHandler(false) {
            viewModel.getNewAddress = false
        }

        return
    }

    when {
        // The order of the branches matters: the change-store view wins even when newAddress is
        // set.
        viewModel.isChangeStoreView -> ChangeStoreScreen(viewModel, actions)
        viewModel.newAddress != null -> ConfirmAddressScreen(viewModel, actions)
        else -> {
            Column(Modifier, Arrangement.Top, Alignment.Start) {
                // The toolbar title changes for the save-address flow.
                val title =
                    if (viewModel.isSaveAddressFlow) R.string.addresses_toolbar_title
                    else R.string.location_picker_select_delivery

                ERetailCloseToolbar(stringResource(title)) {
                    actions.finishActivity()
                }

                LoadingAndMessageWrapper(viewModel.state.value, actions) {
                    SelectDeliveryAddressContent(viewModel)
                }
            }

            // The dialog sits outside LoadingAndMessageWrapper, so it shows whatever the loading
            // state is.
            ConfigurableDialog(viewModel.dialog.value)
        }
    }
}

@Composable
private fun SelectDeliveryAddressContent(model: DeliveryLocationViewModel) {
    // The scroll state comes from the model, so the scroll position survives when this content is
    // composed again.
    Column(
        modifier = Modifier.verticalScroll(persistedScrollState(model)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            Modifier
                .clickable {
                    // Opens the address picker on the next composition through the check at the
                    // top of DeliveryLocationScreen.
                    model.getNewAddress = true
                }
                .padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painterResource(R.drawable.ic_pin_add_vd),
                null,
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .size(20.dp)
            )
            Text(
                stringResource(R.string.location_picker_btn_add_new_address),
                Modifier.weight(1f),
                style = primaryMediumText(12.sp, MaterialTheme.colors.onBackground)
            )
            Image(
                painterResource(R.drawable.ic_drawer_indicator_open), null,
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 8.dp)
            )
        }

        Divider(1)

        // region Saved Delivery Addresses section
        if (model.savedAddresses.isNotEmpty()) {
            Text(stringResource(R.string.addresses_addresses_other),
                Modifier.padding(16.dp), style = primaryBoldText(16.sp)
            )

            // The event is consumed the first time it is read. Later recompositions get null,
            // which becomes false, so the entrance animation plays only once.
            val animate = model.showAnimation.contentIfNotHandled ?: false
            // Addresses without an id get a null removeEvent, so their swipe reveals no delete
            // action.
            model.savedAddresses.forEachIndexed { i, address ->
                val removeEvent = address.id?.let {
                    { model.openDeleteDeliveryDialog(address) }
                }

                // Rows are staggered by 100 ms each: index 0 starts at 200 ms and index 3 at 500
                // ms.
                val startDelay = 200L + i * 100L
                // Rows are clickable only outside the save-address flow. currentSwipeIndex is
                // passed to each row together with its own index.
                SwipeToReveal(removeEvent, animationTime = startDelay,
                    enableAnimation = animate, index = i,
                    currentIndex = model.currentSwipeIndex
                ) {
                    // Saved Address list item
                    AddressItem(address, !model.isSaveAddressFlow) {
                        // Setting newAddress reruns the LaunchedEffect in DeliveryLocationScreen,
                        // which starts the store lookup, and the screen then switches to
                        // ConfirmAddressScreen.
                        model.setLoading(true)
                        model.newAddress = address
                    }
                }
            }
        }
        // endregion
    }
}

@Composable
fun AddressItem(
    locationAddress: LocationAddress,
    enableClick: Boolean,
    onClick: () -> Unit
) {
    // Modifier order builds a divider. The gray background shows only in the 1 dp bottom inset
    // that the second background leaves uncovered, and the click area stops above that strip.
    Row(
        Modifier
            .background(colorAccentGray2())
            .padding(bottom = 1.dp)
            .background(MaterialTheme.colors.background)
            .clickable { if (enableClick) onClick() }
            .fillMaxWidth()
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painterResource(R.drawable.ic_pin_vd),
            null,
            Modifier
                .padding(horizontal = 8.dp)
                .size(20.dp)
        )

        Column(
            Modifier
                .padding(horizontal = 8.dp)
                .weight(1F),
            Arrangement.Top, Alignment.Start
        ) {
            // Missing name parts become empty strings, which leaves stray spaces. For example, a
            // null firstName with lastName "Lee" shows " Lee".
            with (locationAddress) {
                "${firstName.orEmpty()} ${lastName.orEmpty()}".also {
                    Text(it, style = primaryBoldText(13.sp, MaterialTheme.colors.onBackground))
                }
            }
            // Long addresses are cut at two lines with an ellipsis.
            Text(locationAddress.getRowAddress(), Modifier.padding(top = 4.dp),
                style = primaryMediumText(12.sp), maxLines = 2, overflow = TextOverflow.Ellipsis
            )

            Row(Modifier.padding(top = 2.dp), verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painterResource(R.drawable.ic_phone_vd), null, Modifier.padding(top = 4.dp, end = 8.dp)
                )
                // The region comes from the device's default locale, so the same number can be
                // formatted differently on different devices.
                Text(
                    // formatNumber returns null when the number can't be parsed
                    PhoneNumberUtils.formatNumber(locationAddress.phoneNumber, Locale.getDefault().country)
                        ?: locationAddress.phoneNumber.orEmpty(),
                    Modifier.padding(start = 2.dp), style = primaryMediumText(12.sp)
                )
            }
        }

        // The chevron appears only when the row is clickable, which matches the guard in the row's
        // click handler.
        if (enableClick) {
            Image(painterResource(R.drawable.ic_drawer_indicator_open), null)
        }
    }
}
