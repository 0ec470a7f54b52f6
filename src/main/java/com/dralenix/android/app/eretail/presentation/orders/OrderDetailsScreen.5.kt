package com.dralenix.android.app.eretail.presentation.orders

import android.telephony.PhoneNumberUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.request.account.CardConfiguration
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlot
import com.dralenix.android.app.eretail.model.response.order.OrderPayment
import com.dralenix.android.app.eretail.presentation.colorAccentGray1
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.checkout.InProgressOrderTip
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.theme.Colors
import com.dralenix.android.app.eretail.ui.orders.details.OrderDetailsViewModel
import com.dralenix.android.app.eretail.utils.getAddressFormatted
import com.dralenix.android.app.eretail.utils.getCardLogoFromBrand
import com.dralenix.android.app.eretail.utils.getFormattedDayDate
import com.dralenix.android.app.eretail.utils.getWindowTimeFormatted
import java.util.Locale

/**
 * Renders the order's fulfillment, payment and notes cards, separated by gray spacers, then the
 * tip section. Despite the name it also covers delivery orders, switching strings on isPickup.
 */
@Composable
fun PickupOverview(
    viewModel: OrderDetailsViewModel,
    actions: ComposeActions,
) {
    // A missing summary or fulfillments falls back to false, so the delivery wording is shown.
    val isPickup             = viewModel.orderSummaryModule?.fulfillments?.isPickup ?: false
    val orderFulfillment : FulfillmentSlot?        = viewModel.orderSummaryModule?.orderFulfillment
    val status               = viewModel.orderStatus
    val time                 = orderFulfillment?.fulfillmentSlotTime.getFormattedDayDate(LocalContext.current)
    val window               = orderFulfillment?.fulfillmentSlotTime.getWindowTimeFormatted()
    val contactInfo          = viewModel.orderSummaryModule?.contactInfo

    // With no contact info this is an empty string, not "null null". The phone number is formatted
    // for the device locale's country.
    val contactSubtitle      = contactInfo?.let { contact ->
        "${contact.firstName} ${contact.lastName}\n${PhoneNumberUtils.formatNumber(contact.phoneNumber, Locale.getDefault().country)}"
    }.orEmpty()

    // Extract current payment info (first payment in list assumed)
    val orderPayment: OrderPayment?           = viewModel.orderSummaryModule?.payments?.firstOrNull()
    val pickupPaymentType: String?            = orderPayment?.paymentInPersonConfig?.paymentInPersonType
    val pickupPaymentMethodLstFour: CardConfiguration? = orderPayment?.paymentStoredMethodConfig?.cardConfiguration

    // Modifier order matters. The gray background is drawn first, then the 6dp top padding, then
    // the theme background, which leaves a 6dp gray strip above the white card.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier            = Modifier
            .background(colorAccentGray1())
            .padding(top = 6.dp)
            .background(MaterialTheme.colors.background)
            .padding(8.dp)
    ) {
            Text(
                text  = stringResource(if(isPickup) R.string.checkout_pickup_overview else R.string.checkout_delivery_overview),
                modifier = Modifier.padding(8.dp),
                style = primaryBoldText(16.sp)
            )
        // The location is never clickable. It shows a lock up to status 6 and no icon after that.
        MenuItem(
            iconId = R.drawable.ic_pin_vd,
            title = stringResource(
                if(isPickup) R.string.checkout_pickup_location
                else R.string.checkout_success_delivery_location
            ),
            subtitle = viewModel.orderSummaryModule?.fulfillments?.getAddressFormatted() ?: "",
            trailingIconId = if (status > 6) null else R.drawable.ic_lock_vd
        )
        MenuItem(
            iconId = R.drawable.ic_time_vd,
            title = stringResource(
                if(isPickup) R.string.checkout_pickup_time
                else R.string.checkout_delivery_time
            ),
            subtitle = stringResource(
                id = R.string.row_item_time_formatting,
                formatArgs = arrayOf(time ,window)
            ),
            trailingIconId = if (status > 6) null else {
                // Status ranges: below 3 the time can be edited (chevron plus click), 3 to 6 shows
                // a lock, and above 6 shows no icon.
                if (status < 3) R.drawable.ic_drawer_indicator_open
                else R.drawable.ic_lock_vd
            },          // lock icon when not editable
            onClick = if (status < 3) {{
                // The click does nothing if the summary is null.
                viewModel.orderSummaryModule?.let { actions.goToTimePicker(it) }
            } } else null
        )
        // With no contact info the title becomes the "add contact info" prompt and the subtitle is
        // empty.
        MenuItem(
            iconId = R.drawable.ic_account_body_vd,
            title = stringResource(
                if(contactInfo == null) R.string.standard_menu_payment_add_contact_info
                else R.string.contact_info_toolbar_title
            ),
            subtitle = contactSubtitle
        )
    }

    // The spacer has no content, so the 8dp top padding sets its height. The background is applied
    // first, so it fills that full-width band.
    Spacer(
        modifier = Modifier
            .background(colorAccentGray1())
            .fillMaxWidth()
            .padding(top = 8.dp)
    )

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier            = Modifier
            .background(colorAccentGray1())
            .padding(top = 6.dp)
            .background(MaterialTheme.colors.background)
            .padding(8.dp)
    ) {

        Text(
            text  = stringResource(R.string.checkout_payment_overview),
            modifier = Modifier.padding(8.dp),
            style = primaryBoldText(16.sp)
        )

        // A stored card takes priority: its brand logo and name. Otherwise the title comes from
        // paymentType, and unknown types read as "none selected".
        MenuItem(
            iconId = pickupPaymentMethodLstFour?.brand?.getCardLogoFromBrand() ?: R.drawable.ic_checkout_payment_type_vd,
            title = pickupPaymentMethodLstFour?.nameOnCard ?: stringResource(
                when (orderPayment?.paymentType) {
                    "paypal" -> R.string.standard_menu_payment_chosen_paid_paypal
                    "house_account" -> R.string.standard_menu_payment_chosen_paid_house_account
                    "in_person" -> R.string.standard_menu_payment_chosen_pay_at_pickup
                    else -> R.string.standard_menu_payment_none_selected
                }
            ),
            subtitle = pickupPaymentMethodLstFour?.let {
                stringResource(
                    R.string.checkout_payment_subtitle,
                    it.brand.uppercase(),
                    it.cardLastFourDigits,
                    it.expirationMonth,
                    it.expirationYear
                )
            } ?: run {
                // The in-person method label is shown only for "in_person" payments. Other
                // non-card payments get an empty subtitle.
                if (orderPayment?.paymentType == "in_person") {
                     when (pickupPaymentType) {
                         "credit" -> stringResource(R.string.standard_menu_payment_chosen_credit_card)
                         "debit"  -> stringResource(R.string.standard_menu_payment_chosen_debit)
                         "cash"   -> stringResource(R.string.payment_selection_cash)
                         "ebt"    -> stringResource(R.string.payment_selection_ebt)
                         "check"  -> stringResource(R.string.payment_selection_check)
                         else -> ""
                     }

                         } else {""}
                       },
            trailingIconId = if (viewModel.isCancelled) null else {
                // canEditPayment drives both the chevron and the click. A cancelled order hides
                // the icon either way.
                if (viewModel.canEditPayment) R.drawable.ic_drawer_indicator_open else R.drawable.ic_lock_vd
            },          // lock icon when not editable
            onClick = if (viewModel.canEditPayment) {{
                actions.goToUpdateOrderPayment(viewModel)
            } } else null)

        if (isPickup) {
            // The SNAP disclaimer appears only for pickup orders paying EBT in person, since
            // pickupPaymentType comes only from the in-person config.
            if(pickupPaymentType == "ebt"){
                // The warning background under the 4dp top padding shows as a warning-colored
                // strip above the white text area.
                Text(
                    text  = stringResource(R.string.checkout_review_snap_disclaimer),
                    modifier = Modifier
                        .padding(8.dp)
                        .shadow(elevation = 1.dp)
                        .background(Colors.background_warning)
                        .padding(top = 4.dp)
                        .background(MaterialTheme.colors.background)
                        .padding(8.dp),
                    style = primaryMediumText(12.sp, Colors.content_warning)
                )
            }
        }
    }

    Spacer(
        modifier = Modifier
            .background(colorAccentGray1())
            .fillMaxWidth()
            .padding(top = 8.dp)
    )

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier            = Modifier
            .background(colorAccentGray1())
            .padding(top = 6.dp)
            .background(MaterialTheme.colors.background)
            .padding(8.dp)
    ) {
        // Notes Section
        Text(
            text     = stringResource(R.string.order_notes),
            modifier = Modifier.padding(horizontal = 8.dp),
            style    = primaryBoldText(16.sp)
        )
        NoteSection(
            notes   = viewModel.orderNotes,
            titleId = R.string.checkout_notes_pickup_title_2
        )

        // This checks viewModel.isOrderPickup, not the local isPickup taken from fulfillments.
        if (!viewModel.isOrderPickup) {
            NoteSection(
                notes   = viewModel.deliveryNotes,
                titleId = R.string.checkout_notes_delivery_title_2
            )
        }
    }

    Spacer(
        modifier = Modifier
            .background(colorAccentGray1())
            .fillMaxWidth()
            .padding(top = 8.dp)
    )

    // The tip section is shown only when a summary exists and supports tipping.
    viewModel.orderSummaryModule?.let { orderSummary ->
        if (orderSummary.isTippingSupported) InProgressOrderTip(viewModel = viewModel)
    }

}
