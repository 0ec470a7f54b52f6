/*
 * Composable lambda rendering ClipCouponButton with mock actions and an empty trailing lambda.
 */
package com.dralenix.android.app.eretail.presentation.shared.helper

import androidx.compose.runtime.Composable

val clipCouponButtonPreview = @Composable {
    ClipCouponButton(
        actions = ComposeActions.getMockActions()
    ) {}
}
