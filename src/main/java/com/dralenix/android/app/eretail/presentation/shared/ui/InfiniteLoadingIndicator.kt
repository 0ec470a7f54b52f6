/*
 * Shows a spinner next to a short message while isLoadingMore is true, fading in and out as the
 * flag changes. The composable is an extension on ColumnScope, so it can only be called inside a
 * Column, as the preview does.
 */
package com.dralenix.android.app.eretail.presentation.shared.ui

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dralenix.android.app.eretail.R
import com.dralenix.android.app.eretail.presentation.ERetailTheme
import com.dralenix.android.app.eretail.presentation.primaryMediumText

@Composable
fun ColumnScope.InfiniteLoadingIndicator(
    isLoadingMore: Boolean,
    @StringRes resString: Int = R.string.recycler_infinite_scroll_loading_products
) {
    // Passing fadeIn and fadeOut gives a plain fade. Once hidden, the row leaves the layout and
    // takes no height in the column.
    AnimatedVisibility(
        visible = isLoadingMore,
        enter = fadeIn(),
        exit = fadeOut()) {
        // Background comes before padding, so the 4 dp padding area is painted too, giving a solid
        // full-width strip.
        Row(
            modifier = Modifier
                .background(MaterialTheme.colors.background)
                .fillMaxWidth()
                .padding(4.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = MaterialTheme.colors.onBackground)
            Spacer(Modifier.width(16.dp))
            // resString is resolved here, so a caller can change the message by passing a
            // different string resource.
            Text(
                text = stringResource(resString),
                style = primaryMediumText(12.sp)
            )
        }
    }
}

@Preview(showBackground = true, device= Devices.PIXEL_4, showSystemUi = true)
@Composable
fun LoadingPreview() {
    ERetailTheme() {
        Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
            // Passing true keeps the indicator visible in the preview, and the Column supplies the
            // ColumnScope receiver.
            InfiniteLoadingIndicator(isLoadingMore = true)
        }
    }
}
