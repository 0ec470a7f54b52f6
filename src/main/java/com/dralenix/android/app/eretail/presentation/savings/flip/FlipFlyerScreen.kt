/*
 * Shows the weekly flyers for the chosen delivery location as a Compose screen. FlippFlyerScreen
 * asks the view model to load flyers whenever that location changes. It draws a toolbar and a
 * tappable location header, then hands viewModel.state to LoadingAndMessageWrapper with
 * FlipFlyerContent as the content. FlipFlyerContent picks an empty-list message or
 * FlippFlyerListing. That listing draws one tappable row per flyer, and a tap passes the flyer to
 * goToFlippDigitalCircular.
 */
package com.dralenix.android.app.eretail.presentation.savings.flip

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.colorAccentGray2
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import com.dralenix.android.app.eretail.presentation.primarySemiBoldText
import com.dralenix.android.app.eretail.presentation.fulfillment.components.LocationDisplay
import com.dralenix.android.app.eretail.presentation.shared.PlaceholderImage
import com.dralenix.android.app.eretail.presentation.shared.Divider
import com.dralenix.android.app.eretail.presentation.shared.persistedScrollState
import com.dralenix.android.app.eretail.presentation.shared.ERetailToolbar
import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.loading.LoadingAndMessageWrapper
import com.dralenix.android.app.eretail.ui.coupons.savings.flipp.flyer_listing.FlippFlyerListingViewModel
import com.dralenix.android.app.eretail.utils.getFlippDate

import java.util.Calendar
import java.util.Locale

@Composable
fun FlippFlyerScreen(viewModel: FlippFlyerListingViewModel, actions: ComposeActions) {
    // The location is read into a local so it can key the effect, which restarts its block each
    // time the location changes. The null check inside skips loading until a location has been
    // set.
    val flipDeliveryLocation = viewModel.flipDeliveryLocation
    LaunchedEffect(key1 = flipDeliveryLocation, block = {
        if (viewModel.flipDeliveryLocation != null)
            viewModel.loadFlyers()
    })

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {

        ERetailToolbar(
            text = stringResource(id = R.string.toolbar_title_flipp_listing),
            onPop = { actions.navigateUp() })

        // The whole header area, not just the text, opens the weekly ad chooser.
        Column(
            modifier = Modifier.clickable { actions.goToChooseWeeklyAd() },
            verticalArrangement = Arrangement.Top
        ) {
            LocationDisplay(item = viewModel.flipDeliveryLocation)
        }

        Divider(1, color = colorAccentGray2())

        // The current state value goes to the wrapper, and FlipFlyerContent is passed as the
        // content it draws.
        LoadingAndMessageWrapper(state = viewModel.state.value, actions = actions) {
            FlipFlyerContent(viewModel,actions)
        }
    }
}

@Composable
fun FlipFlyerContent(viewModel: FlippFlyerListingViewModel, actions: ComposeActions) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        if (viewModel.flyerList.isEmpty()){
            // The Text's own align(Center) overrides the Box's TopStart content alignment, so the
            // empty message sits in the middle of the full-size box.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart){
                Text(text = stringResource(id = R.string.search_empty_message), modifier = Modifier.align(Alignment.Center), style = primaryMediumText(fontSize = 17.sp))
            }
        }
        else
            FlippFlyerListing(viewModel,actions)
    }
}

@Composable
fun FlippFlyerListing(viewModel: FlippFlyerListingViewModel,actions: ComposeActions) {
    // A plain scrolling Column composes every flyer at once rather than lazily. Its scroll state
    // comes from persistedScrollState, which is given the view model.
    Column(
        modifier = Modifier.verticalScroll(persistedScrollState(viewModel)),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        viewModel.flyerList.forEach { flyer ->
            Row(
                modifier = Modifier
                    .clickable { actions.goToFlippDigitalCircular(flyer) }
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                PlaceholderImage(
                    modifier = Modifier,
                    url = flyer.imageFirstPage400w,
                    height = 150.dp,
                    width = 120.dp
                )

                // weight(1f) gives this column the width left beside the fixed 120dp image.
                // CenterVertically overrides the Row's Top alignment, so the text is centred
                // against the 150dp image.
                Column(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .weight(1f)
                        .padding(8.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null location name or flyer name falls back to an empty string, so the
                    // Text is still drawn in its place.
                    Text(
                        text = viewModel.flipDeliveryLocation?.locationName ?: "",
                        style = primaryBoldText(fontSize = 16.sp, MaterialTheme.colors.onBackground)
                    )
                    Spacer(modifier = Modifier.height(7.dp))
                    Text(
                        text = flyer.name ?: "",
                        style = primarySemiBoldText(fontSize = 16.sp)
                    )
                    // getFlippDate can return null, and the range line appears only when both the
                    // start and end dates parse.
                    val validToDate = getFlippDate(flyer.validTo)
                    val validFromDate = getFlippDate(flyer.validFrom)
                    // Validity range, e.g. "Jan 5 - Jan 12"
                    if (validFromDate != null && validToDate != null) {
                        // Each date goes into its own Calendar in the default time zone. Each end
                        // shows the short month name for the default locale, plus the day of
                        // month. For example, 28 March to 3 April gives "Mar 28 - Apr 3" in
                        // English, and the month is repeated even when both dates fall in the same
                        // month.
                        val endCalendar = Calendar.getInstance()
                        val startCalendar = Calendar.getInstance()
                        endCalendar.time = validToDate
                        startCalendar.time = validFromDate
                        Text(
                            text = "${
                                startCalendar.getDisplayName(
                                    Calendar.MONTH,
                                    Calendar.SHORT,
                                    Locale.getDefault()
                                )
                            } ${startCalendar[Calendar.DAY_OF_MONTH]} -" +
                                    " ${
                                        endCalendar.getDisplayName(
                                            Calendar.MONTH,
                                            Calendar.SHORT,
                                            Locale.getDefault()
                                        )
                                    } ${endCalendar[Calendar.DAY_OF_MONTH]}",
                            style = primaryMediumText(fontSize = 14.sp)
                        )
                    }
                }

            }
        }
    }
}
