/*
 * Renders the fulfillment settings screen in Compose. It shows a row with one option for each
 * fulfillment mode the view model supports, then, depending on the session's mode, a delivery
 * address section, a store location section and a time slot section. Every section reads its flags
 * and selections directly from FulfillmentFragmentViewModel and sets no view model field itself.
 * Each tap only calls actions.launchPicker with an integer code, so a change of mode, address,
 * store or slot has to reach this screen again through the view model. All the content sits inside
 * LoadingAndMessageWrapper, in one vertically scrolling column.
 */
package com.dralenix.android.app.eretail.presentation.fulfillment

import android.telephony.PhoneNumberUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.TenantFeaturesImpl
import com.dralenix.android.app.eretail.model.LocationAddress
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlot
import com.dralenix.android.app.eretail.model.response.session.LocationItem
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.colorAccentGray1
import com.dralenix.android.app.eretail.presentation.colorAccentGray2
import com.dralenix.android.app.eretail.presentation.colorAccentGray4
import com.dralenix.android.app.eretail.presentation.colorText2
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.shared.Divider
import com.dralenix.android.app.eretail.presentation.shared.persistedScrollState
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.ui.fulfillment.FulfillmentFragmentViewModel
import com.dralenix.android.app.eretail.ui.view_model.EcommViewModel
import com.dralenix.android.app.eretail.utils.getFormattedDayDate
import com.dralenix.android.app.eretail.utils.getWindowTimeFormatted
import java.util.Locale

/**
 * Entry point of the screen. It passes the view model's current state value and the actions to
 * LoadingAndMessageWrapper, and hands it the real content as a trailing lambda.
 */
@Composable
fun FulfillmentScreen(
    viewModel: FulfillmentFragmentViewModel,
    actions: ComposeActions
) {
    LoadingAndMessageWrapper(viewModel.state.value, actions) {
        FulfillmentScreenContent(viewModel = viewModel, actions)
    }
}

/**
 * Stacks the sections from top to bottom in a fixed order: mode options, then the optional
 * delivery address, then the store location, then the optional time slot. Each section gets its
 * own click handler that opens a picker.
 */
@Composable
private fun FulfillmentScreenContent(
    viewModel: FulfillmentFragmentViewModel,
    actions: ComposeActions
) {

    // The scroll state comes from persistedScrollState, which takes the view model cast to
    // EcommViewModel. The view model must therefore also be an EcommViewModel, or the cast throws
    // ClassCastException. The gray column background shows through the 8dp spacers between the
    // white sections.
    Column(
        Modifier
            .background(MaterialTheme.colors.colorAccentGray2())
            .fillMaxSize()
            .verticalScroll(
                persistedScrollState(
                    viewModel as EcommViewModel
                )
            )
    ) {
        HowWouldYouLikeToShopToday(viewModel, actions)
        Spacer(modifier = Modifier.height(8.dp))

        // The delivery address section appears only in a delivery session, and only while
        // TenantFeaturesImpl.FAKE_DELIVERY_MODE is off. Its tap uses code 53, the same code as the
        // delivery option in the mode row.
        if (viewModel.sessionIsDelivery && !TenantFeaturesImpl.FAKE_DELIVERY_MODE) {
            DeliveryLocation(viewModel.selectedDeliveryAddress) {
                actions.launchPicker(53)
            }
            Divider(1, color = MaterialTheme.colors.colorAccentGray2())
        }

        // The picker code is chosen in order: in-store mode first, then delivery, and pickup's
        // code 52 otherwise. If isInStoreMode and sessionIsDelivery were both true, 58 would win.
        // Shipping mode falls through to 52.
        LocationTitle(viewModel, viewModel.getCombinedAddress()) {
            actions.launchPicker(
                if (viewModel.isInStoreMode) 58
                else if (viewModel.sessionIsDelivery) 531
                else 52
            )
        }

        Spacer(modifier = Modifier.height(8.dp))
        // The time slot section is hidden in three cases: in-store mode, fake delivery mode or
        // shipping mode. In a pickup or delivery session with fake delivery mode off, it is shown.
        if (!(viewModel.isInStoreMode || TenantFeaturesImpl.FAKE_DELIVERY_MODE || viewModel.isShippingMode))
            TimeSlot(viewModel, viewModel.selectedSlot) {
                actions.launchPicker(60)
            }
    }
}

/**
 * Builds a clickable row with a title and a status line, plus an optional time window line. The
 * lines come from the selected slot, checked against the view model's fulfillmentSlots list.
 */
@Composable
private fun TimeSlot(
    viewModel: FulfillmentFragmentViewModel,
    selectedSlot: FulfillmentSlot?,
    onClick: () -> Unit
) {
    Row(
        Modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .background(MaterialTheme.colors.background)
            .padding(16.dp)
            .semantics { }
    ) {
        Column(
            Modifier
                .weight(1f)
                .padding(end = 4.dp)
        ) {
            // The title reads "pick up time" only for a pickup session and falls back to the
            // delivery wording otherwise. In-store and shipping sessions never reach this, because
            // the caller hides the section.
            Text(
                text = stringResource(
                    if (viewModel.sessionIsPickup)
                        R.string.home_pick_up_time
                    else
                        R.string.home_deliver_time
                ),
                style = primaryBoldText(16.sp)
            )
            // This formatted day and date survives only on the branch where showTimeSlot is true.
            // Every other branch below overwrites text with a message string.
            var text = selectedSlot?.fulfillmentSlotTime.getFormattedDayDate(LocalContext.current)

            // Stays false when nothing is selected. When a slot is selected, it becomes null if
            // the slot list is missing or has no slot with a matching id; otherwise it takes that
            // listed slot's isAvailable.
            var isSlotAvailable: Boolean? = false
            if (viewModel.selectedSlot != null) {
                val slotsModule = viewModel.fulfillmentSlots.value
                val availableSlots = slotsModule?.fulfillmentSlots
                isSlotAvailable = availableSlots?.find { slot ->
                    slot.fulfillmentSlotId == viewModel.mSelectedSlot?.fulfillmentSlotId
                }?.isAvailable
            }

            val fulfillmentSlotValue = viewModel.fulfillmentSlots.value
            // The branches are checked in order. An absent or empty slot list gives "no slots".
            // Then a selected slot whose own isAvailable is false gives "expired". Then a
            // selection whose listed match is true or null shows the slot. Anything else gives "no
            // slot selected". For example, take a selected slot with isAvailable true whose id
            // matches a listed slot with isAvailable false. isSlotAvailable is then false, so the
            // row says "no slot selected" rather than "expired".
            var showTimeSlot =
                if (fulfillmentSlotValue == null || fulfillmentSlotValue.fulfillmentSlots.isNullOrEmpty()) {
                    text = stringResource(R.string.time_picker_no_slots)
                    false
                } else if (viewModel.selectedSlot?.isAvailable == false) {
                    text = stringResource(R.string.checkout_slot_expired)
                    false
                } else if (viewModel.selectedSlot != null && isSlotAvailable != false) {
                    true
                } else {
                    text = stringResource(R.string.home_no_slot_selected)
                    false
                }
            val errorStyle = primaryBoldText(
                16.sp,
                MaterialTheme.colors.onBackground
            )
            // One Text shows either the slot date or the message, in the same bold onBackground
            // style, so the two cases look alike.
            Text(
                text = text,
                modifier = Modifier.padding(top = 4.dp),
                style = errorStyle
            )
            // The time window line is added only under the date, so a message is never followed by
            // a window.
            if (showTimeSlot)
                Text(
                    text = viewModel.selectedSlot?.fulfillmentSlotTime.getWindowTimeFormatted(),
                    style = primaryMediumText(
                        13.sp,
                        MaterialTheme.colors.colorText2()
                    )
                )
        }

        // This decorative arrow has a null content description, so accessibility services skip it.
        // It is rotated by 270 degrees and centered vertically. The same arrow setup is repeated
        // in the location and delivery rows.
        Image(
            painterResource(R.drawable.ic_arrow),
            null,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .rotate(270f),
            colorFilter = ColorFilter.tint(MaterialTheme.colors.onBackground)
        )
    }
}

/**
 * Shows which store the session uses. The heading depends on the mode, and the body lists the
 * store's name, formatted address and optional phone number. The whole column is clickable.
 */
@Composable
private fun LocationTitle(
    viewModel: FulfillmentFragmentViewModel,
    locationItem: LocationItem?,
    onClick: () -> Unit,
) {
    Column(
        Modifier.clickable(onClick = onClick)
    ) {
        // With no location, the name falls back to the "no store selected" string and the address
        // line is an empty string. The empty Text still takes up its bottom padding.
        val locationName = locationItem?.locationName ?: stringResource(R.string.fulfillment_no_store_selected)
        val locationAddress = if (locationItem != null) {
            // The format resource gets four arguments in a fixed order: address1, city, state and
            // postal code. The resource's placeholders must match that order. String.format
            // without a locale uses the device's default locale.
            String.format(
                stringResource(R.string.location_picker_item_address_format),
                locationItem.locationAddress.address1,
                locationItem.locationAddress.city,
                locationItem.locationAddress.state,
                locationItem.locationAddress.postalCode
            )
        } else ""

        // The heading uses the same precedence as the picker code in the caller: in-store, then
        // delivery, then pickup. This keeps the label in step with the picker the tap opens.
        Text(
            text = stringResource(
                if (viewModel.isInStoreMode) R.string.home_in_store_at
                else if (viewModel.sessionIsDelivery) R.string.home_deliver_from
                else R.string.home_pick_up_from
            ),
            modifier = Modifier
                .background(MaterialTheme.colors.background)
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
            style = primaryBoldText(16.sp)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.background)
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 4.dp)
            ) {
                Text(
                    text = locationName,
                    style = primaryBoldText(14.sp, MaterialTheme.colors.onBackground)
                )
                Text(
                    text = locationAddress,
                    modifier = Modifier.padding(bottom = 8.dp),
                    style = primaryMediumText(14.sp, MaterialTheme.colors.colorAccentGray4())
                )

                // The phone row is composed only when the location has a non-null phone number.
                locationItem?.locationPhone?.let {
                    Row() {
                        Image(
                            painterResource(R.drawable.ic_phone_vd),
                            null,
                            modifier = Modifier.padding(end = 4.dp),
                            colorFilter = ColorFilter.tint(MaterialTheme.colors.onBackground)
                        )
                        // Falls back to the raw number when it cannot be formatted
                        val phoneNumber = PhoneNumberUtils.formatNumber(
                            it,
                            Locale.getDefault().country
                        ) ?: it
                        Text(
                            text = phoneNumber,
                            modifier = Modifier.padding(start = 4.dp),
                            style = primaryMediumText(14.sp, MaterialTheme.colors.colorAccentGray4())
                        )
                    }
                }
            }
            Image(
                painterResource(R.drawable.ic_arrow),
                null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .rotate(270f),
                colorFilter = ColorFilter.tint(MaterialTheme.colors.onBackground)
            )
        }
    }
}


/**
 * Shows the delivery recipient and address with the same layout as LocationTitle. The data comes
 * from a LocationAddress instead of a store item, and the heading is fixed.
 */
@Composable
private fun DeliveryLocation(
    locationAddress: LocationAddress?,
    onClick: () -> Unit
) {
    Column(
        Modifier.clickable(onClick = onClick)
    ) {
        Text(
            text = stringResource(R.string.home_deliver_to),
            modifier = Modifier
                .background(MaterialTheme.colors.background)
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 16.dp),
            style = primaryBoldText(16.sp)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.background)
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 4.dp)
            ) {
                // The title joins firstName and lastName with a single space. With no address, it
                // reuses the "no store selected" string that LocationTitle also uses.
                val titleAddress = if (locationAddress == null) {
                    stringResource(R.string.fulfillment_no_store_selected)
                } else {
                    "${locationAddress.firstName} ${locationAddress.lastName}"
                }

                Text(
                    text = titleAddress,
                    style = primaryBoldText(14.sp, MaterialTheme.colors.onBackground)
                )
                // The subtitle feeds address1, city, state and postalCode into the same format
                // resource as the store address, in the same order. It stays an empty string when
                // no address is selected.
                val subtitleAddress = if (locationAddress != null) {
                    String.format(
                        stringResource(R.string.location_picker_item_address_format),
                        locationAddress.address1,
                        locationAddress.city,
                        locationAddress.state,
                        locationAddress.postalCode
                    )
                } else ""
                Text(
                    text = subtitleAddress,
                    modifier = Modifier.padding(bottom = 8.dp),
                    style = primaryMediumText(14.sp, MaterialTheme.colors.colorAccentGray4())
                )

                locationAddress?.phoneNumber?.let {
                    Row() {
                        Image(
                            painterResource(R.drawable.ic_phone_vd),
                            null,
                            modifier = Modifier.padding(end = 4.dp),
                            colorFilter = ColorFilter.tint(MaterialTheme.colors.onBackground)
                        )
                        // Falls back to the raw number when it cannot be formatted
                        val phoneNumber = PhoneNumberUtils.formatNumber(
                            it,
                            Locale.getDefault().country
                        ) ?: it
                        Text(
                            text = phoneNumber,
                            modifier = Modifier.padding(start = 4.dp),
                            style = primaryMediumText(14.sp, MaterialTheme.colors.colorAccentGray4())
                        )
                    }
                }
            }
            Image(
                painterResource(R.drawable.ic_arrow),
                null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .rotate(270f),
                colorFilter = ColorFilter.tint(MaterialTheme.colors.onBackground)
            )
        }
    }
}


/**
 * Builds the top card with a centered title and a row of mode options. An option appears only when
 * the view model's matching supports flag is true, so the row holds between zero and four options.
 */
@Composable
private fun HowWouldYouLikeToShopToday(
    viewModel: FulfillmentFragmentViewModel,
    actions: ComposeActions
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.background)
            .padding(16.dp)
    ) {
        Text(
            text = stringResource(R.string.title_fulfillment),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 16.dp),
            style = primaryBoldText(16.sp)
        )
        // IntrinsicSize.Max makes the row as tall as its tallest option. Each option's
        // fillMaxHeight then stretches it to that height, so the options line up even when their
        // icons differ in size. The spacing puts an 8dp gap between options.
        Row(
            Modifier.height(IntrinsicSize.Max),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each option is marked selected from the session's current mode. Tapping one opens
            // that mode's picker and does not switch the mode here. Pickup uses 52 and delivery
            // 53, the same codes as the location and address rows.
            if (viewModel.supportsPickup) {
                FulfillmentOption(
                    viewModel.sessionIsPickup,
                    R.drawable.ic_tab_pickup_vd,
                    R.string.nav_fulfillment_pickup
                ) {
                    actions.launchPicker(52)
                }
            }

            if (viewModel.supportsDelivery) {
                FulfillmentOption(
                    viewModel.sessionIsDelivery,
                    R.drawable.ic_tab_delivery_vd,
                    R.string.nav_fulfillment_delivery
                ) {
                    actions.launchPicker(53)
                }
            }

            if (viewModel.supportsInStore) {
                FulfillmentOption(
                    viewModel.isInStoreMode, R.drawable.ic_tab_in_store_vd,
                    R.string.nav_fulfillment_in_store
                ) {
                    actions.launchPicker(58)
                }
            }

            if (viewModel.supportsShipping) {
                FulfillmentOption(
                    viewModel.sessionIsShipping, R.drawable.ic_ship_vd,
                    R.string.nav_fulfillment_shipping
                ) {
                    actions.launchPicker(59)
                }
            }
        }
    }
}


/**
 * Draws one mode option. As a RowScope extension, it can use weight(1f), so every visible option
 * gets an equal share of the row's width.
 */
@Composable
private fun RowScope.FulfillmentOption(
    isSelected: Boolean,
    iconId: Int,
    stringId: Int,
    onClick: () -> Unit
) {
    // Modifier order matters here. clickable comes first, so the whole rounded area, padding
    // included, responds to taps. background comes before padding, so the 8dp padding sits inside
    // the colored shape. A selected option swaps colors: onBackground fill with background-tinted
    // content.
    Column(
        Modifier
            .clickable(onClick = onClick)
            .weight(1f)
            .background(
                color = if (isSelected)
                    MaterialTheme.colors.onBackground
                else
                    MaterialTheme.colors.colorAccentGray1(),
                shape = RoundedCornerShape(8.dp)
            )
            .padding(8.dp)
            .fillMaxHeight(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painterResource(iconId),
            null,
            colorFilter = ColorFilter.tint(
                if (isSelected) MaterialTheme.colors.background
                else MaterialTheme.colors.onBackground
            )
        )
        // The label is limited to one line and ends with an ellipsis. A long translated label
        // therefore cannot grow the option taller than its siblings.
        Text(
            text = stringResource(stringId),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = primaryMediumText(
                12.sp, if (isSelected)
                    MaterialTheme.colors.background
                else
                    MaterialTheme.colors.onBackground
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}


@Preview
@Composable
private fun FulfillmentScreenPreview() {
    ERetailTheme(false) {
    }
}
