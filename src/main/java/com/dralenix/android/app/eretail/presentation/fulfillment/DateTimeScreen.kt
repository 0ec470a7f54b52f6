/*
 * Draws a two-step fulfillment picker in Compose: first a list of days, then the time windows of
 * the chosen day. Both steps read from and write to one DateTimeFragmentViewModel. DateTimeScreen
 * picks the step from the view model's mViewState, so the code switches steps by changing that
 * field rather than by navigating. DateScreen lists viewModel.days through DateRow, and TimeScreen
 * lists viewModel.selectedDaySlots through TimeRow, with click handlers built by
 * DateScreenSelectDay and TimeScreenUpdateFulfillmentInfo. Both steps wrap their content in
 * LoadingAndMessageWrapper, driven by viewModel.state, and both mark the row matching
 * viewModel.selectedSlot as the current choice.
 */
package com.dralenix.android.app.eretail.presentation.fulfillment

import android.text.SpannableString
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.fulfillments.FulfillmentSlot
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.colorAccentGray1
import com.dralenix.android.app.eretail.presentation.colorAccentGray2
import com.dralenix.android.app.eretail.presentation.colorAccentGray4
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.primarySemiBoldText
import com.dralenix.android.app.eretail.presentation.shared.Divider
import com.dralenix.android.app.eretail.presentation.shared.ERetailCloseToolbar
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.persistedScrollState
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.theme.Colors
import com.dralenix.android.app.eretail.ui.fulfillment.date_time.DateTimeFragmentViewModel
import com.dralenix.android.app.eretail.utils.getMonthDay
import com.dralenix.android.app.eretail.utils.getSlotStringAsDate
import com.dralenix.android.app.eretail.utils.getWindowTimeFormatted
import com.dralenix.android.app.eretail.utils.isThisDay
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Root composable: an mViewState of 223 shows the time step, and any other value shows the date
 * step, so TimeScreen returns to the day list by setting 222 from its toolbar and its back
 * handler.
 */
@Composable
fun DateTimeScreen(viewModel: DateTimeFragmentViewModel, actions: ComposeActions) {
    ERetailTheme {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Show a different view based on the state of the page.
            if (viewModel.mViewState == 223)
                TimeScreen(viewModel, actions)
            else
                DateScreen(viewModel, actions)
        }
    }
}

/**
 * Fills the available space with a single warning-colored message; DateScreen shows it in place of
 * the day rows when viewModel.slots is empty.
 */
@Composable
fun NoSlots() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = stringResource(R.string.time_picker_no_slots),
            modifier = Modifier
                .padding(15.dp)
                .align(Alignment.Center),
            style = primarySemiBoldText(fontSize = 16.sp, Colors.content_warning)
        )
    }
}

/**
 * The toolbar title depends on viewModel.isPickup, and its close action calls actions.navigateUp,
 * which leaves the picker entirely rather than switching steps.
 */
@Composable
fun DateScreen(viewModel: DateTimeFragmentViewModel, actions: ComposeActions) {
    ERetailCloseToolbar(
        stringResource(if (viewModel.isPickup) R.string.time_picker_pickup_date_toolbar else R.string.time_picker_delivery_date_toolbar)
    ) { actions.navigateUp() }

    // A message wrapper to display loading or a message in place of the content.
    LoadingAndMessageWrapper(viewModel.state.value, actions,
        content = {
            Column(
                    modifier = Modifier.verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
            ) {
                // If no slots to list...then display proper message
                if (viewModel.slots.size == 0)
                    NoSlots()
                else {
                    // The emptiness check above reads viewModel.slots, while the rows come from
                    // viewModel.days. Each entry must be non-null because of the !! operator. Its
                    // click handler is created here by DateScreenSelectDay for that slot.
                    for (slot in viewModel.days)
                        DateRow(slot!!, viewModel.selectedSlot, DateScreenSelectDay(viewModel, slot))
                }
            }
        }
    )
}

/**
 * Returns an empty string for a null date. Otherwise it returns the full weekday name (pattern
 * EEEE, default locale) when isThisDay returns 3, the today label for 1, and the tomorrow label
 * for any other value. It is composable only because stringResource needs composition.
 */
@Composable
fun getDayOfWeek(date: Date?): String {
    if (date == null)
        return ""
    val whenDay = date.isThisDay()
    // 1 = today, 3 = neither today nor tomorrow
    return if (whenDay == 3)
        SimpleDateFormat("EEEE", Locale.getDefault()).format(date)
    else
        stringResource(if (whenDay == 1) R.string.date_picker_today else R.string.date_picker_tomorrow)
}

@Composable
fun DateRow(slot: FulfillmentSlot, selectedSlot: FulfillmentSlot?, onClick: () -> Unit) {
    // Passes true to getSlotStringAsDate both here and for selectedSlot, so both dates are parsed
    // the same way before their month-day strings are compared.
    val date = slot.fulfillmentSlotTime.getSlotStringAsDate(true)
    val selectedMonthDay = selectedSlot?.let { it.fulfillmentSlotTime.getSlotStringAsDate(true).getMonthDay() }
    // Selection is matched by month-day text, not by slot id, so this row is highlighted whenever
    // the selected slot falls on the same month and day. A null selectedSlot gives null, which
    // never equals this string.
    val monthDay = date.getMonthDay()

    // Determine if this slot column is the current selected choice.
    val isCurrentChoice = selectedMonthDay == monthDay

    // Render the slot row.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The whole row is clickable with no availability check, unlike TimeRow. The shaded
        // background and the check icon both follow isCurrentChoice.
        Row(
            modifier = Modifier
                .clickable { onClick() }
                .fillMaxWidth()
                .background(color = if (isCurrentChoice) colorAccentGray2() else MaterialTheme.colors.background)
                .padding(top = 20.dp, end = 16.dp, bottom = 20.dp)
                .semantics(mergeDescendants = false) {
                // The spoken description combines the Date's default string form with the
                // month-day text.
                contentDescription = "Day selection $date $monthDay"
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Day of the week
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The label from getDayOfWeek is shown in capitals, so a weekday name or the
                // today/tomorrow text is uppercased here rather than in the resource.
                Text(
                    text = getDayOfWeek(date).uppercase(),
                    style = primaryMediumText(
                        fontSize = 13.sp,
                        color = MaterialTheme.colors.onBackground
                    )
                )
                Text(
                    text = monthDay,
                    style = primaryMediumText(fontSize = 16.sp, color = colorAccentGray4(MaterialTheme.colors))
                )
                if (isCurrentChoice)
                    Text(
                        text = stringResource(R.string.current_choice),
                        modifier = Modifier.padding(top = 5.dp),
                        style = primarySemiBoldText(12.sp, color = Colors.content_brand)
                    )
            }
            // Right icon flag
            Image(
                painter = painterResource(if (isCurrentChoice) R.drawable.ic_check_vd else R.drawable.ic_drawer_indicator_open),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
            )
        }
        Divider(1)
    }

}

/**
 * Selection here compares fulfillmentSlotId, so only the exact selected slot is marked, unlike
 * DateRow's match at the day level.
 */
@Composable
fun TimeRow(slot: FulfillmentSlot, selectedSlot: FulfillmentSlot?, onClick: () -> Unit) {

    val isCurrentChoice = selectedSlot?.fulfillmentSlotId == slot.fulfillmentSlotId
    // The formatted window is inserted into the time_picker_time_window_formatting resource. It is
    // wrapped in a SpannableString but is only read back as plain text.
    val rowText = SpannableString(stringResource(R.string.time_picker_time_window_formatting, slot.fulfillmentSlotTime.getWindowTimeFormatted()))

    Column(
        modifier = Modifier
            .clickable {
                // Clicks on slots whose isAvailable is false or null are ignored: the row still
                // has click semantics, but onClick never fires for those slots.
                if (slot.isAvailable == true)
                    onClick()
            }
            .semantics(mergeDescendants = false) {
                // Sets two separate test tags, one through the semantics block and one through the
                // testTag modifier, so tests can find the row by either.
                testTag = "TestTag Semantics Time Row"
                contentDescription = "Time selection $rowText"
            }
            .testTag("TestTag Time Row"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .background(color = if (isCurrentChoice) colorAccentGray2() else MaterialTheme.colors.background)
                .padding(top = 20.dp, end = 16.dp, bottom = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            val availableStyle = primaryMediumText(fontSize = 16.sp, color = MaterialTheme.colors.onBackground)
            // The unavailable style is the available style plus a strikethrough, so both keep the
            // same size and color.
            val unavailableStyle = availableStyle.copy(textDecoration = TextDecoration.LineThrough)

            // Time window
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .align(Alignment.CenterVertically)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val notAvailableText = stringResource(R.string.conflicts_slot)
                Text(
                    text = rowText.toString(),
                    modifier = Modifier.semantics(mergeDescendants = false){
                        // For unavailable slots, the conflicts_slot text is put before the window
                        // text in the spoken description, separated by a space; available slots
                        // keep the default description.
                        if (slot.isAvailable != true) {
                            contentDescription = notAvailableText + " " + rowText
                        }
                    },
                    style = if (slot.isAvailable != true) unavailableStyle else availableStyle
                )

                if (isCurrentChoice)
                    Text(
                        text = stringResource(R.string.current_choice),
                        modifier = Modifier.padding(top = 5.dp),
                        style = primarySemiBoldText(
                            fontSize = 12.sp,
                            color = Colors.content_brand
                        )
                    )
            }
            // Age restriction icon
            if (slot.isAgeRestricted == true || slot.isAlcoholRestricted == true)
                // The age icon appears when either isAgeRestricted or isAlcoholRestricted is true;
                // a null value counts as false.
                Image(
                    painter = painterResource(R.drawable.ic_alert_age_restriction_vd),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 15.dp)
                )

            Image(
                painter = painterResource(
                    if (isCurrentChoice)
                        R.drawable.ic_check_vd
                    else
                        R.drawable.ic_drawer_indicator_open
                ),
                contentDescription = null
            )

        }
        Divider(1)
    }

}

/**
 * Back press and the toolbar action both set mViewState to 222, which makes DateTimeScreen
 * recompose into DateScreen. The toolbar title inserts selectedDayTitle into the pickup or
 * delivery string.
 */
@Composable
fun TimeScreen(viewModel: DateTimeFragmentViewModel, actions: ComposeActions) {

    // Handle back button to take action to move back to date screen.
    BackHandler(onBack = { viewModel.mViewState = 222 })

    ERetailToolbar(
        text = stringResource(
            if (viewModel.isPickup)
                R.string.time_picker_toolbar_pickup
            else
                R.string.time_picker_toolbar_delivery, viewModel.selectedDayTitle)
    ) { viewModel.mViewState = 222 }

    // A message wrapper to display loading or a message in place of the content.
    LoadingAndMessageWrapper(viewModel.state.value, actions, content = {
        Column(
                modifier = Modifier
                    .verticalScroll(persistedScrollState(viewModel)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
        ) {
            // fulfillmentFee is divided by 100 and formatted as US currency whatever the device
            // locale. For example, 499.0 becomes $4.99, and a null orderFulfillment or fee shows
            // $0.00.
            val currencyFormat = NumberFormat.getCurrencyInstance(Locale.US)
            Text(
                text = stringResource(R.string.time_picker_fee_disclaimer, currencyFormat.format((viewModel.orderFulfillment?.fulfillmentFee ?: 0.0)/100)),
                modifier = Modifier.fillMaxWidth().background(colorAccentGray1()).padding(8.dp),
                textAlign = TextAlign.Center,
                style = primaryMediumText(12.sp)
            )

            // Show a banner if the selected day has some alcohol/age restricted choices
            for (slot in viewModel.selectedDaySlots) {
                // The break after drawing the banner means it appears at most once, above all
                // rows, as soon as any slot of the day is restricted.
                if (slot.isAlcoholRestricted == true || slot.isAgeRestricted == true) {
                    Row(
                        modifier = Modifier.fillMaxWidth().background(Colors.background_warning.copy(alpha = 0.2f)),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_alert_age_restriction_vd),
                            contentDescription = "",
                            modifier = Modifier.padding(start = 15.dp, top = 8.dp, end = 10.dp, bottom = 8.dp).align(Alignment.CenterVertically)
                        )
                        Text(
                            text = stringResource(R.string.time_picker_alcohol_age_restricted_title),
                            modifier = Modifier.align(Alignment.CenterVertically),
                            textAlign = TextAlign.Center,
                            style = primaryMediumText(12.sp, Colors.content_warning)
                        )
                    }
                    break
                }
            }

            for (slot in viewModel.selectedDaySlots)
                // Every slot of the selected day is listed, available or not, with a click handler
                // built by TimeScreenUpdateFulfillmentInfo for that slot.
                TimeRow(slot, viewModel.selectedSlot, TimeScreenUpdateFulfillmentInfo(viewModel, slot))
        }
    })
}
