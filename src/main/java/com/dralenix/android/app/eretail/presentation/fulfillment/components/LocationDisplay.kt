/*
 * Renders a full-width row that summarizes a selected store location, with a details column on the
 * left and a rotated arrow icon on the right. The column shows the location name, a formatted
 * address line and, when one exists, a phone row. A null item falls back to a "no store selected"
 * string for the name and an empty address, and the phone row is left out. Colors come from
 * MaterialTheme, and text styles come from the project's primaryBoldText and primaryMediumText
 * helpers.
 */
package com.dralenix.android.app.eretail.presentation.fulfillment.components

import android.telephony.PhoneNumberUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.model.response.session.LocationItem
import com.dralenix.android.app.eretail.presentation.colorAccentGray4
import com.dralenix.android.app.eretail.presentation.primaryBoldText
import com.dralenix.android.app.eretail.presentation.primaryMediumText
import java.util.Locale

/**
 * Stateless composable whose output depends only on item and the current theme, so a caller
 * changes the display by passing a different LocationItem.
 */
@Composable
fun LocationDisplay(
    item: LocationItem?,
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colors.background)
            .padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 16.dp)
    ) {
        // The weight(1f) column takes all width left over after the arrow, which keeps the arrow
        // pinned to the end and makes long names or addresses wrap.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .weight(1f)
                .padding(end = 8.dp)
        ) {
            Text(
                text = item?.locationName
                    ?: stringResource(R.string.fulfillment_no_store_selected),
                style = primaryBoldText(fontSize = 15.sp, color = MaterialTheme.colors.onBackground),
            )

            // address2 is appended after ", " only when it is not blank. For example, "12 Main St"
            // with "Suite 4" gives "12 Main St, Suite 4", while a null address2 gives "12 Main
            // St". That street text, the city, the state and the postal code fill the four slots
            // of the format string in that order.
            val addressText = item?.let {
                String.format(
                    stringResource(R.string.location_picker_item_address_format),
                    "${it.locationAddress.address1}${if (it.locationAddress.address2.isNullOrBlank()) "" else ", ${it.locationAddress.address2}"}",
                    it.locationAddress.city,
                    it.locationAddress.state,
                    it.locationAddress.postalCode,
                )
            } ?: ""
            // With a null item this Text still renders an empty string with its top padding, so
            // the layout height stays close to the selected case.
            Text(
                text = addressText,
                style = primaryMediumText(
                    fontSize = 13.sp,
                    color = colorAccentGray4(MaterialTheme.colors),
                ),
                modifier = Modifier
                    .padding(top = 4.dp),
            )

            // The spacer sits inside the let block, so no extra gap appears when there is no
            // phone.
            item?.locationPhone?.let { phone ->
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_phone_vd),
                        colorFilter = ColorFilter.tint(MaterialTheme.colors.onBackground),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 4.dp)
                    )
                    // The region passed to formatNumber is the device locale's country code, so
                    // the same stored number is grouped by the user's regional convention.
                    Text(
                        // formatNumber returns null when the number cannot be parsed
                        text = PhoneNumberUtils.formatNumber(
                            phone,
                            Locale.getDefault().country
                        ) ?: phone,
                        style = primaryMediumText(14.sp, colorAccentGray4(MaterialTheme.colors)),
                        modifier = Modifier.padding(start = 4.dp),
                    )
                }
            }
        }

        // The arrow is centered vertically against the whole column and rotated 270 degrees. A
        // null contentDescription marks it as decorative for accessibility services.
        Image(
            colorFilter = ColorFilter.tint(MaterialTheme.colors.onBackground),
            painter = painterResource(id = R.drawable.ic_arrow),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .rotate(270f)
        )
    }
}
