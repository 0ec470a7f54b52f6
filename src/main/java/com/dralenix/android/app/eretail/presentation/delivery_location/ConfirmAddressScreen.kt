/*
 * Draws the screen where a picked delivery address is confirmed, plus the store card it shows,
 * with all state taken from a DeliveryLocationViewModel. ConfirmAddressScreen shows the picked
 * address as read-only text and binds the unit/apartment field and an optional street-number field
 * to the view model, so each keystroke is written straight back there. Below those it adds the
 * contact-info section and DeliveryStore, and LocationItem draws the store itself with a formatted
 * distance and phone number. Back, the toolbar's pop and Cancel all call setNewAddress(null),
 * while the main button calls confirmAddress. Two plain helpers at the end start dial and map
 * intents from a Context.
 */
package com.dralenix.android.app.eretail.presentation.delivery_location

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.telephony.PhoneNumberUtils
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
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
import com.dralenix.android.app.eretail.model.response.session.LocationItem
import com.dralenix.android.app.eretail.presentation.colorAccentGray1
import com.dralenix.android.app.eretail.presentation.colorAccentGray2
import com.dralenix.android.app.eretail.presentation.orders.MenuItem
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.presentation.shared.persistedScrollState
import com.dralenix.android.app.eretail.presentation.shared.ui.RowGradientButton
import com.dralenix.android.app.eretail.presentation.shared.ui.RowOutlineButton
import com.dralenix.android.app.eretail.theme.Colors
import com.dralenix.android.app.eretail.ui.fulfillment.delivery.DeliveryLocationViewModel
import com.dralenix.android.app.eretail.utils.formatToCurrency
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Lays the screen out as a fixed toolbar, then a scrolling form, then a button bar pinned to the
 * bottom, all inside the loading wrapper so the form is drawn only as the wrapper allows for the
 * current state.
 */
@Composable
fun ConfirmAddressScreen(viewModel: DeliveryLocationViewModel, actions: ComposeActions) {
    // Catches the system back press so it takes the same exit as the toolbar's pop and the Cancel
    // button, setNewAddress(null), instead of the default back handling.
    BackHandler {
        viewModel.setNewAddress(null)
    }

    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ERetailToolbar(
            stringResource(id = R.string.location_confirm_address),
            onPop = { viewModel.setNewAddress(null) }
        )

        // The wrapper gets the view model's current state value and the screen actions, and it
        // decides when the trailing content block is drawn.
        LoadingAndMessageWrapper(state = viewModel.state.value, actions = actions) {
            // weight(1f) makes this column fill the height left under the toolbar, which keeps the
            // button row at the very bottom of the screen.
            Column(
                Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {


                // Giving the scrolling column weight(1f) lets it take only the space the button
                // row leaves, so long content scrolls while the buttons stay in view. The scroll
                // state comes from persistedScrollState with the view model, not from a local
                // remember call.
                Column(
                    Modifier
                        .weight(1f)
                        .verticalScroll(persistedScrollState(viewModel)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Grey panel that groups the address, unit/apartment and, when needed,
                    // street-number inputs.
                    Column(
                        Modifier
                            .background(colorAccentGray1())
                            .padding(12.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        //Address
                        Text(
                            stringResource(id = R.string.location_picker_address),
                            style = primaryBoldText(14.sp)
                        )
                        // Each input row uses the same pattern: a bordered row on the theme
                        // background holding one weighted Box, so the field spans the full width.
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .background(MaterialTheme.colors.background)
                                .border(1.dp, MaterialTheme.colors.onBackground),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // mergeDescendants folds the field's semantics into this Box for
                            // accessibility services. When newAddress is null, the field below
                            // shows an empty string instead of failing.
                            Box(
                                Modifier
                                    .fillMaxWidth()
                                    .weight(1f)
                                    .semantics(mergeDescendants = true) {},
                                contentAlignment = Alignment.TopStart
                            ) {
                                // This read-only field shows the picked address, so its
                                // onValueChange never changes anything.
                                BasicTextField(
                                    value = viewModel.newAddress?.pretty.orEmpty(),
                                    onValueChange = {},
                                    Modifier
                                        .fillMaxWidth()
                                        .padding(8.dp)
                                        .align(Alignment.Center),
                                    readOnly = true,
                                    textStyle = primaryMediumText(14.sp, Colors.content_primary),
                                    cursorBrush = SolidColor(Colors.content_primary),
                                    decorationBox = { innerTextField ->
                                        innerTextField()
                                    }
                                )
                            }
                        }

                        //Unit/Apt
                        Text(
                            stringResource(id = R.string.location_picker_address_2),
                            Modifier.padding(top = 8.dp),
                            style = primaryBoldText(14.sp)
                        )
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .background(MaterialTheme.colors.background)
                                .border(1.dp, MaterialTheme.colors.onBackground),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Box(
                                Modifier
                                    .fillMaxWidth()
                                    .weight(1f)
                                    .semantics(mergeDescendants = true) {},
                                contentAlignment = Alignment.TopStart
                            ) {

                                // Two-way binding: the field shows viewModel.unitApt and writes
                                // every edit back to it, so the typed text only appears if unitApt
                                // is observable state that triggers recomposition. A tap also
                                // calls onUnitAptClicked, and heightIn caps the field at 70dp as
                                // wrapped text grows.
                                BasicTextField(
                                    value = viewModel.unitApt,
                                    onValueChange = { viewModel.unitApt = it },
                                    Modifier
                                        .clickable { viewModel.onUnitAptClicked() }
                                        .fillMaxWidth()
                                        .padding(start = 8.dp, top = 8.dp, bottom = 8.dp)
                                        .align(Alignment.Center)
                                        .heightIn(min = 0.dp, max = 70.dp),
                                    textStyle = primaryMediumText(14.sp, Colors.content_primary),
                                    cursorBrush = SolidColor(Colors.content_primary)
                                )
                            }
                        }
                        // The warning label and the street-number field appear only when the view
                        // model reports that the main address has no street number.
                        if (!viewModel.mainAddressHasStreetNumber) {
                            //Street Number
                            Text(
                                stringResource(id = R.string.txt_delivery_address_missing_number),
                                Modifier.padding(top = 8.dp),
                                style = primaryBoldText(14.sp, Colors.content_warning)
                            )

                            Row(
                                Modifier
                                    .fillMaxWidth()
                                    .background(MaterialTheme.colors.background)
                                    .border(1.dp, MaterialTheme.colors.onBackground),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                Box(
                                    Modifier
                                        .fillMaxWidth()
                                        .weight(1f)
                                        .semantics(mergeDescendants = true) {},
                                    contentAlignment = Alignment.TopStart
                                ) {

                                    // Bound like the unit field: edits go to confirmAddressNumber
                                    // and a tap calls onStreetNumberClicked.
                                    BasicTextField(
                                        value = viewModel.confirmAddressNumber,
                                        onValueChange = { viewModel.confirmAddressNumber = it },
                                        Modifier
                                            .clickable { viewModel.onStreetNumberClicked() }
                                            .fillMaxWidth()
                                            .padding(start = 8.dp, top = 8.dp, bottom = 8.dp)
                                            .align(Alignment.Center)
                                            .heightIn(min = 0.dp, max = 70.dp),
                                        textStyle = primaryMediumText(14.sp, Colors.content_primary),
                                        cursorBrush = SolidColor(Colors.content_primary)
                                    )
                                }
                            }
                        }
                    }


                    // When TenantFeaturesImpl.FAKE_DELIVERY_MODE is true the contact section is
                    // left out, but the store section below is always drawn.
                    if (!TenantFeaturesImpl.FAKE_DELIVERY_MODE) {
                        AddContactInfo(viewModel, actions)
                    }

                    //Store Details
                    DeliveryStore(viewModel)
                }

                //Buttons
                Row(
                    Modifier
                        .background(colorAccentGray1())
                        .padding(16.dp)
                        .height(IntrinsicSize.Max),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Cancel discards the picked address through setNewAddress(null), the same
                    // call the back handler and toolbar make.
                    RowOutlineButton(
                        stringResource(id = R.string.CANCEL),
                        { viewModel.setNewAddress(null) },
                        PaddingValues(end = 8.dp),
                        maxLines = 2
                    )

                    // The label switches between save-address and use-address text depending on
                    // isSaveAddressFlow, then is uppercased. A click calls confirmAddress, and
                    // canUseAddress.value supplies the enabled flag.
                    RowGradientButton(
                        stringResource(
                            id = if (viewModel.isSaveAddressFlow) {
                                R.string.location_picker_btn_save_address
                            } else {
                                R.string.delivery_address_btn_use_address
                            }
                        ).uppercase(),
                        { viewModel.confirmAddress() },
                        PaddingValues(start = 8.dp),
                        viewModel.canUseAddress.value as Boolean,
                        2
                    )
                }
            }
        }
    }
}

/**
 * Shows one of two rows depending on whether the view model has contact info. Both rows open the
 * contact step through actions.getContactInfo, passing the current contactInfo, which is null from
 * the warning row.
 */
@Composable
private fun AddContactInfo(viewModel: DeliveryLocationViewModel, actions: ComposeActions) {
    // Builds two lines, first and last name joined by a space and then the phone number formatted
    // for the device's default country code (for example "US" under an en_US locale). The result
    // is an empty string when contactInfo is null.
    val contactInfo = viewModel.contactInfo?.let {
        "${it.firstName} ${it.lastName}\n${PhoneNumberUtils.formatNumber(it.phoneNumber, Locale.getDefault().country)}"
    } ?: ""

    // No contact info yet: show a warning-bordered prompt row. Otherwise a MenuItem shows the name
    // and phone text built above.
    if (viewModel.contactInfo == null) {
        Row(
            Modifier
                .border(
                    1.dp,
                    Colors.content_warning
                )
                .fillMaxWidth()
                .clickable { actions.getContactInfo(viewModel.contactInfo) },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // IntrinsicSize.Max gives the icon column a definite height, so the weighted image
            // inside it can stretch to fill whatever the triangle leaves.
            Column(
                Modifier
                    .height(IntrinsicSize.Max)
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The triangle drawable is turned 180 degrees and tinted with the warning color to
                // match the row border.
                Image(
                    painter = painterResource(id = R.drawable.ic_triangle_vd),
                    contentDescription = null,
                    Modifier
                        .rotate(180f)
                        .size(16.dp),
                    colorFilter = ColorFilter.tint(Colors.content_warning)
                )
                // weight(1f) lets this image take the rest of the column's height, and the bottom
                // padding keeps it off the row's lower border.
                Image(
                    painter = painterResource(id = R.drawable.ic_confict_cart_vd),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(Colors.content_warning),
                    modifier = Modifier
                        .weight(1f)
                        .padding(bottom = 16.dp)
                )
            }

            // weight(1f) makes the prompt text take all free width, which pushes the indicator
            // image to the row's end.
            Text(
                stringResource(id = R.string.location_picker_add_contact_info),
                Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                style = primaryBoldText(14.sp, Colors.content_warning)
            )

            Image(
                painter = painterResource(id = R.drawable.ic_drawer_indicator_open),
                contentDescription = null,
                Modifier.padding(horizontal = 8.dp)
            )
        }
    } else MenuItem(
        R.drawable.ic_account_body_vd,
        stringResource(id = R.string.contact_info_toolbar_title),
        contactInfo,
        R.drawable.ic_drawer_indicator_open,
        onClick = { actions.getContactInfo(viewModel.contactInfo) }
    )

}

@Composable
@Preview
private fun PreviewContactInfo() {
}

/**
 * When the store data or its address is null, only a not-available message is shown. Otherwise it
 * shows a header with any delivery fee, the store through LocationItem, and a change-store row
 * when there is more than one choice.
 */
@Composable
fun DeliveryStore(viewModel: DeliveryLocationViewModel) {
    if (viewModel.deliveryStoreData?.address == null) {
        //Location Not Available
        Text(
            stringResource(id = R.string.location_picker_delivery_address_not_available),
            Modifier.padding(16.dp),
            style = primaryBoldText(16.sp, Colors.content_warning)
        )
    } else {
        // A null fee counts as 0, so it drops to the no-fee branch below.
        val fee = viewModel.deliveryStoreData?.address?.deliveryFee ?: 0
        // Only a fee above zero adds text. With a fee of 0 the header becomes the store label
        // followed by one trailing space, and any positive fee is formatted with formatToCurrency
        // inside the location_fee string.
        val feeText = if (fee > 0) stringResource(id = R.string.location_fee, fee.formatToCurrency()) else ""

        Text(
            "${stringResource(id = R.string.location_picker_delivery_store)} $feeText",
            Modifier.padding(16.dp),
            style = primaryBoldText(16.sp)
        )

        //Delivery Store
        viewModel.deliveryStoreData?.address?.let { address ->
            LocationItem(address)
        }

        //Change Store
        if (viewModel.deliveryStoreData?.response?.size.let { it != null && it > 1 } && !viewModel.isSaveAddressFlow) {

            // Shown only when the response list has more than one entry (a null list counts as no)
            // and the screen is not in the save-address flow. The grey background, then 1dp bottom
            // padding, then the theme background leaves a 1dp grey line under the row as a
            // divider. A tap calls setChangeStoreView(true).
            Row(
                Modifier
                    .background(colorAccentGray2())
                    .padding(bottom = 1.dp)
                    .background(MaterialTheme.colors.background)
                    .clickable { viewModel.setChangeStoreView(true) }
                    .fillMaxWidth()
                    .padding(12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                //Title
                Text(
                    stringResource(id = R.string.location_picker_title_change_delivery_store),
                    Modifier.weight(1f),
                    style = primaryBoldText(14.sp, MaterialTheme.colors.onBackground)
                )

                //Arrow
                Image(
                    painter = painterResource(id = R.drawable.ic_drawer_indicator_open),
                    contentDescription = null
                )
            }
        }
    }
}

/**
 * The row is clickable only when onClick is given. With enabled set to false, a null onClick gives
 * no click handling or ripple.
 */
@Composable
fun LocationItem(locationItem: LocationItem, enableIntents: Boolean = true, onClick: (() -> Unit)? = null) {
    val context = LocalContext.current
    Row(
        Modifier
            .clickable(enabled = onClick != null) { onClick?.invoke() }
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        //Address
        Column(
            Modifier
                .padding(horizontal = 8.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //Location Name
            Text(
                locationItem.locationName,
                style = primaryBoldText(13.sp, MaterialTheme.colors.onBackground)
            )

            //Address
            Text(
                locationItem.locationAddress.pretty,
                Modifier.padding(top = 4.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = primaryMediumText(12.sp)
            )

            //Distance || Phone
            Row(
                Modifier.padding(top = 2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                //Distance
                if (locationItem.distanceUnits != null && locationItem.distanceFromSearchCoordinates != null) {
                    // Distance is shown only when both the value and its units are present. For
                    // example, 3.46 with "mi" reads "3.5 mi" after roundIfOver10.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_pin_vd),
                            contentDescription = null,
                            Modifier
                                .padding(end = 2.dp)
                                .size(18.dp)
                        )
                        Text(
                            "${locationItem.distanceFromSearchCoordinates?.roundIfOver10()} ${locationItem.distanceUnits}",
                            Modifier.padding(start = 2.dp, end = 12.dp),
                            style = primaryMediumText(12.sp)
                        )
                    }
                }

                //Phone
                if (locationItem.locationPhone != null) {
                    // The phone part is shown only for a non-null phone, formatted for the
                    // device's default country like the contact text.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_phone_vd),
                            contentDescription = null
                        )
                        Text(
                            PhoneNumberUtils.formatNumber(locationItem.locationPhone, Locale.getDefault().country),
                            Modifier.padding(start = 2.dp),
                            style = primaryMediumText(12.sp)
                        )
                    }
                }
            }
        }

    }
}

/**
 * @return the value rounded to one decimal place if it is lower than 10, else rounded to a whole number
 */
private fun Double.roundIfOver10(): String {
    // For example, 3.46 becomes 34.6, which rounds to 35 and divides back to "3.5", while 12.6
    // gives "13". A value of 9.96 becomes 99.6, rounds to 100, and reads "10.0".
    return if (this < 10.0) {
        "${(this * 10).roundToInt() / 10.0}"
    } else {
        "${roundToInt()}"
    }
}

/**
 * Opens the dialer filled with the given number; ACTION_DIAL shows the number without placing the
 * call.
 */
fun openIntentToCall(context: Context, phoneNumber: String) {
    try {
        // Strips every character that is not an ASCII digit, so "(555) 123-4567" becomes
        // "5551234567". A leading plus sign is removed as well.
        val phoneNum = phoneNumber.replace("[^0-9]".toRegex(), "")
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phoneNum")
        // Any exception thrown here, such as having no activity that handles the intent, is caught
        // below and only printed, so the caller gets no error.
        context.startActivity(intent)

    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun openIntentToNavigateToAddress(context: Context, address: String) {
    try {
        // The geo URI with 0,0 and a q parameter asks a map app to search for the text instead of
        // going to coordinates. Uri.encode percent-encodes the address so spaces, commas and
        // ampersands do not break the query.
        val gmmIntentUri: Uri = Uri.parse("geo:0,0?q=${Uri.encode(address)}")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        // If no installed app handles the intent, the exception is caught below and only its stack
        // trace is printed.
        context.startActivity(mapIntent)

    } catch (e: Exception) {
        e.printStackTrace()
    }
}
