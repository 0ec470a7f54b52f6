/*
 * Renders InProgressIndicator with sample arguments on a Pixel 5 canvas with background for
 * design-time preview.
 */
package com.dralenix.android.app.eretail.presentation.orders

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true, device = "id:pixel_5")
@Composable
fun InProgressIndicatorSamplePreview() {
    InProgressIndicator(2, text = "hello")
}
