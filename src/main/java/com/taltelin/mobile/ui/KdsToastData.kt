package com.taltelin.mobile.ui

import com.taltelin.design.components.ToastState

/**
 * A toast a view model asks its screen to show.
 */
data class KdsToastData(
    val title: String,
    val message: String,
    val toastState: ToastState
)
