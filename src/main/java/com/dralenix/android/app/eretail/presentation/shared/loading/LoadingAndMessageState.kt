/*
 * Bundles a loading state, header, body and button string resource ids, and a click callback; by
 * default it is LOADED, has no body and does nothing on click.
 */
package com.dralenix.android.app.eretail.presentation.shared.loading

import com.dralenix.android.app.eretail.R

data class LoadingAndMessageState(
    val loadingState: ERetailState = ERetailState.LOADED,
    val strIdHeader: Int = R.string.toast_generic_error,
    val strIdBody: Int? = null,
    val strIdButton: Int = R.string.loading_btn_try_again,
    val onClick: () -> Unit = {}
)
