/*
 * Shows a full-screen placeholder for an empty list, made of a tinted icon, a header line and a
 * body line stacked in one column. The caller picks both texts by string resource id, and with no
 * arguments the cart strings are shown. All colours come from the current MaterialTheme, so the
 * placeholder follows whatever palette the theme supplies.
 */
package com.dralenix.android.app.eretail.ui.util

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.colorAccentGray3

/**
 * Both parameters must be string resource ids, and each is resolved with stringResource when this
 * composes.
 */
@Composable
fun EmptyList(@StringRes header: Int = R.string.cart_empty_list_message, @StringRes body: Int = R.string.cart_empty_list_title) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The column's own align(Center) overrides the Box's TopStart alignment for this child.
        // verticalScroll lets the content scroll when the screen is shorter than the column, and
        // rememberScrollState keeps the scroll position across recompositions.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .align(Alignment.Center)
                .verticalScroll(rememberScrollState())
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it. The padding comes after size(112.dp), so it sits inside the 112dp box: the
            // icon is drawn 112dp wide and 100dp tall.
            Image(
                painter = painterResource(id = R.drawable.ic_tab_cart_selected_vd),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(112.dp)
                    .padding(bottom = 12.dp),
                colorFilter = ColorFilter.tint(color = MaterialTheme.colors.onBackground),
            )
            Text(
                text = stringResource(id = header),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.h3,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 2.dp)
            )
            // The body has no top padding and sits directly under the header, in the gray accent
            // derived from the theme colours.
            Text(
                text = stringResource(id = body),
                color = colorAccentGray3(colors = MaterialTheme.colors),
                style = MaterialTheme.typography.h5,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
            )
        }
    }
}
