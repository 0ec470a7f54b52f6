/*
 * Shows ClipCouponOverlay for the shared product with mock actions, after mockCoupon has been
 * placed into the product wrapper's clipCouponOverlay state.
 */
package com.dralenix.android.app.eretail.presentation.shared.grid

import androidx.compose.runtime.Composable

import com.dralenix.android.app.eretail.presentation.shared.helper.ComposeActions
import com.dralenix.android.app.eretail.presentation.shared.helper.mockCoupon
import com.dralenix.android.app.eretail.presentation.shared.helper.product
import com.dralenix.android.app.eretail.presentation.shared.mutable.MutableStateProductModule

/**
 * The coupon is set inside also, before the wrapper is passed on, so the overlay's first
 * composition already reads mockCoupon.
 */
internal val composeModuleLambda13: @Composable () -> Unit = {
        ClipCouponOverlay(
          product = MutableStateProductModule(
            baseProduct = product
          ).also { it: MutableStateProductModule ->
            it.clipCouponOverlay.value = mockCoupon
          },
          actions = ComposeActions.getMockActions()
        )
      }
