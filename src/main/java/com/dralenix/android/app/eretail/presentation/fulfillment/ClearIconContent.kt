/*
 * Composable content for the clear button. It shows a circular progress indicator while the view
 * model's showProgressBar value is true, and otherwise a faded clear icon with an accessibility
 * description.
 */
package com.dralenix.android.app.eretail.presentation.fulfillment

import androidx.compose.foundation.Image
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.dralenix.android.app.eretail.R

internal class ClearIconContent(private val viewModel: DeliveryGhostStoreViewModel) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        if (viewModel.showProgressBar.value) {
            CircularProgressIndicator()
        } else {
            Image(
                painter = painterResource(R.drawable.ic_ex_circle_faded_vd),
                contentDescription = stringResource(R.string.content_description_clear_field)
            )
        }
    }
}
